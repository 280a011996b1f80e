/*
 * Lets the user toggle three push settings and keeps them in local preferences and on the server.
 * Each switch starts from its stored preference. A change writes the preference at once and
 * records the switch in switchList, with its new state as the view tag. When the activity is
 * destroyed, each recorded switch's final state is posted to the server on its own background
 * thread. The switch's resource entry name is used as the setting type.
 */
package com.alletix.deliciousbusan.sherlock;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;
import android.widget.CompoundButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.alletix.deliciousbusan.R;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.common.Constant;
import com.alletix.deliciousbusan.common.MargoHttpClient;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.HashSet;
import java.util.Set;

public class ConfigurationActivity extends Activity implements android.widget.CompoundButton.OnCheckedChangeListener {

	
	public static ActionBar mActionBar;
	private SwitchButton newShopSwitch;
	private SwitchButton newReviewSwitch;
	private SwitchButton mannerModeSwitch;
	final int STATUS = 1;
	private AdView adView = null;
	
	/**
	 * This is a set, so a switch toggled several times is sent only once, with the state its tag
	 * last held.
	 */
	private Set<SwitchButton> switchList = new HashSet<SwitchButton>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The action bar feature must be requested before setContentView, or the framework throws.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.configuration_activity);
		
		init();
	}

	private void init() {
        mActionBar = getActionBar();
        mActionBar.setDisplayUseLogoEnabled(false);
        mActionBar.setIcon(R.drawable.actionbar_title);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle(getString(R.string.SLIDE_MENU_CONFIGURATION));
        
        newShopSwitch = (SwitchButton)findViewById(R.id.newShopSwitch);
        newReviewSwitch = (SwitchButton)findViewById(R.id.newReviewSwitch);
        mannerModeSwitch = (SwitchButton)findViewById(R.id.mannerModeSwitch);
        
        // States are loaded before the listeners are attached; otherwise setChecked would fire
        // onCheckedChanged, rewriting preferences and queueing server calls for values the user
        // never changed.
        newShopSwitch.setChecked(Common.getConfigurationFromPreference(this, Constant.CONFIGURATION_PUSH_NEW_SHOP));
        newReviewSwitch.setChecked(Common.getConfigurationFromPreference(this, Constant.CONFIGURATION_PUSH_NEW_REVIEW));
        mannerModeSwitch.setChecked(Common.getConfigurationFromPreference(this, Constant.CONFIGURATION_PUSH_MANNER_MODE));
        
        newShopSwitch.setOnCheckedChangeListener(ConfigurationActivity.this);
        newReviewSwitch.setOnCheckedChangeListener(ConfigurationActivity.this);
        mannerModeSwitch.setOnCheckedChangeListener(ConfigurationActivity.this);
	}


    private void initAdMob() {
        // Initiate a generic request to load it with an ad
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			// Up behaves like Back: close this screen, then play the shared back transition.
			finish();
			Common.trasitionToBack(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int KeyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (KeyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back finishes with the back transition; returning false leaves the key event
				// unconsumed.
				finish();
				Common.trasitionToBack(this);
				break;
			}
		}
		return false;
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		buttonView.setTag(isChecked);
		switchList.add((SwitchButton)buttonView);
		
		if(buttonView == newShopSwitch) {
			Common.setConfigurationToPreference(this, Constant.CONFIGURATION_PUSH_NEW_SHOP, isChecked);
		} else if(buttonView == newReviewSwitch) {
			Common.setConfigurationToPreference(this, Constant.CONFIGURATION_PUSH_NEW_REVIEW, isChecked);
		} else if(buttonView == mannerModeSwitch) {
			Common.setConfigurationToPreference(this, Constant.CONFIGURATION_PUSH_MANNER_MODE, isChecked);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Server sync runs only here, so every change made during the visit is sent in one batch
		// when the screen goes away.
		processConfigurationToServer();
		
	}
	
	private void processConfigurationToServer() {
		for(SwitchButton sb : switchList) {
			Object tag = sb.getTag();
			if(tag == null) {
				continue;
			}
			if((Boolean)tag == true) {
				// The entry name of the switch's id, such as newShopSwitch, is the configType the
				// server receives.
				sendConfigurationToServer(true, getResources().getResourceEntryName(sb.getId()));
			} else {
				sendConfigurationToServer(false, getResources().getResourceEntryName(sb.getId()));
			}
		}
	}

	private void sendConfigurationToServer(final boolean isOn, final String configType) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				MargoHttpClient client = new MargoHttpClient();
				String url = null;
				
				// Turning a switch on posts to the remove-disabled endpoint; turning it off posts
				// to the add-disabled endpoint.
				if(isOn) {
					url = Constant.DELICIOUS_DATA_HOST + "/user/removeConfigurationDisabledValue.do";
				} else {
					url = Constant.DELICIOUS_DATA_HOST + "/user/addConfigurationDisabledValue.do";
				}
				
				try {
					// The IMEI lookup uses ShopListActivity's static activity reference, not this
					// screen.
					client.setParam("imei", Common.getIMEI(ShopListActivity.activity));
					client.setParam("configType", configType);
					client.postForJSON(url);
				} catch (Exception e) {
					// Failures are only printed, and nothing is retried.
					e.printStackTrace();
				}
			}
		}).start();
		
	}
}
