/*
 * Lists shops for one subway station by hosting a SubwayShopListFragment. onCreate requests the
 * action bar before init sets the layout. init then titles the bar with the station name from the
 * Intent extra "s_name" and puts a new fragment in the container.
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
import com.alletix.deliciousbusan.fragments.SubwayShopListFragment;

public class SubwayShopListActivity extends Activity {
	private ActionBar mActionBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

		init();
	}
	
	private void init() {
		setContentView(R.layout.new_shop_list_activity);
		
		// ActionBar
		mActionBar = getActionBar();
		mActionBar.setDisplayUseLogoEnabled(false);
		mActionBar.setIcon(R.drawable.actionbar_title);
		mActionBar.setDisplayHomeAsUpEnabled(true);
		// The title is WITH_SUBWAY text + " - " + the station name + STATION text. A missing
		// "s_name" extra puts the text "null" in its place.
		mActionBar.setTitle(getString(R.string.WITH_SUBWAY)+" - " + getIntent().getStringExtra("s_name") + getString(R.string.STATION));

		setFragment();
	}
	
	private void setFragment() {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		
		SubwayShopListFragment newShopListView = new SubwayShopListFragment();
		// replace removes any fragment already in the container, so each onCreate, including one
		// after recreation, ends with a fresh fragment.
		ft.replace(R.id.newShopFragment, newShopListView);
		
		ft.commit();
	}
	
	@Override
	public boolean onKeyDown(int keycode, KeyEvent e) {
		// Back finishes with the transition, but the method still returns false.
		if (e.getAction() == KeyEvent.ACTION_DOWN) {
		    switch(keycode) {
		        case KeyEvent.KEYCODE_BACK:
		        	this.finish();
		        	Common.trasitionToBack(this);
		            break;
		    }
		}
	 
	    return false;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		
		switch (item.getItemId()) {
			// Up only finishes the screen; unlike the back key, it applies no Common back
			// transition.
			case android.R.id.home:
				this.finish();
				result = true;
				break;
				
			default:
				result = super.onOptionsItemSelected(item);
		}
		
		return result;
	}
    
}
