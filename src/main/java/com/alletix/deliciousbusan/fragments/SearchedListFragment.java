/*
 * Shows the shops that match a search keyword, passed as the "keyword" argument. onActivityCreated
 * calls init, which starts setThread: a worker thread fetches the list through MainJsonData and
 * posts a Message to a Handler made on the main thread. The handler closes the loading dialog,
 * then either sorts and binds the list or shows an error alert that closes the activity. The field
 * data is written on the worker thread and read only after the handler receives the message.
 */
package com.alletix.deliciousbusan.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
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
import com.alletix.deliciousbusan.common.ShopDistanceComparatorWithAll;
import com.alletix.deliciousbusan.data.MainJsonData;
import com.alletix.deliciousbusan.dialog.MyDialog;
import com.alletix.deliciousbusan.imageLoader.UniversalImageLoaderManager;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;

public class SearchedListFragment extends Fragment {

    /**
     * Created in setThread on the main thread, so handleMessage runs on that thread's Looper and
     * can touch the views.
     */
    private Handler handler;
    private View view;
    private MyDialog pDialog;
    private ArrayList<ShopBean> data;
    private ArrayList<ShopBean> selectData;
    private ListView lv_main;
    private ShopListAdapter listviewAdapter;
    private Thread dataThread;

    private TextView tv_empty;
    private int position;
    private String keyword;

    private AdView adView = null;
    /**
     * Set once the first fetch succeeds, so a later setThread call reuses data instead of fetching
     * again.
     */
    private Boolean isInited = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_searched_list, container, false);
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


        keyword = (String) getArguments().get("keyword");
        // The load starts before lv_main and tv_empty are looked up. This works because the
        // handler can only run after init returns and frees the main thread, and by then both
        // views are assigned.
        setThread(keyword);

        lv_main = (ListView) view.findViewById(android.R.id.list);
        tv_empty = (TextView) view.findViewById(R.id.tv_month_empty);

        // Hands the list to the image loader's scroll listener, which decides how images load
        // while the list scrolls.
        UniversalImageLoaderManager.applyScrollListener(lv_main);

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


    /**
     * Runs from the handler on success. A null data, left by a failed or skipped fetch, does
     * nothing.
     */
    public void getSelectData() {


        if (data != null) {
            selectData = new ArrayList<ShopBean>();

            try {
                // Sorts data in place by distance. Any comparator failure is swallowed, so the
                // list is then shown in its fetched order.
                Collections.sort(data, ShopDistanceComparatorWithAll.getInstance(getActivity()));
            } catch (Exception e) {
            }
            // selectData now refers to the same list object as data, not a copy.
            selectData = data;

            setLayout(selectData);
        }
    }

    /**
     * An empty or null list shows the empty label, then a toast, then closes the activity.
     * Otherwise it binds the list through an animating wrapper around ShopListAdapter.
     */
    private void setLayout(ArrayList<ShopBean> data) {
        if (data == null || data.size() == 0) {
            tv_empty.setVisibility(View.VISIBLE);

            //Toast용 액티비티가 Null일 경우
            if (this.getActivity() == null) {
                Log.d("winmargo", "Disappear Activity");
            } else {
                // The try block keeps any failure while building the toast or closing the activity
                // from reaching the handler.
                try {
                    makeToastToTopCenter("\"" + keyword + "\" " + getString(R.string.NOT_FOUND_SHOP), Toast.LENGTH_LONG);
                    getActivity().finish();
                    Common.trasitionToBack(getActivity());
                } catch (Exception e) {
                    Log.e("winmargo", "makeToastToTopCenter is null");
                }
            }

        } else {

            listviewAdapter = new ShopListAdapter(view.getContext(), data);
            SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(listviewAdapter, 0, 700);
            // The wrapper needs the list view it animates, so it is set before the wrapper becomes
            // the list's adapter.
            swingBottomInAnimationAdapter.setAbsListView(lv_main);

            lv_main.setAdapter(swingBottomInAnimationAdapter);
            tv_empty.setVisibility(View.GONE);
        }

    }

    /**
     * 항목 클릭 리스너 설정
     */
    private void addListener() {

        // The adapter doubles as the click listener. This runs after getSelectData, so on an empty
        // result listviewAdapter may still be null, which sets no listener.
        lv_main.setOnItemClickListener(listviewAdapter);

    }

    private void setThread(final String keyword) {
        // Reuses an existing dialog and only reshows it when hidden, so repeated calls never stack
        // dialogs.
        if (pDialog == null) {
            pDialog = MyDialog.show(getActivity(), "", "", true, true, null);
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
                    // arg1 is set to 0 even when the fetch is skipped, so the handler rebinds the
                    // already loaded data.
                    if( !isInited ) {
                        data = jd.getShopList(getActivity(), Common.CALL_BY_SEARCH, -1, keyword);
                        isInited = true;
                    }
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

                // handler is assigned before dataThread.start(), so it is never null when this
                // runs.
                handler.sendMessage(msg);
            }
        });

        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (pDialog != null) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }

                switch (msg.arg1) {
                    case 0:
                        getSelectData();
                        addListener();
                        break;

                    case -1:
                        try {
                            AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
                            alert.setMessage(getString(R.string.NETWORK_ERROR_MSG));
                            alert.setButton(getString(R.string.BTN_ACCEPT), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Closes the activity, then applies Common's back transition
                                    // to it.
                                    getActivity().finish();
                                    Common.trasitionToBack(getActivity());
                                }
                            });
                            alert.setTitle(getString(R.string.title_activity_main));
                            alert.setIcon(R.drawable.ic_launcher_144);
                            alert.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };
        dataThread.start();
    }

    private void makeToastToTopCenter(String msg, int during) {
        Toast toast = Toast.makeText(getActivity(), msg, during);
        // The toast sits a third of the way down the view, horizontally centred. For example, a
        // view 900 px high puts it 300 px below the top.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, view.getHeight() / 3);
        toast.show();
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
    }

}
