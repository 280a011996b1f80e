/*
 * Shows a subway map image with a PhotoViewAttacherForSubway attached for zooming. onCreate
 * requests its window features before setting the layout. init then sets up the action bar,
 * initializes the station database through Common, shows a long hint toast and attaches the zoom
 * handler to the image. Up and back both finish the screen with the shared back transition.
 */
package com.alletix.deliciousbusan.sherlock;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.alletix.deliciousbusan.R;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.pinchzoom.PhotoViewAttacherForSubway;

public class SubwayActivity extends Activity  {
	public ActionBar mActionBar;
	private ImageView subway;	
	private PhotoViewAttacherForSubway  attacher;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		
		// If requesting the overlay feature throws, the window falls back to no title. Either
		// request happens before setContentView, as Android requires.
		try { 
			requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		} catch (Exception e) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.subway_imageview);

		init();
	}
	
	private void init() {
		
		// ActionBar
		mActionBar = getActionBar();
		mActionBar.setDisplayUseLogoEnabled(false);
		mActionBar.setIcon(R.drawable.actionbar_title);
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setTitle(getString(R.string.SHOP_OF_NEARBY_BUSAN_STATION));
		
		// 부산지하철역 db 초기화
		Common.initSubwayDB(this);
		
		
		// The station database is set up through Common before the hint toast is shown and the map
		// is attached.
		Common.makeToast(this, getString(R.string.SELECT_STATION_AFTER_ZOOMIN_MAP), Toast.LENGTH_LONG);
		
		subway = (ImageView)findViewById(R.id.subway);
		// The attacher is held in a field, so it stays referenced for the activity's lifetime.
		attacher = new PhotoViewAttacherForSubway(subway);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		
		switch (item.getItemId()) {
			case android.R.id.home:
				this.finish();
	        	Common.trasitionToBack(this);
				result = true;
				break;
				
			default:
				result = super.onOptionsItemSelected(item);
		}
		
		return result;
	}
	
	@Override
	public boolean onKeyDown(int keycode, KeyEvent e) {
		// Back finishes with the transition, but the method returns false for every key, back
		// included.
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
    protected void onResume() {
        super.onResume();
    }
	
}
