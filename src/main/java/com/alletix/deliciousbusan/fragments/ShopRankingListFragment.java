/*
 * Shows one ranking list of shops, chosen by rankingType, inside the page given by the "position"
 * argument. init starts a worker thread that fetches the list through MainJsonData only if none is
 * loaded yet, then posts arg1 0 or -1 to a Handler on the main thread. On success getSelectData
 * publishes and shows the list unfiltered and the fragment becomes the click listener. A click
 * opens ShopDetailActivity with the chosen shop; on failure a dialog closes the activity. Shared
 * state lives in static fields of RankingActivity and MainActivity.
 */
package com.alletix.deliciousbusan.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alletix.deliciousbusan.MainActivity;
import com.alletix.deliciousbusan.R;
import com.alletix.deliciousbusan.adapter.ShopRankingListAdapter;
import com.alletix.deliciousbusan.bean.ShopBean;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.data.MainJsonData;
import com.alletix.deliciousbusan.dialog.MyDialog;
import com.alletix.deliciousbusan.imageLoader.UniversalImageLoaderManager;
import com.alletix.deliciousbusan.sherlock.RankingActivity;
import com.alletix.deliciousbusan.sherlock.ShopDetailActivity;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;

/**
 * Ranking list for one rankingType. The framework uses the empty constructor when it recreates the
 * fragment. In that case rankingType comes back from the saved state.
 */
@SuppressLint("ValidFragment")
public class ShopRankingListFragment extends Fragment implements
    AdapterView.OnItemClickListener {

  private View view;
  private ListView lv_main;
  private TextView tv_empty;
  /**
   * Fetched at most once per instance, so a rebuilt view reuses the same list.
   */
  private ArrayList<ShopBean> data;
  private ArrayList<ShopBean> selectData;
  private ShopRankingListAdapter fla;
  private Thread dataThread;
  private Boolean isInited = false;
  private MyDialog pDialog;
  private int position;
  private Activity activity;
  /**
   * Sent to getShopList in the argument where the area fragment passes its call type; it is saved
   * and restored across recreation.
   */
  private int rankingType;
  // Handler
  private Handler handler;

  public ShopRankingListFragment() {

  }

  /**
   * Used when the fragment is created in code; the rankingType it gets here is also written to the
   * saved state.
   */
  public ShopRankingListFragment(int rankingType) {
    this.rankingType = rankingType;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    RankingActivity.currentFragment = this;
    View view =
        inflater.inflate(R.layout.fragment_shop_ranking_list, container, false);
    this.view = view;
    return view;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("rankingType", rankingType);
    setUserVisibleHint(true);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Restored before init because the worker thread started there reads rankingType.
    if (savedInstanceState != null)
      rankingType = savedInstanceState.getInt("rankingType");
    init();
  }

  private void init() {
    // Area index from the arguments, -1 if absent; it indexes RankingActivity.progressShowing in
    // setLayout.
    position = getArguments().getInt("position", -1);
    setThread(position);
    lv_main = (ListView) view.findViewById(android.R.id.list);
    tv_empty = (TextView) view.findViewById(R.id.tv_month_empty);
    UniversalImageLoaderManager.applyScrollListener(lv_main);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }


  public void getSelectData() {
    if (data != null) {


      // Only the first loaded list is published to RankingActivity.
      if (RankingActivity.data == null && data != null) {
        RankingActivity.data = data;

      }

      int shopCount = data.size();
      // No filtering: the shown list is the same object as data.
      selectData = data;

      setLayout(selectData);
    }
  }



  private void setLayout(ArrayList<ShopBean> data) {
    if (getActivity() == null) {
      Log.d("winmargo", "Disappear Activity");
      return;
    }
    if (data == null || data.size() == 0) {

      // An empty list shows a different message when RankingActivity reports an active filter.
      if (RankingActivity.isFiltered) {
        tv_empty
            .setText(getActivity().getResources().getString(
                R.string.NO_FILTERED_SHOP_DATA));
      } else {
        tv_empty
            .setText(getActivity().getResources().getString(R.string.NO_SHOP_DATA));
      }

      tv_empty.setVisibility(View.VISIBLE);

    } else {
      // The adapter also gets rankingType.
      fla = new ShopRankingListAdapter(getActivity(), data, rankingType);
      SwingBottomInAnimationAdapter swingBottomInAnimationAdapter =
          new SwingBottomInAnimationAdapter(fla, 0, 700);
      swingBottomInAnimationAdapter.setAbsListView(lv_main);
      lv_main.setAdapter(swingBottomInAnimationAdapter);
      tv_empty.setVisibility(View.GONE);
    }
    // position must be a valid index into the shared progressShowing array.
    RankingActivity.progressShowing[position] = true;
    if (RankingActivity.currentPosition == position) {

      // The dialog is dismissed only when this page is the current one; if none exists, one is
      // shown and dismissed at once.
      if (pDialog == null)
        pDialog =
            MyDialog.show(RankingActivity.activity, "", "", true, true, null);
      pDialog.dismiss();
    }
  }

  private void addListener() {
    // Clicks go to onItemClick, which reads fla; fla stays null when the list was empty.
    lv_main.setOnItemClickListener(this);
  }

  /**
   * Builds the worker and a Handler bound to the calling thread's looper, the main thread from
   * init, so handleMessage can touch views.
   */
  private void setThread(final int position) {
    dataThread = new Thread(new Runnable() {

      @Override
      public void run() {

        MainJsonData jd = new MainJsonData();
        Message msg = new Message();

        try {
          // already loaded (the view was made again): the same list is shown
          if (data == null)
            data =
                jd
                    .getShopList(getActivity(), rankingType,
                        0, "");
          isInited = true;

          msg.arg1 = 0;

        } catch (UnknownHostException e) {
          // Any failure sets arg1 to -1, which makes the handler show the network error dialog.
          msg.arg1 = -1;
        } catch (IOException e) {
          msg.arg1 = -1;
        } catch (Exception e) {
          msg.arg1 = -1;
          e.printStackTrace();
        }
        handler.sendMessage(msg);
      }
    });

    handler = new Handler() {

      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any showing progress dialog is closed before either outcome is handled.
        if (pDialog != null && pDialog.isShowing())
          pDialog.dismiss();
        switch (msg.arg1) {
          case -1:
            try {
              AlertDialog alert =
                  new AlertDialog.Builder(getActivity()).create();
              alert.setMessage(getString(R.string.NETWORK_ERROR_MSG));
              alert.setButton(getString(R.string.BTN_ACCEPT),
                  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                      // The error counter is incremented, but both branches close the activity and
                      // play the back transition.
                      if (MainActivity.globalErrorCount++ > 0) {
                        getActivity().finish();
                        Common.trasitionToBack(getActivity());
                      } else {
                        getActivity().finish();
                        Common.trasitionToBack(getActivity());
                      }
                    }
                  });
              alert.setTitle(getString(R.string.title_activity_main));
              alert.setIcon(R.drawable.ic_launcher_144);
              alert.show();
            } catch (Exception e) {
            }
            break;
          case 0:
            getSelectData();
            addListener();
            break;
          default:
            ;
            break;
        }
      }
    };
    // Started once handler is assigned, since the worker posts to it.
    dataThread.start();
  }

  /**
   * Sets MainActivity's flags for a fresh first entry, starts it and finishes the host activity.
   */
  private void resetApplication() {
    MainActivity.isViaMain = -1;

    Intent intent = new Intent(activity, MainActivity.class);

    MainActivity.isFirstEntering = true;
    startActivity(intent);
    activity.finish();
  }

  /**
   * The position parameter is the clicked row and hides the field; this.position, the page index,
   * goes into the extras with the serialized shop and the food shop type.
   */
  @Override
  public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
    Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
    Bundle b = new Bundle();
    b.putSerializable("data", fla.getItem(position));
    b.putInt("shopType", Common.SHOP_TYPE_FOOD);
    b.putInt("position", this.position);
    intent.putExtras(b);
    startActivity(intent);
    Common.trasitionToNext(getActivity());
  }

  @Override
  public void onPause() {
    super.onPause();
    // Cleared when the fragment pauses.
    RankingActivity.notifyDataSetChangedFlag = false;
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      this.activity = activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString()
          + " must implement OnArticleSelectedListener");
    }
  }

}
