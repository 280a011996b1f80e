/*
 * Builds one ShopThemeListFragment per theme tab named in ShopThemeListActivity.tabDPName and
 * passes each a 1-based position. It shares state with that activity through static fields. When a
 * page becomes primary, it writes currentPosition and shows or dismisses a single progress dialog
 * according to progressShowing. notifyDataSetChangedFlag decides whether pages are destroyed.
 */
package com.alletix.deliciousbusan.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.alletix.deliciousbusan.dialog.MyDialog;
import com.alletix.deliciousbusan.fragments.ShopThemeListFragment;
import com.alletix.deliciousbusan.sherlock.ShopThemeListActivity;

public class ShopThemeListViewPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Fixed when the adapter is built, so tabs added to the array later are not counted.
	 */
	final int PAGE_COUNT = ShopThemeListActivity.tabDPName.length;

	private MyDialog pDialog;

	public ShopThemeListViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// 테마별 페이지 호출
		ShopThemeListFragment shopThemeListView = new ShopThemeListFragment();
		Bundle bundle = new Bundle(1);
		// Fragments get 1-based numbers; page 0 becomes 1.
		bundle.putInt("position", position + 1);
		shopThemeListView.setArguments(bundle);
		return shopThemeListView;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return ShopThemeListActivity.tabDPName[position];
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}

	// invalidate
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes every notifyDataSetChanged drop and recreate all pages.
		return FragmentPagerAdapter.POSITION_NONE;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// Stored as 1-based to match the fragment arguments.
		ShopThemeListActivity.currentPosition = position + 1;

		int i = position + 1;
		try {
			showProgress(i);
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.setPrimaryItem(container, position, object);
	}

	/**
	 * Takes a 1-based index into progressShowing; false shows the dialog, creating it on first
	 * need, and true dismisses it.
	 */
	public void showProgress(int position) {
		try {
			if (ShopThemeListActivity.progressShowing[position] == false) {
				if (pDialog == null) {
					pDialog = MyDialog.show(ShopThemeListActivity.activity, "", "", true, true, null);
					pDialog.show();
				} else {
					if (pDialog.isShowing() == false) {
						pDialog.show();
					}
				}
			} else {
				if (pDialog != null)
					pDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// When the flag is clear, nothing is destroyed and the fragment stays attached.
		if (ShopThemeListActivity.notifyDataSetChangedFlag) {
			super.destroyItem(container, position, object);
		}
	}
}
