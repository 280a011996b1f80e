/*
 * Shows the shop list for one tab of RoomListActivity and loads it on a background thread.
 * onCreateView registers this fragment as the activity's current fragment, then onActivityCreated
 * runs init, which reads the tab position and room type and starts the load through setThread. The
 * worker fetches the list only on the first run, then posts a result code to a Handler on the main
 * thread. That handler closes the spinner and either builds the animated list and its click
 * listener, or shows an error alert that finishes the activity. The fragment shares static state
 * with RoomListActivity, including currentPosition, progressShowing and tabDPName.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alletix.deliciousbusan.R;
import com.alletix.deliciousbusan.adapter.RoomListAdapter;
import com.alletix.deliciousbusan.bean.ShopBean;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.data.MainJsonData;
import com.alletix.deliciousbusan.dialog.MyDialog;
import com.alletix.deliciousbusan.imageLoader.UniversalImageLoaderManager;
import com.alletix.deliciousbusan.sherlock.RoomDetailActivity;
import com.alletix.deliciousbusan.sherlock.RoomListActivity;
import com.alletix.deliciousbusan.webview.WebviewActivity;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class RoomListFragment extends Fragment implements AdapterView.OnItemClickListener {
	private View view;
	private ListView lv_main;
	private TextView tv_empty;

	/**
	 * The tab index from the arguments, -1 if missing; it is compared with
	 * RoomListActivity.currentPosition, indexes progressShowing and, minus one, tabDPName.
	 */
	private int position;

	private int roomType;

	private Thread dataThread;
	private Handler handler;
	private ArrayList<ShopBean> data;
	private ArrayList<ShopBean> selectData;
	private RoomListAdapter fla;
	// 이미 호출되었는지 확인하는 필드
	private Boolean isInited = false;
	private MyDialog pDialog;

	private RoomListActivity activity;
	private int year;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Registering before inflating makes this fragment the activity's current one as soon as
		// its view is created.
		RoomListActivity.currentFragment = RoomListFragment.this;
		View view = inflater.inflate(R.layout.fragment_room_list, container, false);
		this.view = view;
		activity = (RoomListActivity) getActivity();
		return view;
	}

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
		position = getArguments().getInt("position", -1);

		roomType = getArguments().getInt("roomType", -1);
		// setThread runs before lv_main is found, which is fine because the handler's message is
		// processed on the main thread only after init returns.
		setThread(position, year);
		lv_main = (ListView) view.findViewById(android.R.id.list);
		tv_empty = (TextView) view.findViewById(R.id.tv_month_empty);

		UniversalImageLoaderManager.applyScrollListener(lv_main);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * selectData ends up referring to the same list as data, not to the freshly created list.
	 */
	public void getSelectData() {

		if (data != null) {
			selectData = new ArrayList<ShopBean>();
			selectData = data;

			setLayout(selectData);
		}

	}

	private void setLayout(ArrayList<ShopBean> data) {
		if (null == data || data.size() == 0) {

			tv_empty.setVisibility(View.VISIBLE);

		} else {
			// If the fragment has lost its activity, it returns before building the adapter and
			// before marking progress.
			if (getActivity() == null) {
				Log.d("appdev", "Disappear Activity");
				return;
			}
			fla = new RoomListAdapter(getActivity(), data);
			SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(fla, 0, 700);
			swingBottomInAnimationAdapter.setAbsListView(lv_main);
			lv_main.setAdapter(swingBottomInAnimationAdapter);
			tv_empty.setVisibility(View.GONE);
		}
		// Marks this tab's load as finished; if it is the visible tab, the spinner is dismissed,
		// and a dialog is created first when none exists so that dismiss has an instance.
		RoomListActivity.progressShowing[position] = true;
		if (RoomListActivity.currentPosition == position) {
			if (pDialog == null) {
				pDialog = MyDialog.show(RoomListActivity.activity, "", "", true, true, null);
			}
			pDialog.dismiss();
		}

	}

	private void addListener() {
		lv_main.setOnItemClickListener(this);
	}

	private void setThread(final int month, final int year) {
		// Only the tab matching RoomListActivity.currentPosition shows the spinner while loading.
		if (position == RoomListActivity.currentPosition) {
			// The spinner is created and shown on first use, or shown again if it already exists
			// but is hidden.
			if (pDialog == null) {
				pDialog = MyDialog.show(view.getContext(), "", "", true, true, null);
				pDialog.show();
			} else if (!pDialog.isShowing()) {
				pDialog.show();
			}
		}
		dataThread = new Thread(new Runnable() {

			@Override
			public void run() {

				MainJsonData jd = new MainJsonData();
				Message msg = new Message();
				try {
					// After the first successful fetch the network call is skipped, and arg1 is
					// still 0, so the handler re-renders from the cached list.
					if (!isInited) {

						data = jd.getShopList(getActivity(), Common.CALL_BY_ROOM, roomType, "");
						isInited = true;
					}
					// arg1 is 0 on success and -1 on any failure, network or other.
					msg.arg1 = 0;

				} catch (UnknownHostException u) {
					msg.arg1 = -1;

				} catch (IOException ie) {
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

				if (pDialog != null) {
					if (pDialog.isShowing()) {
						pDialog.dismiss();

					}
				}

				// Case 0 shows the list and only then wires the click listener, so clicks never
				// arrive before fla exists.
				switch (msg.arg1) {
				case 0:
					getSelectData();

					addListener();
					break;

				case -1:
					try {
						// The alert's only button finishes the host activity, so a failed load
						// leaves the screen.
						AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
						alert.setMessage(getString(R.string.NETWORK_ERROR_MSG));
						alert.setButton(getString(R.string.BTN_ACCEPT), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								getActivity().finish();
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
		// the handler must exist before the worker thread can post to it
		dataThread.start();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

		// The position parameter is the clicked row, while this.position is the tab index.
		ShopBean vo = fla.getItem(position);

		// premium
		Intent intent;
		// Items with dataType 2 open a web page whose URL is stored in the parking field, and log
		// the click off the main thread.
		if (vo.getDataType() == 2) {
			intent = new Intent(getActivity(), WebviewActivity.class);
			String url = vo.getParking();
			intent.putExtra("url", url);
			intent.putExtra("shopName", getString(R.string.PREMIUM_LINK));
			intent.putExtra("isUseChromeClient", false);
			String tabText = "Room_";
			try {
				// The tab name is at position-1; if that index is out of range, the keyword stays
				// "Room_".
				tabText += RoomListActivity.tabDPName[this.position - 1];
			} catch (Exception e) {
			}

			final String keyword = tabText;
			final String subject = vo.getName();
			// The email comes from the "ShopReview" preferences and defaults to "".
			final String email = getActivity().getSharedPreferences("ShopReview", Activity.MODE_PRIVATE).getString("email", "");
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Common.loggingSearchKeywordAndClickItem(getActivity(), keyword, subject, email);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}).start();
		} else {
			// Other items log an analytics hit off the main thread and open RoomDetailActivity
			// with the bean under "data" and the tab position.
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						Common.hitAnaytics(getActivity(), "Room_" + fla.getItem(position).getName());

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}).start();

			intent = new Intent(getActivity(), RoomDetailActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("data", fla.getItem(position));
			b.putInt("position", this.position);
			intent.putExtras(b);

		}

		startActivity(intent);

	}

}
