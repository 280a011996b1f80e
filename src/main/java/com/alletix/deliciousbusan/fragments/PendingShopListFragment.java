/*
 * Shows the user's pending shops. A worker thread fetches the list through MainJsonData, and a
 * Handler on the UI thread acts on the result code in msg.arg1. On success the list is wrapped in
 * an animated ShopListAdapter, the badge shows the count and the count is published to
 * ShopListActivity. On failure an alert offers to leave the screen. A progress dialog is shown
 * before the fetch and dismissed when the handler runs.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.alletix.deliciousbusan.R;
import com.alletix.deliciousbusan.adapter.ShopListAdapter;
import com.alletix.deliciousbusan.bean.ShopBean;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.common.Constant;
import com.alletix.deliciousbusan.data.MainJsonData;
import com.alletix.deliciousbusan.dialog.MyDialog;
import com.alletix.deliciousbusan.imageLoader.UniversalImageLoaderManager;
import com.alletix.deliciousbusan.sherlock.ShopListActivity;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;

/**
 * 찜하기 리스트용 프래그먼트 클래스
 */
public class PendingShopListFragment extends Fragment {

	private View view;

	private ListView lv_main;
	private TextView tv_empty;

	private ShopListAdapter listviewAdapter;

	private AdView adView = null;
	private TextView badgeCount;

	private int position;

	private ArrayList<ShopBean> selectData;
	private ArrayList<ShopBean> data;

	private Thread dataThread;

	private Handler handler;
	private MyDialog pDialog;

	/**
	 * Set only after a successful fetch. Once it is true, setThread skips the request and reports
	 * success, so the handler shows the data already held.
	 */
	private Boolean isInited = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			this.view = inflater.inflate(R.layout.fragment_pending_shop_list,
					container, false);
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Marks the fragment as visible to the user each time its state is saved.
		setUserVisibleHint(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		init();
	}

	/**
	 * setThread runs first so the progress dialog appears at once. The views used by the handler
	 * are still looked up in time, because the handler's message is processed on the UI thread
	 * only after this method returns.
	 */
	private void init() {
		setThread();

		lv_main = (ListView) view.findViewById(android.R.id.list);
		tv_empty = (TextView) view.findViewById(R.id.tv_month_empty);

		UniversalImageLoaderManager.applyScrollListener(lv_main);

		badgeCount = (TextView) view.findViewById(R.id.badge_count);
		badgeCount.setTypeface(Constant.typeFaceLight);
		// An alpha of 150 out of 255 makes the badge background partly transparent.
		badgeCount.getBackground().setAlpha(150);
	}

	private void initAdam(){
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

	/**
	 * Called only after a successful fetch. A null list leaves the screen unchanged, and an empty
	 * list shows the sad face in the badge.
	 */
	public void getSelectData() {
		if (data != null) {
			selectData = new ArrayList<ShopBean>();

			selectData = data;
			if (selectData.size() <= 0) {
				badgeCount.setText(":'(");
			} else {
				badgeCount.setText(selectData.size() + "");
			}

			setLayout(selectData);

		}
	}

	private void setLayout(ArrayList<ShopBean> data) {

		// The shared pending count is updated only for a non-empty list.
		if (data == null || data.size() == 0) {
			tv_empty.setVisibility(View.VISIBLE);
		} else {

			// If the fragment has lost its activity by the time the fetch ends, no adapter is
			// built and only a log line is written.
			if(getActivity() == null){
				Log.d("winmargo", "Disappear Activity");
			}else{
				listviewAdapter = new ShopListAdapter(view.getContext(), data);
				// Wraps the adapter so that rows animate in from the bottom, and gives the wrapper
				// the list view it animates.
				SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(listviewAdapter, 0, 700);
				animationAdapter.setAbsListView(lv_main);
				lv_main.setAdapter(animationAdapter);
				tv_empty.setVisibility(View.GONE);

				setPendingShopCount(data.size());

			}
		}
	}

	private void setPendingShopCount(int size){
		// Publishes the count through a static field on ShopListActivity.
		ShopListActivity.pendingShopCount = size;
	}

	private void addListener() {
		// The adapter itself handles item clicks. This runs after getSelectData, so the listener
		// is whatever adapter that call has just built.
		lv_main.setOnItemClickListener(listviewAdapter);
	}

	private void setThread() {
		// The dialog is created once and shown again on later calls if it is hidden.
		if (pDialog == null) {

			pDialog = MyDialog.show(getActivity(), "", "", true, true, null);
			pDialog.show();

		} else if (!pDialog.isShowing())
			pDialog.show();

		// arg1 is 0 for success and -1 for any failure, network or other.
		dataThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// JsonData 클래스는 JSON에서 데이터를 받아오는 부분임
				MainJsonData jd = new MainJsonData();
				// 핸들러에 넘겨주는 메시지 객체
				Message msg = new Message();
				try {
					// 서버로부터 데이터를 받아오고 정상적이면 종료코드 0을 넘김

					if(!isInited){

						// Runs off the UI thread. If this call throws, isInited stays false, so a
						// later call fetches again.
						data = jd.getShopList(getActivity(), Common.CALL_BY_PENDING_LIST, -1, null);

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
				// Every path, success or failure, sends exactly one message, and handling it also
				// dismisses the progress dialog.
				handler.sendMessage(msg);
			}
		});

		// Created on the UI thread before the worker starts, so it delivers messages there and is
		// already set when run() reaches sendMessage.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				if (pDialog != null && pDialog.isShowing())
					pDialog.dismiss();

				switch (msg.arg1) {
				case -1:
					// Any exception while building or showing the alert is caught and ignored, and
					// then no alert appears.
					try {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								getActivity());
						AlertDialog alert = builder.create();
						alert.setMessage(getString(R.string.NETWORK_ERROR_MSG));
						alert.setButton(getString(R.string.BTN_ACCEPT),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										// Closes the hosting activity and plays the back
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
				case 0:
					getSelectData();
					addListener();

					break;
				}
			}
		};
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
	}

}
