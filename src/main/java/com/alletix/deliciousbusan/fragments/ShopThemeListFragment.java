/*
 * Fetches one theme's shop list on a background thread and shows only the shops whose category
 * passes the activity's filter. onActivityCreated calls init, which reads the "position" argument
 * and starts the worker through setThread. The worker fetches and sorts the list, then posts a
 * Message whose arg1 is 0 on success or -1 on failure to a handler on the main thread. That
 * handler either filters and binds the list and attaches the click listener, or shows a network
 * error dialog that finishes the activity. State is shared with ShopThemeListActivity through its
 * static fields: data, categoryFilter, isFiltered, progressShowing, currentPosition and
 * currentFragment.
 */
package com.alletix.deliciousbusan.fragments;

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
import com.alletix.deliciousbusan.common.ShopDistanceComparatorWithOutNewShopNUpdatedShop;
import com.alletix.deliciousbusan.data.MainJsonData;
import com.alletix.deliciousbusan.dialog.MyDialog;
import com.alletix.deliciousbusan.imageLoader.UniversalImageLoaderManager;
import com.alletix.deliciousbusan.sherlock.ShopThemeListActivity;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;

public class ShopThemeListFragment extends Fragment {

    private ListView lv_main;
    private View view;
    private Handler handler;
    private ArrayList<ShopBean> data, selectData;
    private TextView tv_empty;
    private TextView badgeCount;
    private int position;
    private MyDialog pDialog;
    private Activity activity;
    private Thread dataThread;
    private ShopListAdapter listviewAdapter;
    /**
     * Set by the worker only after the list is fetched and sorted, so the fetch runs at most once
     * per fragment instance; a later run of the worker just reports success again.
     */
    private Boolean isInited = false;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The activity's current fragment becomes whichever fragment most recently created its
        // view.
        ShopThemeListActivity.currentFragment = this;
        view = inflater.inflate(R.layout.fragment_shop_theme_list, container, false);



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
        // The position picks the theme key from Constant.THEME_OF_SHOP for the fetch and the slot
        // in progressShowing once the list is laid out, so callers must pass it in the arguments.
        position = getArguments().getInt("position", -1);
        // The worker starts before the views below are looked up; its result only reaches them
        // through the handler, which runs on the main thread after init has returned.
        setThread(position);

        lv_main = (ListView) view.findViewById(android.R.id.list);
        tv_empty = (TextView) view.findViewById(R.id.tv_month_empty);
        UniversalImageLoaderManager.applyScrollListener(lv_main);

        badgeCount = (TextView) view.findViewById(R.id.badge_count);
        badgeCount.setTypeface(Constant.typeFaceLight);
        // An alpha of 150 out of 255 makes the badge background partly see-through.
        badgeCount.getBackground().setAlpha(150);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public void getSelectData() {
        if (data == null) {
        } else {
            // The first list loaded is published to the activity; later fragments do not overwrite
            // it.
            if (ShopThemeListActivity.data == null && data != null) {
                ShopThemeListActivity.data = data;
            }

            int shopCount = data.size();
            selectData = new ArrayList<ShopBean>();
            for (int i = 0; i < shopCount; i++) {

                // keep only shops whose category is enabled in the filter
                try {
                    // The filter is indexed by category id minus one, so id 1 uses slot 0; an id
                    // outside the array throws, and the catch drops just that shop and keeps
                    // looping.
                    if (ShopThemeListActivity.categoryFilter[data.get(i).getCategoryId() - 1]
                            )
                    {
                        selectData.add(data.get(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The badge shows how many shops passed the filter, for example "12", or ":'(" when
            // none did.
            if (selectData.size() <= 0) {
                badgeCount.setText(":'(");
            } else {
                badgeCount.setText(selectData.size() + "");
            }

            setLayout(selectData);
        }

    }


    private void setLayout(ArrayList<ShopBean> data) {
        // If the fragment has been detached by the time results arrive, nothing is bound and
        // progressShowing is left untouched.
        if (getActivity() == null) {
            Log.d("winmargo", "Disappear Activity");
            return;
        }
        if (data != null && data.size() != 0) {
            listviewAdapter = new ShopListAdapter(getActivity(), data);
            SwingBottomInAnimationAdapter adapter = new SwingBottomInAnimationAdapter(listviewAdapter, 0, 700L);

            adapter.setAbsListView(lv_main);
            lv_main.setAdapter(adapter);
            


            tv_empty.setVisibility(View.GONE);
        } else {
            // The empty message tells apart a list emptied by the filter from a theme that has no
            // shops.
            if (ShopThemeListActivity.isFiltered) {
                tv_empty.setText(this.getActivity().getResources().getString(R.string.NO_FILTERED_SHOP_DATA));
            } else {
                tv_empty.setText(this.getActivity().getResources().getString(R.string.NO_SHOP_DATA));
            }
            tv_empty.setVisibility(View.VISIBLE);
        }

        // Marks this page as loaded; only the page the activity currently shows dismisses the
        // progress dialog, creating one first if this fragment has none.
        ShopThemeListActivity.progressShowing[position] = true;
        if (ShopThemeListActivity.currentPosition == position) {
            if (pDialog == null)
                pDialog = MyDialog.show(ShopThemeListActivity.activity, "", "", true, true, null);
            pDialog.dismiss();
        }
    }


    /**
     * The shop adapter doubles as the item click listener; when nothing was bound, listviewAdapter
     * is still null and no listener is set.
     */
    private void addListener() {
        lv_main.setOnItemClickListener(listviewAdapter);
    }




    private void setThread(final int position) {

        dataThread = new Thread(new Runnable() {
            @Override
            public void run() {
                MainJsonData jd = new MainJsonData();
                Message msg = new Message();
                try {
                    if (!isInited) {
                        // The fetch is by theme, with 0 as the numeric argument and the theme key
                        // taken from Constant.THEME_OF_SHOP at this page's position.
                        data = jd.getShopList(getActivity(), Common.CALL_BY_THEME, 0, Constant.THEME_OF_SHOP.get(position));
                        try {
                            // A sort failure is only logged, so the list is still shown, just
                            // unsorted.
                            Collections.sort(data, ShopDistanceComparatorWithOutNewShopNUpdatedShop.getInstance(getActivity()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        isInited = true;
                    }
                    // Reports success even when the list was already loaded, so the handler
                    // rebinds the existing data.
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

        // The handler is created on the calling main thread, so handleMessage runs there and may
        // touch views.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Any showing dialog is closed before either outcome is handled.
                if (pDialog != null && pDialog.isShowing()) pDialog.dismiss();
                switch (msg.arg1) {
                    case 0:
                        getSelectData();
                        addListener();
                        break;
                    case -1:
                        // If the dialog cannot be built, for example because the fragment is
                        // detached, the exception is swallowed and no error is shown.
                        try {
                            AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
                            alert.setMessage(getString(R.string.NETWORK_ERROR_MSG));
                            alert.setButton(getString(R.string.BTN_ACCEPT), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, final int id) {
                                    // Either way the error is counted in
                                    // MainActivity.globalErrorCount, then the activity is finished
                                    // and the back transition runs.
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
                }
            }
        };
        // Started once handler is assigned, since the worker posts to it.
        dataThread.start();
    }

    private void resetApplication() {
        MainActivity.isViaMain = -1;
        Intent intent = new Intent(activity, MainActivity.class);
        MainActivity.isFirstEntering = true;
        startActivity(intent);
        activity.finish();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Clears the activity's flag whenever this page pauses.
        ShopThemeListActivity.notifyDataSetChangedFlag = false;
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
            throw new ClassCastException(activity.toString() + " must implement OnArticleSelectedListener");
        }
    }
}
