/*
 * Shows newly added shops in an animated list with a translucent count badge, loading them once on
 * a background thread behind a spinner dialog. init starts the load, then finds the list, empty
 * text and badge. The worker fetches with Common.CALL_BY_NEW_SHOP, stores the list in data and
 * sends arg1 0 or -1 to a Handler built on the UI thread. On success the Handler sets the badge,
 * fills the list, copies the count into the static ShopListActivity.newShopCount and sets the
 * adapter as click listener. On failure it shows a network-error alert whose button finishes the
 * activity.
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

public class NewShopListFragment extends Fragment {

	// 뷰
	private View view;
	private ListView lv_main;
	private TextView tv_empty;
	/**
	 * Shows how many shops were loaded, or ":'(" when the list is empty.
	 */
	private TextView badgeCount;

	// 다이얼로그
	private MyDialog pDialog;

	// Thread & Handler
	private Thread dataThread;
	private Handler handler;

	// 데이터 & 어뎁터
	private ShopListAdapter listviewAdapter;
	private ArrayList<ShopBean> data, selectData;

	// 기타
	private int position;
	private AdView adView = null;
	/**
	 * Set after the first successful fetch, so a later setThread call skips the network and
	 * reports success with the data already held. A failed fetch leaves it false.
	 */
	private Boolean isInited = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_new_shop_list, container,
				false);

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
		// The load starts before the list, empty text and badge are looked up. The Handler's reply
		// cannot run until init returns on the UI thread, so all three fields are set by then.
		setThread();
		lv_main = (ListView) view.findViewById(android.R.id.list);
		tv_empty = (TextView) view.findViewById(R.id.tv_month_empty);
		UniversalImageLoaderManager.applyScrollListener(lv_main);

		/* 신규 매장수 어필 */
		badgeCount = (TextView) view.findViewById(R.id.badge_count);
		badgeCount.setTypeface(Constant.typeFaceLight);
		// setAlpha takes 0 to 255, so 150 leaves the badge background about 59% opaque (150 /
		// 255).
		badgeCount.getBackground().setAlpha(150);
	}

	private void initAdam() {

	}

	private void initAdMob() {
		// adView starts null and must already hold a view before this runs.
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		adView.loadAd(adRequest);
	}

	public void onDestroy() {
		super.onDestroy();
		if (adView != null) {
			adView.destroy();
			adView = null;
		}
	}

	/**
	 * With 12 shops, the badge reads "12", the list shows them and newShopCount becomes 12. With 0
	 * shops, the badge reads ":'(", the empty text shows and newShopCount keeps its previous
	 * value. A null data leaves badge and list unchanged.
	 */
	public void getSelectData() {
		if (data != null) {
			selectData = new ArrayList<ShopBean>();
			selectData = data;
			if (selectData.size() <= 0) {
				badgeCount.setText(":'(");
			} else {
				badgeCount.setText("" + selectData.size());
			}
			setLayout(selectData);
		}
	}

	private void setLayout(ArrayList<ShopBean> data) {

		if (data == null || data.size() == 0) {
			tv_empty.setVisibility(View.VISIBLE);
		} else {
			if (getActivity() == null) {
				Log.d("shopapp", "Disappear Activity");
			} else {
				listviewAdapter = new ShopListAdapter(view.getContext(), data);
                SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
                        listviewAdapter, 0, 700);
                swingBottomInAnimationAdapter.setAbsListView(lv_main);
                lv_main.setAdapter(swingBottomInAnimationAdapter);
				tv_empty.setVisibility(View.GONE);
				// Only reached when the list is non-empty and the activity is present, so this
				// path never writes zero into the shared count.
				setNewShopCount(data.size());
			}
		}
	}

	/* 신규 매장수 셋팅하는 함수 */
	private void setNewShopCount(int newShopCount) {
		// Static field shared with ShopListActivity; whichever instance last loads a non-empty
		// list sets its value.
		ShopListActivity.newShopCount = newShopCount;
	}

	private void addListener() {
		// When setLayout built no adapter, the previous value is used; on the first load that is
		// null, so no click listener is set.
		lv_main.setOnItemClickListener(listviewAdapter);
	}

	private void setThread() {

		if (pDialog == null) {
			pDialog = MyDialog.show(getActivity(), "", "", true, true, null);
			pDialog.show();
		} else {
			if (!pDialog.isShowing()) {
				pDialog.show();
			}
		}

		// The worker only fills data and reports through handler. Unlike the favorites list it
		// passes no favorites string, and all three catch branches map to -1.
		dataThread = new Thread(new Runnable() {
			public void run() {

				MainJsonData jd = new MainJsonData();
				Message msg = new Message();

				try {
					if (!isInited) {
						data = jd.getShopList(getActivity(),
								Common.CALL_BY_NEW_SHOP, -1, null);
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

		// Built on the UI thread, so handleMessage runs there. It is assigned before
		// dataThread.start(), which keeps the worker from seeing a null handler.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				if (pDialog != null && pDialog.isShowing()) {
					pDialog.dismiss();
				}

				switch (msg.arg1) {
				case -1:
					// Any exception while building the alert is dropped, for example getString
					// throwing after the fragment detaches, so no error dialog appears then.
					try {

						AlertDialog alert = new AlertDialog.Builder(
								getActivity()).create();

						alert.setMessage(getString(R.string.NETWORK_ERROR_MSG));
						alert.setButton(getString(R.string.BTN_ACCEPT),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int id) {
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
