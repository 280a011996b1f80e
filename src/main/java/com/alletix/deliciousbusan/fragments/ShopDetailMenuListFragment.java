/*
 * Shows the menu of one shop, taken as a ShopBean from the "data" argument, with the date of its
 * last update. onActivityCreated calls init, which starts setThread: a worker thread loads the
 * menu through MainJsonData by shop id and posts a Message to a main-thread Handler. The handler
 * closes the loading dialog, then binds the list or shows an alert that closes the activity. The
 * data field is shared between the two threads and is fetched only while it is still null.
 */
package com.alletix.deliciousbusan.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.alletix.deliciousbusan.R;
import com.alletix.deliciousbusan.adapter.ShopDetailMenuListAdapter;
import com.alletix.deliciousbusan.bean.MenuBean;
import com.alletix.deliciousbusan.bean.ShopBean;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.common.Constant;
import com.alletix.deliciousbusan.data.MainJsonData;
import com.alletix.deliciousbusan.dialog.MyDialog;
import com.alletix.deliciousbusan.imageLoader.UniversalImageLoaderManager;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class ShopDetailMenuListFragment extends Fragment {

    private Handler handler;
    private View view;
    private MyDialog pDialog;
    private ArrayList<MenuBean> data;
    private ArrayList<MenuBean> selectData;
    private ListView lv_main;
    private Thread dataThread;
    private TextView tv_empty;
    private ShopDetailMenuListAdapter fla;
    private ShopBean shopData;
    private TextView updateDate;

    private AdView adView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_detail_menu_list, container, false);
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

        shopData = (ShopBean) getArguments().get("data");
        // The dialog in setThread uses view.getContext(). view is already set because onCreateView
        // runs before onActivityCreated.
        setThread(shopData.getId());
        lv_main = (ListView) view.findViewById(android.R.id.list);
        tv_empty = (TextView) view.findViewById(R.id.tv_month_empty);
        updateDate = (TextView) view.findViewById(R.id.update_date);
        UniversalImageLoaderManager.applyScrollListener(lv_main);
        // Gives the list a white background regardless of the layout.
        lv_main.setBackgroundColor(Color.WHITE);
    }

    private void initAdam() {
    }

    /**
     * 애드몹 광고 초기화
     */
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

        if (data != null) {
            selectData = new ArrayList<MenuBean>();
            // selectData aliases data rather than copying it.
            selectData = data;


            setLayout(selectData);
        }
    }

    /**
     * An empty or null menu only reveals the empty label. The activity stays open.
     */
    private void setLayout(ArrayList<MenuBean> data) {
        if (data == null || data.size() == 0) {
            tv_empty.setVisibility(View.VISIBLE);
        } else {

            // getString needs an attached fragment, so nothing is bound once the activity is gone.
            if (this.getActivity() == null) {
                Log.d("winmargo", "Disappear Activity");
            } else {

                fla = new ShopDetailMenuListAdapter(view.getContext(), data);
                lv_main.setAdapter(fla);
                tv_empty.setVisibility(View.GONE);


                if (data != null && data.size() > 0) {

                    // Only the first item's edit date is shown. For a date of 2020-01-01 the label
                    // reads the LAST_UPDATE_DATE string, then " : 2020-01-01".
                    updateDate.setText(getString(R.string.LAST_UPDATE_DATE) + " : " + data.get(0).getEditDate());
                    updateDate.setVisibility(View.VISIBLE);
                    // Constant.typeFaceLight is applied as the label's typeface.
                    updateDate.setTypeface(Constant.typeFaceLight);
                }

            }
        }
    }

    private void setThread(final int shopId) {
        if (pDialog == null) {
            pDialog = MyDialog.show(view.getContext(), "", "", true, true, null);
            pDialog.show();
        } else if (!pDialog.isShowing()) {
            pDialog.show();
        }

        dataThread = new Thread(new Runnable() {

            @Override
            public void run() {

                MainJsonData jd = new MainJsonData();
                Message msg = new Message();

                try {
                    // A menu that is already loaded is kept, so a second call posts success
                    // without a new request.
                    if( data == null )
                        data = jd.getShopMenuList(shopId);
                    // arg1 0 means success and -1 means failure, of the network or any other.
                    msg.arg1 = 0;
                } catch (UnknownHostException e) {
                    msg.arg1 = -1;
                } catch (IOException e) {
                    msg.arg1 = -1;
                } catch (Exception e) {
                    msg.arg1 = -1;
                    e.printStackTrace();
                }

                // handler is assigned before dataThread.start(), so the worker always finds it
                // set.
                handler.sendMessage(msg);
            }
        });

        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // The dialog may already be gone after onDestroyView, so it is dismissed only
                // while still showing.
                if (pDialog != null) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }

                switch (msg.arg1) {
                    case 0:
                        getSelectData();
                        break;

                    case -1:
                        try {
                            AlertDialog alert = new AlertDialog.Builder(
                                    ShopDetailMenuListFragment.this.getActivity()).create();
                            alert.setMessage(getString(R.string.NETWORK_ERROR_MSG));
                            alert.setButton(getString(R.string.BTN_ACCEPT), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Closes the activity, then applies Common's back transition
                                    // to it.
                                    ShopDetailMenuListFragment.this.getActivity().finish();
                                    Common.trasitionToBack(ShopDetailMenuListFragment.this.getActivity());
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
        dataThread.start();

    }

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
