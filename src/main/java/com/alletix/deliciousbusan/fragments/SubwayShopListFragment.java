/*
 * Fetches the shops for the subway station id found in the activity's "s_id" intent extra on a
 * background thread and lists all of them without filtering. init starts setThread, which shows a
 * loading dialog and starts a worker that fetches and sorts the list. The worker posts arg1 0 on
 * success or -1 on failure to a main-thread handler. That handler dismisses the dialog, then
 * either binds the list and click listener or shows a network error dialog that finishes the
 * activity. The dialog is also dismissed when the view is destroyed, and the ad view is released
 * in onDestroy.
 */
package com.alletix.deliciousbusan.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.alletix.deliciousbusan.R;
import com.alletix.deliciousbusan.adapter.ShopListAdapter;
import com.alletix.deliciousbusan.bean.ShopBean;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.common.ShopDistanceComparatorWithOutNewShopNUpdatedShop;
import com.alletix.deliciousbusan.data.MainJsonData;
import com.alletix.deliciousbusan.dialog.MyDialog;
import com.alletix.deliciousbusan.imageLoader.UniversalImageLoaderManager;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;

public class SubwayShopListFragment extends Fragment {

    private ListView lv_main;
    private View view;
    private Handler handler;
    private ArrayList<ShopBean> data, selectData;
    private TextView tv_empty;
    private int stationId;
    private MyDialog pDialog;
    private Thread dataThread;
    private ShopListAdapter listviewAdapter;
    private AdView adView = null;

    /**
     * Set only after a successful fetch and sort, so the station's list is fetched at most once
     * per fragment instance.
     */
    private Boolean isInited = false;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_subway_shop_list, container, false);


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
        // Defaults to -1 when the extra is missing, and that value is passed to the fetch as is.
        stationId = getActivity().getIntent().getIntExtra("s_id", -1);
        setThread(stationId);

        lv_main = (ListView) view.findViewById(android.R.id.list);
        tv_empty = (TextView) view.findViewById(R.id.tv_month_empty);

        UniversalImageLoaderManager.applyScrollListener(lv_main);

        // The toast appears at the top centre each time init runs.
        Common.makeToastToTopCenter(getActivity(), getString(R.string.SHOP_IN_500_METER), Toast.LENGTH_SHORT);
    }

    private void initAdam() {

    }

    private void initAdMob() {
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    public void getSelectData() {
        if (data == null) {
        } else {
            selectData = new ArrayList<ShopBean>();
            // selectData ends up as the very same list object as data, so a change to one shows in
            // the other.
            selectData = data;

            setLayout(selectData);
        }
    }


    private void setLayout(ArrayList<ShopBean> data) {
        // Unlike the theme list, the empty text is not set here, so the layout's own text is
        // shown. The detached-activity check only guards the branch that binds the adapter.
        if (data != null && data.size() != 0) {

            if (getActivity() == null) {
                Log.d("winmargo", "Disappear Activity");
            } else {

                listviewAdapter = new ShopListAdapter(view.getContext(), data);
                SwingBottomInAnimationAdapter adapter = new SwingBottomInAnimationAdapter(listviewAdapter, 0, 700L);

                adapter.setAbsListView(lv_main);
                lv_main.setAdapter(adapter);


                tv_empty.setVisibility(View.GONE);
            }
        } else {

            tv_empty.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Runs after getSelectData; listviewAdapter stays null when the list was empty, so no click
     * listener is set then.
     */
    private void addListener() {
        lv_main.setOnItemClickListener(listviewAdapter);
    }




    private void setThread(final int sid) {
        // The dialog is created on first use and re-shown if hidden, before the worker starts.
        if (pDialog == null) {
            pDialog = MyDialog.show(getActivity(), "", "", true, true, null);
            pDialog.show();
        } else if (!pDialog.isShowing()) pDialog.show();

        dataThread = new Thread(new Runnable() {
            @Override
            public void run() {
                MainJsonData jd = new MainJsonData();
                Message msg = new Message();
                try {
                    if (!isInited) {
                        data = jd.getShopList(getActivity(),
                                Common.CALL_BY_SUBWAY, sid, null);
                        // The sort is not guarded on its own, so a sort exception falls to the
                        // outer catch and is reported as -1, just like a network failure.
                        Collections.sort(data, ShopDistanceComparatorWithOutNewShopNUpdatedShop.getInstance(getActivity()));
                        isInited = true;
                    }
                    msg.arg1 = 0;

                } catch (UnknownHostException e) {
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

        // Created on the main thread, so results are handled there and the views can be updated.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The dialog is closed first, whatever the outcome.
                if (pDialog != null && pDialog.isShowing()) pDialog.dismiss();
                switch (msg.arg1) {
                    case 0:
                        getSelectData();
                        addListener();
                        break;
                    case -1:
                        // If the dialog cannot be built, for example after the fragment is
                        // detached, the failure is swallowed silently.
                        try {
                            AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
                            alert.setMessage(getString(R.string.NETWORK_ERROR_MSG));
                            alert.setButton(getString(R.string.BTN_ACCEPT), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, final int id) {
                                    // Accepting the error finishes the activity and plays the back
                                    // transition.
                                    getActivity().finish();
                                    Common.trasitionToBack(getActivity());
                                }
                            });
                            alert.setTitle(getString(R.string.title_activity_main));
                            alert.setIcon(R.drawable.ic_launcher_144);
                            alert.show();
                        } catch (Exception e) {
                        }
                        break;
                }
            }
        };
        // Started only after handler is assigned, because the worker sends its result to that
        // field.
        dataThread.start();
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loading dialog goes with the view, even while the load still runs.
        if (pDialog != null && pDialog.isShowing()) pDialog.dismiss();
    }
}
