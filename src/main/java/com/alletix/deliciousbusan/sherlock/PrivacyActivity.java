/*
 * Shows the privacy policy screen: onCreate asks for an action bar window feature, then init sets
 * the layout, sets up the action bar with an up arrow and title, and puts a PrivacyFragment into
 * the layout's container. Both the home item and the back key finish the activity and then call
 * Common.trasitionToBack with it.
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
import com.alletix.deliciousbusan.fragments.PrivacyFragment;

/**
 * 개인정보 정책 페이지 액티비티
 */
public class PrivacyActivity extends Activity{
 	  private ActionBar mActionBar;

   	/** 액티비어스 을 처음 만들 때 호출됩니다. **/
      @Override
      protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar feature has to be requested before setContentView runs in init, because
        // the framework throws if a window feature is requested after content is added.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
  		init();
      }



	/**
	 * 초기화
	 */
	private void init() {
		setContentView(R.layout.privacy_activity);
		
		mActionBar = getActionBar();
		mActionBar.setDisplayUseLogoEnabled(false);
		mActionBar.setIcon( R.drawable.actionbar_title);
		// Turning on the up arrow makes the home item reach onOptionsItemSelected with
		// android.R.id.home.
		mActionBar.setDisplayHomeAsUpEnabled( true );
		mActionBar.setTitle(getString(R.string.PRIVACY));

		setFragment();
	}

	/**
	 * 엑션바 클릭 이벤트
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch( item.getItemId() ) {
			case android.R.id.home:
			// This ID represents the Home or Up button.
				finish();
				Common.trasitionToBack(this);
				break;
			default:
				// Any other item goes to the framework, and its return value is passed back.
				result = super.onOptionsItemSelected(item);
				break;

		}
		return result;
	}

	/**
	 * 개인정보 정책 프래그먼트
	 */
	private void setFragment(){
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		PrivacyFragment privacyFragment = new PrivacyFragment();
      
        // replace removes any fragment already in that container before adding the new one.
        ft.replace(R.id.privacyFragment, privacyFragment);
        ft.commit();
	}
	
	/**
	 * 백버튼 이벤트
	 */
	public boolean onKeyDown(int keycode, KeyEvent e) {
	    switch(keycode) {
	        case KeyEvent.KEYCODE_BACK:
	        	// Only the down action finishes the activity and runs the back transition, and the
	        	// method returns false for every key.
	        	if(e.getAction() == KeyEvent.ACTION_DOWN){
					finish();
					Common.trasitionToBack(this);
				}
	            return false;
	    }
	    return false;
	}
	


}
