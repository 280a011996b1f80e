/*
 * Hosts the ranking list: init builds three tab labels from string resources and sizes the shared
 * progressShowing flags from them. It then binds a RankingListViewPagerAdapter to the pager, with
 * a PagerSlidingTabStrip drawn over it. Many fields are public static, so the latest instance and
 * its lists can be reached from other classes through activity and sherklockMainActivity.
 * refreshAllFragments sets the static notifyDataSetChangedFlag before asking the adapter to
 * rebuild its pages. Home and back both finish the activity and then run Common.trasitionToBack.
 */
package com.alletix.deliciousbusan.sherlock;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ListView;

import com.astuetz.PagerSlidingTabStrip;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.alletix.deliciousbusan.R;
import com.alletix.deliciousbusan.adapter.RankingListViewPagerAdapter;
import com.alletix.deliciousbusan.bean.ShopBean;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.fragments.ShopRankingListFragment;

import java.util.ArrayList;
import java.util.Calendar;

import net.simonvt.menudrawer.Position;

/**
 * 랭킹리스트 액티비티
 */
public class RankingActivity extends Activity{
    /**
     * Both keys hold the same string, so a bundle entry stored under one is also found under the
     * other.
     */
    private static final String STATE_ACTIVE_POSITION = "net.simonvt.menudrawer.samples.LeftDrawerSample.activePosition";
    private static final String STATE_CURRENT_FRAGMENT = "net.simonvt.menudrawer.samples.LeftDrawerSample.activePosition";
    
    private Menu menu ;
    PagerSlidingTabStrip tabs;
    public static RankingActivity sherklockMainActivity;
    
    protected ListView mList;
    private String mCurrentFragmentTag;
    /**
     * Starts at -1, which is outside any valid page index.
     */
    public static int currentPosition = -1;
    public static boolean isSharedActivity = false;
    public static ShopRankingListFragment currentFragment;
	public static String[] tabDPName;
	public static boolean[] progressShowing;
 	private ActionBar mActionBar;
 	private RankingListViewPagerAdapter viewpageradapter;
 	public ViewPager mPager;
 	
 	public int currentHour,currentWeek;
 	public static Activity activity;
 	public static ArrayList<ShopBean> data;
 	public static boolean isFromDetail = false;
 	public static boolean notifyDataSetChangedFlag = false;
 	public static boolean isFiltered = false;
	
 	private AdView adView = null;
	
   	/** 액티비어스 을 처음 만들 때 호출됩니다. **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
      // These are assigned before init, so they already hold this instance while the layout and
      // pager adapter are created.
      activity = this;
      sherklockMainActivity = this;

      init();
    }
    
    /**
     * 초기화
     */
	private void init() {
		tabDPName = new String[]{getString(R.string.RANKING_TAB_1),getString(R.string.RANKING_TAB_2),getString(R.string.RANKING_TAB_3)};
		// This has one slot more than there are tabs: three labels give a four-element array, and
		// every element starts false.
		progressShowing = new boolean[tabDPName.length+1];
        setContentView(R.layout.ranking_and_theme_shop_list_activity);
        mActionBar = getActionBar();
        mActionBar.setDisplayShowTitleEnabled(true);
		mActionBar.setIcon( R.drawable.actionbar_title);

		mActionBar.setDisplayHomeAsUpEnabled( true );
        mActionBar.setTitle(getString(R.string.RANKING_ACTIONBAR_TITLE));
        
        mPager = (ViewPager)findViewById(R.id.pager);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        
        FragmentManager fm = getFragmentManager();
        ViewPager.SimpleOnPageChangeListener ViewPagerListener = new ViewPager.SimpleOnPageChangeListener(){

			@Override  
            public void onPageSelected(int position) {  
				super.onPageSelected(position);
            };
            
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            };
       };
       // The listener is set before the adapter and tab strip are attached to the pager.
       mPager.setOnPageChangeListener(ViewPagerListener);
       viewpageradapter = new RankingListViewPagerAdapter(fm);
       mPager.setAdapter(viewpageradapter);
       // The adapter must already be set on the pager, because the strip reads its page titles
       // from it and refuses a pager that has no adapter.
       tabs.setViewPager(mPager);
       tabs.setTextColor(Color.WHITE);
       addTab();
	}
	
	private void initAdam() {
	}
	
	private void initAdMob() {
	    AdRequest adRequest = new AdRequest.Builder()
	    .build();
	    adView.loadAd(adRequest);
	}
	
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current fragment tag is stored under the active-position key.
        outState.putString(STATE_ACTIVE_POSITION, mCurrentFragmentTag);
    }
    
    protected Position getDrawerPosition() {
        return Position.LEFT;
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
				result = super.onOptionsItemSelected(item);
				break;

		}
		return result;
	}

	private void addTab() {
	      for (String tabName : tabDPName) {
	      }
	}
	
	/**
	 * Returns true only for the down action of the back key, after finishing, so that key is
	 * consumed; every other key returns false.
	 */
	public boolean onKeyDown(int keycode, KeyEvent e) {
	    switch(keycode) {
	        case KeyEvent.KEYCODE_BACK:
	        	if(e.getAction() == KeyEvent.ACTION_DOWN){
					finish();
					Common.trasitionToBack(this);
					return true;
				}
	            break;
	    }
	    return false;
	}
	 
	private void refreshAllFragments() {
		// The flag is set before the adapter is notified, so it is already true while the pages
		// are being rebuilt.
		notifyDataSetChangedFlag = true;
		viewpageradapter.notifyDataSetChanged();
	}
	
	 public void onPause(){
		 super.onPause();
	 }
	 
	 public void onResume(){
		 super.onResume();
	 }
	
	public void requestDisallowInterceptTouchEvent(boolean disallow){
		// Forwards to the pager, so a child that scrolls sideways can stop the pager from taking
		// over the gesture while disallow is true.
		mPager.requestDisallowInterceptTouchEvent(disallow);
	}
    
	private void getCurrentTime(){
   		Calendar cal =  Calendar.getInstance();
   		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday) and HOUR_OF_DAY from 0 to 23, both in
   		// the default time zone; for example, a Wednesday at 3 pm gives currentWeek 4 and
   		// currentHour 15.
   		currentWeek = cal.get(Calendar.DAY_OF_WEEK);
   		currentHour = cal.get(Calendar.HOUR_OF_DAY);
	}
}
