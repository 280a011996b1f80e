/*
 * Hosts the favorites list. onCreate requests the action bar. init then publishes this instance
 * through a static field, sets the layout and action bar, and places a new FavoritesListFragment
 * in the container. Back and Up both finish with the shared back transition.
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
import com.alletix.deliciousbusan.fragments.FavoritesListFragment;

public class FavoritesListActivity extends Activity {

	/**
	 * This is set on every init, so it points at the most recently created instance.
	 */
	public static FavoritesListActivity sherklockMainActivity;
	private ActionBar mActionBar;
    public static int currentPosition = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is requested before init calls setContentView, as the framework requires.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		
		init();
	}
	private void init() {
		sherklockMainActivity = this;
		setContentView(R.layout.favorites_list_activity);
		
		mActionBar = getActionBar();
        mActionBar.setDisplayUseLogoEnabled(false);
        mActionBar.setIcon(R.drawable.actionbar_title);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle(getString(R.string.FAVORITE_SHOP));
		
		setFragment();
	}
	
	private void setFragment() {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		FavoritesListFragment favoritesListView = new FavoritesListFragment();
		// replace swaps out any fragment already in the container, so a repeated creation does not
		// stack copies.
		ft.replace(R.id.favoritesFragment, favoritesListView);
		ft.commit();
	}
	
	@Override
	public boolean onKeyDown(int KeyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (KeyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Finishing here and then returning false leaves the key event unconsumed.
				finish();
				Common.trasitionToBack(this);
				break;
			}
		}
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			// Up acts the same as the Back key: close this screen, then play the back transition.
			finish();
			Common.trasitionToBack(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
