/*
 * Shows one shop's detail screen as a three-tab ViewPager with a tab strip, filled by
 * ShopDetailViewPagerAdapter from the ShopBean passed in the launching Intent under "data".
 * onCreate requests the action bar feature before setting the layout, then init wires the pager,
 * adapter and tabs, and may jump straight to the review tab when the shared
 * MainActivity.isEnterByReviewPush flag is "Y". The action bar offers up-navigation, a blog search
 * for the shop shown in WebviewActivity, and an email request to edit the shop's details. Activity
 * results from a Kakao login go through the Kakao session and then to Sign.
 */
package com.alletix.deliciousbusan.sherlock;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Toast;

import com.astuetz.PagerSlidingTabStrip;
import com.alletix.deliciousbusan.MainActivity;
import com.alletix.deliciousbusan.R;
import com.alletix.deliciousbusan.adapter.ShopDetailViewPagerAdapter;
import com.alletix.deliciousbusan.bean.ShopBean;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.common.Constant;
import com.alletix.deliciousbusan.fragments.ShopReviewFragment;
import com.alletix.deliciousbusan.sign.Sign;
import com.alletix.deliciousbusan.webview.WebviewActivity;
import com.kakao.auth.APIErrorResult;
import com.kakao.auth.Session;
import com.kakao.usermgmt.MeResponseCallback;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.UserProfile;

import java.net.URLEncoder;

public class ShopDetailActivity extends Activity  {
	private ShopDetailViewPagerAdapter viewpageradapter;
	private ShopBean data; // shop info
	private ActionBar mActionBar;
	PagerSlidingTabStrip tabs;
	/**
	 * Filled in init from string resources; being public static, it holds the labels of the most
	 * recently created detail screen.
	 */
	public static String[] tabDPName; // Tab명
	private Menu favoriteMenu;
	
	public static String firstImageUrl = null;
	public static String currentImageUrl = null;
	
	public  ViewPager mPager; // The {@link ViewPager} that will display the three primary
							  // sections of the app, one at a time.

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must come before setContentView, or Android throws.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_detail_content);
		init();
	}
  
    private void init() {
    	tabDPName = new String[] {getString(R.string.BUSAN_DETAIL_TAB_1), getString(R.string.BUSAN_DETAIL_TAB_2), getString(R.string.BUSAN_DETAIL_TAB_3)};
    	
    	//Extract data included in the Intent
    	data = (ShopBean) getIntent().getExtras().get("data");
    	mPager = (ViewPager) findViewById(R.id.pager);
        // Attach the pager to the activity
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        
        Bundle sendData = new Bundle();
		sendData.putSerializable("data", data);
		
		// ActionBar
		mActionBar = getActionBar();
		// The title comes from the ShopBean read from the Intent extras; a launch without a
		// ShopBean under "data" fails there with an exception.
		mActionBar.setTitle(data.getName());
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setDisplayUseLogoEnabled(false);
		mActionBar.setIcon(R.drawable.actionbar_title);
    	
        ViewPager.SimpleOnPageChangeListener ViewPagerListener = new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
			}
        };
        
        // Get the fragment manager 
		FragmentManager fm = getFragmentManager();
		
        // Set page change listener to view pager
        mPager.setOnPageChangeListener(ViewPagerListener);
        
		// The adapter gets the same ShopBean, so every tab page is built for this shop.
		viewpageradapter = new ShopDetailViewPagerAdapter(fm, data);
		
		// Set ViewPager to Adapater
		mPager.setAdapter(viewpageradapter);
        
		// Atteach the view pager to the tab strip
        tabs.setViewPager(mPager);
        // Set tab strip text color
        tabs.setTextColor(Color.WHITE); 
        
        addTab();
        // Runs after setAdapter and setViewPager, so setCurrentItem has real pages to move to and
        // the strip follows it.
        jumpTabFromReviewPush();
        
	}
    
    /**
     * The shared flag is cleared after the jump, so a detail screen opened later in the normal way
     * starts on the first tab.
     */
    private void jumpTabFromReviewPush() {
		if( (MainActivity.isEnterByReviewPush != null) && ("Y".equals(MainActivity.isEnterByReviewPush)) ) {
			// 리뷰 등록 푸시로 온 경우, 리뷰탭으로 페이지 이동함
			mPager.setCurrentItem(2);
			
			MainActivity.isEnterByReviewPush = null; // 변수 널 초기화
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void addTab() {
    	for (String dpName : tabDPName) {
    	}
		
	}
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
    	boolean result;
    	
		switch (item.getItemId()) {
	        case android.R.id.home:
	        	// Up behaves like the back key: the screen finishes, then Common applies the
	        	// shared back transition.
	        	this.finish();
	        	Common.trasitionToBack(this);
	            result = true;
	            break;
	            
	        case R.id.bar_shop_detail_item_3:
	        	// naver 통합블로그로 연동
	        	// 네이버 검색 => 상호+지역
	        	Intent intent = new Intent(this, WebviewActivity.class);
	    		// The query is the shop name, an encoded space and the area label. The label is
	    		// found by mapping the area code to a 1-based tab position in
	    		// Constant.POSITION_OF_SHOP and reading ShopListActivity.tabDPName at position -
	    		// 1, so position 3 gives tabDPName[2]. An area code missing from the map unboxes
	    		// null and throws. One-argument URLEncoder.encode uses the platform default
	    		// charset.
	    		String url = "http://m.search.naver.com/search.naver?sm=mtb_hty.top&where=m_blog&query="
	    					 + URLEncoder.encode(data.getName())
	    					 + URLEncoder.encode(" ") 
	    					 + URLEncoder.encode( ShopListActivity.tabDPName[Constant.POSITION_OF_SHOP.get(data.getAreaCode())-1]) ;
	    		intent.putExtra("url", url);
	    		intent.putExtra("shopName", data.getName() + " " + getString(R.string.RESULT_SEARCH));
	    		intent.putExtra("isUseChromeClient", false);
	    		startActivity(intent);
	        	result = true;
	        	break;
	        	
	        case R.id.bar_shop_detail_item_9:
	        	// ACTION_SENDTO with a mailto Uri offers only email apps; the subject and body are
	        	// prefilled with the shop id and name so the request names the shop.
	        	Uri uri = Uri.parse("mailto:feedback@shop.example");
	        	Intent it = new Intent(Intent.ACTION_SENDTO, uri);
	        	it.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.DETAIL_WANT_TO_MODIFY) );
	        	it.putExtra(Intent.EXTRA_TEXT, "SHOP ID : " + data.getId() + "\nSHOP Name : "+ data.getName() + "\n\n수정 요청사항 : \n" );
	        	startActivity(it);
	        	result = true;
	        	break;
	            
	        default:
	        	result = super.onOptionsItemSelected(item);
		}
		
		return result;
	}
    
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu items for use in the action bar
		MenuInflater inflater = getMenuInflater();
		// The field keeps the same Menu object that the items are inflated into just below.
		favoriteMenu = menu;
		
		inflater.inflate(R.menu.bar_shop_detail, menu);
		return super.onCreateOptionsMenu(menu);
	}
	

	
	/**
	 * Forwards to the pager, so a child view can stop the pager from taking over a drag.
	 */
	public void requestDisallowInterceptTouchEvent(boolean disallow) {
		mPager.requestDisallowInterceptTouchEvent(disallow);
	}
    
	@Override
	public boolean onKeyDown(int keycode, KeyEvent e) {
		// Back is consumed only on ACTION_DOWN. Every other key returns false without calling
		// super.onKeyDown, so the Activity's default key handling never runs for them.
		if (e.getAction() == KeyEvent.ACTION_DOWN) {
		    switch(keycode) {
		        case KeyEvent.KEYCODE_BACK:
		        	this.finish();
		        	Common.trasitionToBack(this);
		            return true;
		    }
		}
	 
	    return false;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Here data is the result Intent parameter, which hides the ShopBean field. The Kakao
		// session looks at the result first. If it takes it, the user's profile is requested and,
		// on success, handed to Sign for the app's own sign-in. Any other result goes to super.
		if (Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data)) {
			ShopReviewFragment item = (ShopReviewFragment) viewpageradapter.getItem(2);
			
			UserManagement.requestMe(new MeResponseCallback() {
				@Override
				public void onFailure(APIErrorResult errorResult) {
					// Only a plain failure shows a toast; the session-closed and not-signed-up
					// callbacks do nothing.
					Toast.makeText(ShopDetailActivity.this, "failed to update profile. msg = " + errorResult, Toast.LENGTH_LONG).show();
				}

				@Override
				public void onSessionClosedFailure(APIErrorResult errorResult) {
				}

				@Override
				public void onNotSignedUp() {
				}

				@Override
				public void onSuccess(UserProfile userProfile) {
					Sign.getInstance(ShopDetailActivity.this).kakaoSignInProcess(userProfile);
				}
			});
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
   
	
}
