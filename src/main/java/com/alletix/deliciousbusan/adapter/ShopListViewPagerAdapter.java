/*
 * Supplies the shop-list tabs, each a new ShopListFragment given a 1-based "position", with titles
 * and count from ShopListActivity.tabDPName. Returning POSITION_NONE makes the pager treat every
 * page as changed on notifyDataSetChanged, while destroyItem lets the base class remove a page
 * only when ShopListActivity.notifyDataSetChangedFlag is set. Each time the pager sets the primary
 * page, its 1-based index goes to ShopListActivity.currentPosition and a shared progress dialog is
 * shown or dismissed for it.
 */
package com.alletix.deliciousbusan.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.alletix.deliciousbusan.dialog.MyDialog;
import com.alletix.deliciousbusan.fragments.ShopListFragment;
import com.alletix.deliciousbusan.sherlock.ShopListActivity;

/**
 * 맛집 리스트 탭 화면 adapter
 * 
 */
public class ShopListViewPagerAdapter extends FragmentPagerAdapter {

	final int PAGE_COUNT = ShopListActivity.tabDPName.length;
	private MyDialog pDialog;
	
	public ShopListViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return ShopListActivity.tabDPName[position];
	}

	@Override
	public Fragment getItem(int position) {
		
		Fragment fragment;
		ShopListFragment shopListView = new ShopListFragment();
		Bundle bundle = new Bundle(1);
		bundle.putInt("position", position + 1);
		shopListView.setArguments(bundle);

		fragment = shopListView;
		return fragment;
	}
	
	@Override
	public int getCount() {
		return PAGE_COUNT;
	}
	
	@Override
	public int getItemPosition(Object object) {
	    return POSITION_NONE;
	}
	
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
	    ShopListActivity.currentPosition = position+1;
	    int currentPosition = position+1;
	    
	    try {
	    	showProgress(currentPosition);
	    	
	    } catch (Exception e) {
			e.printStackTrace();
		} 

	    super.setPrimaryItem(container, position, object);
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		
		if(ShopListActivity.notifyDataSetChangedFlag)
	    	super.destroyItem(container, position, object);
	}
	
	/**
	 * 화면전환 progress 설정
	 * @param position
	 */
	public void showProgress(int position) {
		try {
			// Indexed with the 1-based position, e.g. the first tab reads index 1, so the array
			// needs a slot one past the page count. A false entry shows the dialog and a true one
			// dismisses it.
			if(!ShopListActivity.progressShowing[position]) {
				
				// Created once and reused; showing it only when hidden keeps repeated
				// setPrimaryItem calls from stacking dialogs.
				if (pDialog == null) {
					
					pDialog = MyDialog.show(ShopListActivity.activity, "", "", true, true, null);
					pDialog.show();
				}else if(!pDialog.isShowing()) {
					
					pDialog.show();
				}
			} else {
				if(pDialog != null) pDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
