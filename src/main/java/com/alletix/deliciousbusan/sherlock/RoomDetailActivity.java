/*
 * Reads the room from the "data" extra, puts its name in the action bar title and fills the pager
 * with RoomDetailViewPagerAdapter, adding one action bar tab for each name in tabDPName. The pager
 * and the tabs keep each other in step: a swiped page selects its tab, and a chosen tab moves the
 * pager. Both the back key and the up button finish the screen with the app's back transition, and
 * onActivityResult completes a KakaoTalk log-in.
 */
package com.alletix.deliciousbusan.sherlock;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.alletix.deliciousbusan.R;
import com.alletix.deliciousbusan.adapter.RoomDetailViewPagerAdapter;
import com.alletix.deliciousbusan.bean.ShopBean;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.sign.Sign;
import com.kakao.auth.APIErrorResult;
import com.kakao.auth.Session;
import com.kakao.usermgmt.MeResponseCallback;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.UserProfile;

/**
 * Shows one room, passed in the "data" extra (and its room tab in "position"), on two pages: the
 * room's details and its reviews, chosen with action bar tabs.
 */
public class RoomDetailActivity extends Activity {
	/**
	 * This is static and rebuilt from the string resources on each init, so it holds the names of
	 * the screen created last.
	 */
	public static String[] tabDPName; // Tab명
	private ShopBean data;
	private ActionBar mActionBar;
	public ViewPager mPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features before setContentView and throws if one is requested
		// after it.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_detail_content);
		init();
	}

	private void init() {
		tabDPName = new String[] { getString(R.string.BUSAN_DETAIL_TAB_1), getString(R.string.BUSAN_DETAIL_TAB_3) };
		// A screen started with no extras, or with no ShopBean under "data", fails here or when
		// the title is set.
		data = (ShopBean) getIntent().getExtras().get("data");
		// The room pages have no titles for the tab strip: the action bar carries the tabs.
		findViewById(R.id.tabs).setVisibility(View.GONE);
		mPager = (ViewPager) findViewById(R.id.pager);

		mActionBar = getActionBar();
		mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		mActionBar.setTitle(data.getName());
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setDisplayUseLogoEnabled(false);
		mActionBar.setIcon(R.drawable.actionbar_title);

		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mActionBar.setSelectedNavigationItem(position);
			}
		});
		// The adapter is set before the tabs are added, because adding the first tab selects it
		// and its listener moves the pager.
		mPager.setAdapter(new RoomDetailViewPagerAdapter(getFragmentManager(), data));

		ActionBar.TabListener tabListener = new ActionBar.TabListener() {
			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}

			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
				// The chosen tab's index becomes the pager's page, so tab i shows page i.
				mPager.setCurrentItem(tab.getPosition());
			}

			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}
		};
		for (String tabName : tabDPName) {
			mActionBar.addTab(mActionBar.newTab().setText(tabName).setTabListener(tabListener));
		}
	}

	/**
	 * Lets a child view stop the pager from taking its horizontal swipes.
	 */
	public void requestDisallowInterceptTouchEvent(boolean disallow) {
		mPager.requestDisallowInterceptTouchEvent(disallow);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The up button is handled the same way as the back key below.
			finish();
			Common.trasitionToBack(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent e) {
		if (keycode == KeyEvent.KEYCODE_BACK) {
			finish();
			Common.trasitionToBack(this);
			return true;
		}
		return super.onKeyDown(keycode, e);
	}

	/** The KakaoTalk log-in of the review page's login dialog comes back here, as in ShopDetailActivity. */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// When the KakaoTalk session takes the result, the user's profile is requested; any other
		// result goes to the default handling.
		if (Session.getCurrentSession().handleActivityResult(requestCode, resultCode, intent)) {
			UserManagement.requestMe(new MeResponseCallback() {
				@Override
				public void onSuccess(UserProfile userProfile) {
					// Only a fetched profile signs the user in. A user who has not signed up, a
					// closed session or a failed request leaves things unchanged and shows no
					// message.
					Sign.getInstance(RoomDetailActivity.this).kakaoSignInProcess(userProfile);
				}

				@Override
				public void onNotSignedUp() {
				}

				@Override
				public void onSessionClosedFailure(APIErrorResult errorResult) {
				}

				@Override
				public void onFailure(APIErrorResult errorResult) {
				}
			});
		} else {
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}
}
