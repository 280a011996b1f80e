/*
 * Shows recent reviews in a paged list, fetching each page on a background thread and handing the
 * result to the UI thread through a Handler message. setThread starts a load at the current offset
 * listItemSize; the Handler then builds the adapter for the first page, appends later pages to
 * selectData, or shows a network error alert. Scrolling until the last row is fully visible calls
 * setThread again for as long as the server reports more items. isLoadingData is set before each
 * load and cleared in each Handler branch, so only one load runs at a time.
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
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.alletix.deliciousbusan.R;
import com.alletix.deliciousbusan.adapter.RecentReviewListAdapter;
import com.alletix.deliciousbusan.bean.RecentReviewBean;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.data.MainJsonData;
import com.alletix.deliciousbusan.dialog.MyDialog;
import com.alletix.deliciousbusan.imageLoader.UniversalImageLoaderManager;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Map;

public class RecentReviewListFragment extends Fragment {
    /**
     * Step added to the offset after each successful page, so successive requests start at 0, 30,
     * 60 and so on.
     */
    private final int SIZE_PER_PAGE = 30;
    private View view;
    private ListView listView;
    private com.alletix.deliciousbusan.adapter.RecentReviewListAdapter listviewAdapter;
    private AdView adView = null;
    private ArrayList<RecentReviewBean> data = new ArrayList<RecentReviewBean>();
    /**
     * List the adapter is built over on the first page; later pages are appended to this same list
     * object.
     */
    private ArrayList<RecentReviewBean> selectData = new ArrayList<RecentReviewBean>();
    private int position;

    private Handler handler;
    private Thread dataThread;
    private TextView tv_empty;
    private MyDialog pDialog;

    /**
     * True until a page arrives successfully, and it picks arg1 0 (build the adapter) or 1
     * (append). A failed first load leaves it true, so the next try still builds the adapter.
     */
    private Boolean isFirst = true;
    /**
     * Written from the server's isMore value on the background thread; once false, the scroll
     * listener stops asking for pages.
     */
    private Boolean isMore = true;
    /**
     * Offset of the next page to request. It starts at 0 and advances only after a fetch succeeds,
     * so a failed page is asked for again at the same offset.
     */
    private int listItemSize = 0;

    /**
     * Keeps scroll events that arrive during a fetch from starting a second thread; only the
     * Handler, on the UI thread, clears it.
     */
    private boolean isLoadingData = false;

    public RecentReviewListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recent_review_list, container, false);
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
        listView = (ListView) view.findViewById(android.R.id.list);
        tv_empty = (TextView) view.findViewById(R.id.tv_month_empty);

        UniversalImageLoaderManager.applyScrollListener(listView);

        // listItemSize is still 0 here, so the first request starts at offset 0.
        setThread(listItemSize);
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
        if (data != null) {

            selectData = new ArrayList<RecentReviewBean>();
            selectData = data;

            setLayout(selectData);
        }
    }

    private void setLayout(final ArrayList<RecentReviewBean> data) {
        // A null or empty first page shows the empty-state text and builds no adapter, so no
        // scroll listener is installed and paging stops there.
        if (data == null || data.size() == 0) {
            tv_empty.setVisibility(View.VISIBLE);
        } else {
            // If the fragment has lost its activity by the time the result arrives, nothing is
            // built and only a log line is written.
            if (getActivity() == null) {
                Log.d("winmargo", "Disappear Activity");
            } else {
                listviewAdapter = new RecentReviewListAdapter(view.getContext(), data);

                SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(listviewAdapter, 0L, 700L);
                swingBottomInAnimationAdapter.setAbsListView(listView);

                // The ListView holds the animation wrapper, so listView.getAdapter() inside
                // onScroll returns the wrapper.
                listView.setAdapter(swingBottomInAnimationAdapter);
                tv_empty.setVisibility(View.GONE);

                // Installed only once the first page is shown. onScroll fires repeatedly while the
                // list rests at the bottom, and isLoadingData turns those calls into at most one
                // load.
                listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {

                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // load the next page once the last item is fully visible
                        if (listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1 &&
                                listView.getChildAt(listView.getChildCount() - 1).getBottom() <= listView.getHeight() && isMore) {
                            // Passes the offset already advanced past the loaded items, for
                            // example 30 after the first page.
                            setThread(listItemSize);
                        }
                    }
                });
            }
        }
    }

    private void addListener() {
        listView.setOnItemClickListener(listviewAdapter);
    }

    private void setThread(final int startNum) {
        if (!isLoadingData) {
            isLoadingData = true;
            // The progress dialog is created once and reused; later loads only show it again if it
            // is hidden.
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
                    // A fresh Message whose arg1 carries the outcome: 0 for the first page, 1 for
                    // a later page, -1 for any failure.
                    Message msg = new Message();
                    try {
                        Map<String, Object > recentReviewDatas = jd.getRecentReviews(startNum);

                        // The result map's "data" and "isMore" entries hold the items and whether
                        // more pages exist; a value of the wrong type throws ClassCastException,
                        // which the generic catch turns into arg1 -1.
                        ArrayList<RecentReviewBean> newItems = (ArrayList<RecentReviewBean>) recentReviewDatas.get("data");
                        isMore = (Boolean) recentReviewDatas.get("isMore");

                        // The handler adds them to the list the adapter holds, on the UI thread,
                        // and tells the adapter through notifyDataSetChanged.
                        msg.obj = newItems;

                        if (isFirst) {
                            msg.arg1 = 0;
                            isFirst = false;
                        } else {
                            msg.arg1 = 1;
                        }

                        // Advanced only after the fetch and both casts succeed, so any exception
                        // leaves the offset unchanged.
                        listItemSize = listItemSize + SIZE_PER_PAGE;
                    } catch (UnknownHostException e) {
                        msg.arg1 = -1;
                    } catch ( IOException e) {
                        msg.arg1 = -1;
                    } catch (Exception e) {
                        // Every path through run ends in exactly one message, with arg1 -1 for all
                        // failures.
                        msg.arg1 = -1;
                        e.printStackTrace();
                    }

                    // The handler field is read when the thread finishes; it is assigned below,
                    // before start() is called.
                    handler.sendMessage(msg);
                }
            });

            // Created with the no-argument constructor on the calling UI thread, so handleMessage
            // runs on that thread's looper and may touch views. It must be assigned before
            // dataThread.start(), because run() sends through this field.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    // Dismissed for every outcome, including errors.
                    if(pDialog != null && pDialog.isShowing())
                        pDialog.dismiss();

                    switch (msg.arg1) {
                        case 0:
                            // First page: items go into selectData, then setLayout builds the
                            // adapter and the scroll listener over that list.
                            selectData.addAll((ArrayList<RecentReviewBean>) msg.obj);
                            setLayout(selectData);
                            addListener();

                            isLoadingData = false;
                            break;

                        case 1:
                            selectData.addAll((ArrayList<RecentReviewBean>) msg.obj);
                            // Later pages only refresh the existing adapter instead of rebuilding
                            // it, which keeps the current scroll position.
                            listviewAdapter.notifyDataSetChanged();
                            isLoadingData = false;
                            break;

                        case -1:
                            // Cleared so that closing the alert with back lets paging try again.
                            isLoadingData = false;
                            try {
                                // A detached fragment makes getActivity() return null and
                                // getString throw IllegalStateException; the surrounding catch
                                // keeps such a failure from escaping handleMessage.
                                AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
                                alert.setMessage(getString(R.string.NETWORK_ERROR_MSG));

                                // Accepting the alert finishes the host activity rather than
                                // retrying the load.
                                alert.setButton(getString(R.string.BTN_ACCEPT), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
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

            dataThread.start();
        }
    }

    private void changeFooter(boolean isFooter) {
        Log.d("margo", "isFooter : " + isFooter);

        if (data.size() == 0 || !isFooter) {
        }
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
    }
}
