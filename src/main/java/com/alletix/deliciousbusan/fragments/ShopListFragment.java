/*
 * Shows the shops of one area, chosen by the "position" argument, in an animated list. init starts
 * a worker thread that loads the area's shops through MainJsonData and sorts them by distance when
 * a cached location exists, then posts a Message whose arg1 is 0 on success or -1 on failure to a
 * Handler on the main thread. On success getSelectData sorts by ShopListActivity.orderingType,
 * applies the food and theme filters, updates the badge and builds the adapter in setLayout; on
 * failure an error dialog offers a restart. Static fields of ShopListActivity and MainActivity
 * carry shared state, including a pending shared-shop request (sharedAreaPosition, sharedShopId)
 * that opens that shop's detail once this area's list exists and is then cleared.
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
import android.widget.ListView;
import android.widget.TextView;

import com.alletix.deliciousbusan.MainActivity;
import com.alletix.deliciousbusan.R;
import com.alletix.deliciousbusan.adapter.ShopListAdapter;
import com.alletix.deliciousbusan.bean.ShopBean;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.common.Constant;
import com.alletix.deliciousbusan.common.ShopDistanceComparatorWithAll;
import com.alletix.deliciousbusan.common.ShopDistanceComparatorWithOutNewShopNUpdatedShop;
import com.alletix.deliciousbusan.common.ShopNameComparatorWithAll;
import com.alletix.deliciousbusan.contents.BlurCatsLocationManager;
import com.alletix.deliciousbusan.data.MainJsonData;
import com.alletix.deliciousbusan.dialog.MyDialog;
import com.alletix.deliciousbusan.imageLoader.UniversalImageLoaderManager;
import com.alletix.deliciousbusan.listener.ActivitySwipeDetector;
import com.alletix.deliciousbusan.sherlock.ShopListActivity;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;

public class ShopListFragment extends Fragment {

  private View view;
  private ListView lv_main;
  private TextView tv_empty;
  /**
   * Full area list, written by the worker thread and read on the main thread only after the
   * handler receives its message.
   */
  private ArrayList<ShopBean> data;
  /**
   * Filtered subset that is shown; being non-null means at least one load has finished, which
   * onResume checks.
   */
  private ArrayList<ShopBean> selectData;
  private ShopListAdapter listviewAdapter;
  private Thread dataThread;
  /**
   * When true the worker skips the network fetch; onResume resets it to force a reload.
   */
  private Boolean isInited = false;
  private TextView areaTitle;
  private TextView badgeCount;
  private MyDialog pDialog;
  /**
   * Area index from the arguments, -1 if absent; it keys AREA2_MAP, AREA2_TITLE_MAP and
   * ShopListActivity.progressShowing.
   */
  private int position;
  private Activity activity;
  /**
   * Set by onResume when the adapter does not exist yet; getSelectData runs the shared-shop jump
   * once and clears it.
   */
  private boolean lazyExecuteJumpDetail = false;
  // Handler
  private Handler handler;
  SwingBottomInAnimationAdapter swingBottomInAnimationAdapter;
  /**
   * Set by setLayout for the shared area so that onResume, not setLayout, attaches the adapter.
   */
  boolean lazySetAdapterToListViewFlag = false;
  private int mLastFirstVisibleItem;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Registers this instance in a static field of the host activity.
    ShopListActivity.currentFragment = this;
    View view = inflater.inflate(R.layout.fragment_shop_list, container, false);
    this.view = view;
    return view;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    setUserVisibleHint(true);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    init();
  }

  private void init() {
    // The thread starts before the views are looked up; this works because the handler runs on the
    // main thread, which cannot handle the message until this method returns.
    position = getArguments().getInt("position", -1);
    setThread(position);
    lv_main = (ListView) view.findViewById(android.R.id.list);
    tv_empty = (TextView) view.findViewById(R.id.tv_month_empty);
    UniversalImageLoaderManager.applyScrollListener(lv_main);

    lv_main.setOnTouchListener(new ActivitySwipeDetector(getActivity()));

    areaTitle = (TextView) view.findViewById(R.id.areaTitle);
    // The title string is looked up by the same position used for the data request.
    areaTitle.setText(Constant.AREA2_TITLE_MAP.get(position));
    areaTitle.setSelected(true);

    badgeCount = (TextView) view.findViewById(R.id.badge_count);
    badgeCount.setTypeface(Constant.typeFaceLight);
    // An alpha of 150 out of 255 leaves the badge background partly transparent.
    badgeCount.getBackground().setAlpha(150);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }


  /**
   * Called on the main thread from the handler; it does nothing while data is null.
   */
  public void getSelectData() {
    if (data != null) {

      // All three orderings, name order included, are applied only when a cached location exists;
      // otherwise the list keeps its current order.
      if (BlurCatsLocationManager.getInstance(activity).getLocationByCache() != null) {
        if (ShopListActivity.orderingType == Constant.ORDERING_LISTVIEW_DEFAULT) {
          Collections.sort(data, ShopDistanceComparatorWithOutNewShopNUpdatedShop.getInstance(getActivity()));
        } else if (ShopListActivity.orderingType == Constant.ORDERING_LISTVIEW_DISTANCE) {
          Collections.sort(
              data,
              ShopDistanceComparatorWithAll.getInstance(getActivity()));
        } else if (ShopListActivity.orderingType == Constant.ORDERING_LISTVIEW_STRING) {
          Collections.sort(data, ShopNameComparatorWithAll.getInstance());
        }
      }


      // Only the first loaded list is published to the activity; later loads do not replace it.
      if (ShopListActivity.data == null && data != null) {
        ShopListActivity.data = data;

      }

      ShopBean vo;
      int shopCount = data.size();
      selectData = new ArrayList<ShopBean>();

      for (int i = 0; i < shopCount; i++) {

        try {

          vo = data.get(i);
          // Category ids are 1-based: id 1 reads foodCategoryFilter[0]. An id outside the array
          // throws, the catch below skips that shop, and the loop goes on.
          if (ShopListActivity.foodCategoryFilter[vo.getCategoryId() - 1]) {

            // With theme filtering on, a shop is kept if any enabled theme code is among its
            // codes, and break keeps it from being added twice. For example, with flags {false,
            // true}, codes {"A", "B"} and a shop tagged "B", the shop is added once, at j = 1.
            if (ShopListActivity.isThemeFiltered) {

              for (int j = 0; j < ShopListActivity.themeCodesSize; j++) {

                if (ShopListActivity.themeCategoryFilter[j]) {
                  if (vo.getThemeCodes().contains(
                      ShopListActivity.themeCategoryCodes[j])) {
                    selectData.add(vo);
                    break;
                  }
                }
              }
            } else {
              selectData.add(vo);
            }

          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      // The badge shows the count of shops that passed the filters, or ":'(" when none did.
      if (selectData.size() <= 0)
        badgeCount.setText(":'(");
      else
        badgeCount.setText("" + selectData.size());
      setLayout(selectData);
      // Runs a jump that onResume deferred, now that listviewAdapter exists.
      if (lazyExecuteJumpDetail) {
        jumpDetailWhenShared();
        lazyExecuteJumpDetail = false;
      }
    }
  }



  /**
   * Returns early when the fragment is detached, because the resource lookups below need an
   * activity.
   */
  private void setLayout(ArrayList<ShopBean> data) {
    if (getActivity() == null) {
      Log.d("winmargo", "Disappear Activity");
      return;
    }
    // An empty result shows a different message depending on whether any filter is active.
    if (data == null || data.size() == 0) {

      if (ShopListActivity.isFoodFiltered || ShopListActivity.isThemeFiltered) {
        tv_empty.setText(getActivity().getResources().getString(
            R.string.NO_FILTERED_SHOP_DATA));
      } else {
        tv_empty
            .setText(getActivity().getResources().getString(R.string.NO_SHOP_DATA));
      }

      tv_empty.setVisibility(View.VISIBLE);

    } else {
      listviewAdapter = new ShopListAdapter(getActivity(), data);
      swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(listviewAdapter, 0, 700);
      swingBottomInAnimationAdapter.setAbsListView(lv_main);
      // the shared shop's list gets its adapter later, in onResume
      if (position == MainActivity.sharedAreaPosition && MainActivity.sharedAreaPosition != -1 && MainActivity.sharedShopId != -1) {
        lazySetAdapterToListViewFlag = true;
      } else {
        lv_main.setAdapter(swingBottomInAnimationAdapter);
      }

      tv_empty.setVisibility(View.GONE);
    }
    // position must be a valid index into the shared progressShowing array.
    ShopListActivity.progressShowing[position] = true;
    if (ShopListActivity.currentPosition == position) {

      // The dialog is dismissed only when this page is the current one; if none was created yet,
      // one is shown and dismissed at once.
      if (pDialog == null)
        pDialog =
            MyDialog.show(ShopListActivity.activity, "", "", true, true, null);
      pDialog.dismiss();
    }
  }


  @SuppressLint("NewApi")
  private void addListener() {
    // The adapter itself handles item clicks, so this must run after setLayout; for an empty list
    // listviewAdapter is still null here.
    lv_main.setOnItemClickListener(listviewAdapter);
  }

  /**
   * Each call builds a new worker and a new Handler, replacing the previous ones.
   */
  private void setThread(final int position) {
    dataThread = new Thread(new Runnable() {

      @Override
      public void run() {

        MainJsonData jd = new MainJsonData();
        Message msg = new Message();

        try {
          // When already loaded the fetch is skipped, but arg1 is still 0, so the handler filters
          // and lays out the existing data again.
          if (!isInited) {
            System.out.println("margo log : reload data position : " + position);
            data =
                jd.getShopList(getActivity(), Common.CALL_BY_AREA, Constant
                    .AREA2_MAP.get(position), "");
            for (ShopBean sb : data) {
              System.out.println("margo log : " + sb.getName());
            }
            try {
              // A failed sort is ignored and the list stays in server order.
              if (BlurCatsLocationManager.getInstance(activity).getLocationByCache() != null) {
                Collections.sort(data,
                    ShopDistanceComparatorWithOutNewShopNUpdatedShop.getInstance(getActivity()));
              }
            } catch (Exception e) {

            }
            isInited = true;
          }

          msg.arg1 = 0;

        } catch (UnknownHostException e) {
          e.printStackTrace();
          msg.arg1 = -1;
        } catch (IOException e) {
          e.printStackTrace();
          msg.arg1 = -1;
        } catch (Exception e) {
          e.printStackTrace();
          msg.arg1 = -1;
          e.printStackTrace();
        }
        // The message is sent on every path, with arg1 0 for success and -1 for any exception.
        handler.sendMessage(msg);
      }
    });

    // A no-argument Handler binds to the looper of the thread calling setThread, which is the main
    // thread from init and onResume, so handleMessage can touch views.
    handler = new Handler() {

      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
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

                      // Post-increment: the first error (count 0) restarts through MainActivity,
                      // and any later error (count 1 or more) kills the process.
                      if (MainActivity.globalErrorCount++ > 0) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                      } else {
                        resetApplication();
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
            // Order matters: getSelectData builds listviewAdapter, which addListener and
            // jumpDetailWhenShared both use.
            getSelectData();
            addListener();
            jumpDetailWhenShared();
            ((ShopListActivity) ShopListActivity.activity).initPromotion();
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
   * The flags are set before MainActivity starts so that it treats the launch as a fresh first
   * entry; the host activity is then finished.
   */
  private void resetApplication() {
    MainActivity.isViaMain = -1;

    Intent intent = new Intent(activity, MainActivity.class);

    MainActivity.isFirstEntering = true;
    startActivity(intent);
    activity.finish();
  }

  /**
   * Acts only when this page is the shared area and a shop id is pending, and opens the shop by
   * sending its index to the adapter's click handler. A failure shows a dialog whose button
   * restarts the app. Either way both shared values return to -1, so each request runs at most
   * once.
   */
  private void jumpDetailWhenShared() {

    if (position == MainActivity.sharedAreaPosition && MainActivity.sharedAreaPosition != -1 && MainActivity.sharedShopId != -1) {

      try {
        listviewAdapter.onItemClick(null, null, listviewAdapter.getItemByShopId(MainActivity.sharedShopId), 0);
      } catch (Exception e) {
        System.out.println("" + e);
        e.printStackTrace();
        try {
          AlertDialog alert =
              new AlertDialog.Builder(view.getContext()).create();
          alert.setMessage(getString(R.string.NETWORK_ERROR_MSG));
          alert.setButton(getString(R.string.BTN_ACCEPT),
              new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int id) {
                  resetApplication();
                }
              });
          alert.setTitle(getText(R.string.title_activity_main));
          alert.setIcon(R.drawable.ic_launcher_144);
          alert.show();
        } catch (Exception e2) {
        }
      }
      MainActivity.sharedAreaPosition = -1;
      MainActivity.sharedShopId = -1;

    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Cleared when the fragment pauses.
    ShopListActivity.notifyDataSetChangedFlag = false;
  }

  boolean isFirstResume = true;

  @Override
  public void onResume() {
    super.onResume();
    System.out.println("margo log : fragment resume");
    System.out.println("margo log : MainActivity.sharedAreaPosition : " + MainActivity.sharedAreaPosition);
    System.out.println("margo log : (position ) : " + position);
    // After a load, coming back to the shared area forces a fresh fetch with a new thread.
    // Otherwise any deferred adapter is attached, and the shared-shop jump runs now or is deferred
    // until the adapter exists. The first resume after a fresh entry only clears isFirstEntering.
    if (selectData != null && MainActivity.sharedAreaPosition == position) {
      System.out.println("margo log : in");
      isInited = false;
      setThread(position);
    } else {
      if (lazySetAdapterToListViewFlag) {
        lv_main.setAdapter(swingBottomInAnimationAdapter);
        lazySetAdapterToListViewFlag = false;
      }
      if (!MainActivity.isFirstEntering) {
        if (listviewAdapter == null)

        {
          lazyExecuteJumpDetail = true;

        } else {
          jumpDetailWhenShared();
        }
      } else {
        MainActivity.isFirstEntering = false;
      }

    }

  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // Kept for the location manager and the restart in resetApplication.
      this.activity = activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString()
          + " must implement OnArticleSelectedListener");
    }
  }

}
