/*
 * Shows the list of shops awaiting approval by placing a PendingShopListFragment into the
 * pendingShopFragment container, under an action bar titled PENDING_SHOP with an up arrow.
 * onCreate requests the action bar feature, then init sets the layout, configures the bar and adds
 * the fragment, in that order. The back key and the up arrow both finish the activity with
 * Common's back transition.
 */
package com.alletix.deliciousbusan.sherlock;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;

import com.alletix.deliciousbusan.R;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.fragments.PendingShopListFragment;

/**
 * 승인 대기중인 맛집 리스트 액티비티
 */
public class PendingShopListActivity extends Activity {

	//액션바
	private ActionBar mActionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, which init calls next.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		init();
	}

	/**
	 * 변수 초기화
	 */
	private void init() {
		setContentView(R.layout.pending_shop_list_activity);

		// getActionBar returns the bar requested in onCreate; DisplayHomeAsUp makes the icon
		// deliver android.R.id.home to onOptionsItemSelected.
		mActionBar = getActionBar();
		mActionBar.setDisplayUseLogoEnabled(false);
		mActionBar.setIcon(R.drawable.actionbar_title);
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setTitle(getString(R.string.PENDING_SHOP));

		setFragment();
	}

	/**
	 * 프래그먼트를 설정한다.
	 */
	private void setFragment() {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		PendingShopListFragment pendingShopListView = new PendingShopListFragment();
		// replace swaps out whatever fragment the container holds, so a recreated activity ends up
		// with a fresh fragment in place of a restored one.
		ft.replace(R.id.pendingShopFragment, pendingShopListView);
		ft.commit();
	}

	/**
	 * 키 다운 이벤트 처리
	 */
	@Override
	public boolean onKeyDown(int KeyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (KeyCode) {
			case KeyEvent.KEYCODE_BACK:
				finish();
				Common.trasitionToBack(PendingShopListActivity.this);
				break;
			}
		}
		// Every key, back included, is reported unhandled by returning false; back still finishes
		// first.
		return false;
	}

	/**
	 * 옵션 아이템 클릭 처리
	 *
	 * @param item
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:			// app icon clicked in action bar
			finish();
			Common.trasitionToBack(PendingShopListActivity.this);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
