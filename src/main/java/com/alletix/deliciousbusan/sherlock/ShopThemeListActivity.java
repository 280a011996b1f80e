/*
 * Shows shop lists in six theme tabs, using a ViewPager with a tab strip, and opens on a tab
 * picked from the current day and hour. onCreate picks that tab first and stores this instance in
 * static fields; init then builds the action bar, pager, ShopThemeListViewPagerAdapter and tabs,
 * and moves to the chosen tab. The action bar carries a search box that opens SearchedListActivity
 * and a food-category filter menu. Choosing a category rewrites the shared categoryFilter array,
 * keeps every tab page alive and asks the adapter to rebuild. Much of the state, including the
 * filter, the progress flags and the current instance, is public static and shared.
 */
package com.alletix.deliciousbusan.sherlock;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.SearchView;

import com.astuetz.PagerSlidingTabStrip;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.alletix.deliciousbusan.R;
import com.alletix.deliciousbusan.adapter.ShopThemeListViewPagerAdapter;
import com.alletix.deliciousbusan.bean.ShopBean;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.common.Constant;
import com.alletix.deliciousbusan.fragments.ShopThemeListFragment;

import java.util.ArrayList;
import java.util.Calendar;

import net.simonvt.menudrawer.Position;

public class ShopThemeListActivity extends Activity {
	private static final String STATE_ACTIVE_POSITION = "net.simonvt.menudrawer.samples.LeftDrawerSample.activePosition";
	private static final String STATE_CURRENT_FRAGMENT = "net.simonvt.menudrawer.samples.LeftDrawerSample.activePosition";
	
	@SuppressWarnings("unused")
	private String mCurrentFragmentTag;
	protected ListView mList;
	private ShopThemeListViewPagerAdapter viewpageradapter;
	private ActionBar mActionBar;
	PagerSlidingTabStrip tabs;
	private Menu menu;
	private boolean isHG;
	
	/**
	 * Filled by getCurrentTime: currentWeek is Calendar.DAY_OF_WEEK, from Sunday 1 to Saturday 7,
	 * and currentHour runs from 0 to 23.
	 */
	public int currentWeek, currentHour;
	
	
	public  ViewPager mPager;
	/**
	 * Starts at -1 and is never assigned in this class. The filter handler uses it to index
	 * progressShowing, so by then it must hold a valid tab index.
	 */
	public static int currentPosition = -1 ;
	public static String[] tabDPName;
	
	/**
	 * Holds one flag per tab plus one extra slot; init sizes it from tabDPName, giving 7 for the
	 * six tabs.
	 */
	public static boolean[] progressShowing;
	public static Activity activity;
	public static ArrayList<ShopBean> data;
	public static ShopThemeListFragment currentFragment;
	/**
	 * Eight flags, one for each category menu item other than "all"; item order n maps to index n
	 * - 1. All true means no category filter.
	 */
	public static Boolean[] categoryFilter = {true, true, true, true, true, true, true, true};
	public static boolean isSharedActivity = false;
	public static ShopThemeListActivity sherklockMainActivity;
	public static boolean isFromDetail = false;
	public static boolean notifyDataSetChangedFlag = false;
	public static boolean isFiltered = false;
	
	/**
	 * The tab opened at start. getSmartPosition overwrites it before init runs, and 5 is the last
	 * of the six tabs.
	 */
	public int smartPosition = 5;

	/** AdMob start. */
	private AdView adView = null;
	/** AdMob end. */
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		
		// Must run before init, because init ends with setCurrentItem(smartPosition).
		getSmartPosition(); // 스마트포지션 좌표 구하기
		
		// These static references point to the live screen and are replaced each time a new
		// instance is created.
		activity = this;
		sherklockMainActivity = this;
		init();
	}
	
	
	private void init() {
		tabDPName = new String[] { getString(R.string.THEME_TAB_0),
				getString(R.string.THEME_TAB_1),
				getString(R.string.THEME_TAB_2),
				getString(R.string.THEME_TAB_3),
				getString(R.string.THEME_TAB_4),
				getString(R.string.THEME_TAB_5) };
		
		
		// True when the upper-cased Build.MANUFACTURER contains "LG".
		isHG = Build.MANUFACTURER.toUpperCase().indexOf("LG") != -1;
		
		progressShowing = new boolean[tabDPName.length+1];
		
		// setContentView comes after requestFeature in onCreate, as Android requires.
		setContentView(R.layout.ranking_and_theme_shop_list_activity);
		
		// ActionBar
		mActionBar = getActionBar();
		mActionBar.setDisplayShowTitleEnabled(true);
		mActionBar.setIcon(R.drawable.actionbar_title);
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setTitle(getString(R.string.THEME_ACTIONBAR_TITLE));
		
		
		// The ViewPager
	    mPager = (ViewPager) findViewById(R.id.pager);
	    
	    // Attach the pager to the activity
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        
        // Get the fragment manager 
        FragmentManager fm = getFragmentManager();
        
        // Set page change listener to view pager
	    ViewPager.SimpleOnPageChangeListener ViewPagerListener = new ViewPager.SimpleOnPageChangeListener() {
	    	
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			
	    };
	    mPager.setOnPageChangeListener(ViewPagerListener);
	    
		viewpageradapter = new ShopThemeListViewPagerAdapter(fm);
		
		// Set ViewPager to Adapater
		mPager.setAdapter(viewpageradapter);
		
		// Atteach the view pager to the tab strip
        tabs.setViewPager(mPager);
        
        // Set tab strip text color
        tabs.setTextColor(Color.WHITE); 
        
        addTab();
        
        // Runs after the adapter and tab strip are attached, so the jump lands on a real page and
        // the strip highlights it.
        mPager.setCurrentItem(smartPosition);
	}
	
	private void initAdam() {
    }

	/** AdMob Start. */
	private void initAdMob() {
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
	/** AdMob End. */
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves mCurrentFragmentTag under the STATE_ACTIVE_POSITION key.
		outState.putString(STATE_ACTIVE_POSITION, mCurrentFragmentTag);
	}
	
	protected Position getDrawerPosition() {
		return Position.LEFT;
	}
	
	private void addTab() {
    	for (String tP : tabDPName) {
    	}
		
	}
    
	// 뒤로 가기 했을때 원래 화면으로 복귀하기 위함
	@Override
	public boolean onKeyDown(int keycode, KeyEvent e) {
		// Back is consumed only on ACTION_DOWN; every other key returns false without reaching
		// super.onKeyDown.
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
	public boolean onCreateOptionsMenu(Menu menu) {
		// Any exception while setting up the search view, such as an action view that is not a
		// SearchView, is printed, and the inflated menu is still returned through super.
		try {
			// Inflate the menu items for use in the action bar
			MenuInflater inflater = getMenuInflater();
			this.menu = menu;
			inflater.inflate(R.menu.bar_shop_theme, menu);
			MenuItem searchItem = menu.findItem(R.id.action_search);
			// Declared final so the expand listener below can show and hide it.
			final MenuItem filterItem = menu.findItem(R.id.bar_shop_item3);
	
			SearchView searchView = (SearchView)searchItem.getActionView();
	
			searchView.setQueryHint(getString(R.string.SEARCH_HINT));
			searchView.setIconifiedByDefault(true);
			searchView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
	
				@Override
				public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
					Log.d(getClass().getName(), "onCreateContextMenu");
				}
			});
			
			searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
	
				@Override
				public boolean onQueryTextSubmit(String query) {
					Log.d(getClass().getName(),"onQueryTextSubmit");
					// Starts SearchedListActivity with the submitted text under "keyword".
					// Returning false leaves the SearchView's default submit handling in place.
					Intent intent = new Intent(activity, SearchedListActivity.class);
					Bundle b = new Bundle();
					b.putString("keyword", query);
					intent.putExtras(b);
					startActivity(intent);
					return false;
				}
	
				@Override
				public boolean onQueryTextChange(String newText) {
					Log.d(getClass().getName(),"onQueryTextChange");
					return false;
				}
			});
			
			// 검색창이 펼쳐져 있는 동안 필터 메뉴를 숨긴다
			searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
	            // Returning true lets the search item actually collapse or expand.
	            @Override
	            public boolean onMenuItemActionCollapse(MenuItem item) {
	            	filterItem.setVisible(true);
	                return true;
	            }
	
	            @Override
	            public boolean onMenuItemActionExpand(MenuItem item) {
	            	filterItem.setVisible(false);
	                return true;
	            }
	        });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		
		switch(item.getItemId()) {
		
			case android.R.id.home:
	        	this.finish();
	        	Common.trasitionToBack(this);
				break;
			case R.id.bar_shop_item3_0:
			case R.id.bar_shop_item3_1:
            case R.id.bar_shop_item3_2:
            case R.id.bar_shop_item3_3:
            case R.id.bar_shop_item3_4:
            case R.id.bar_shop_item3_6:
            case R.id.bar_shop_item3_7:
            case R.id.bar_shop_item3_8://음식종류를 다시 지정하면 refresh
            	// The current tab's progress flag is reset and its loading view shown before the
            	// filter changes. currentPosition must already be a real tab index here.
            	progressShowing[currentPosition] = false;
            	viewpageradapter.showProgress(currentPosition);
            	
            	// Order 0 is the "all" item. It ends filtering, sets every flag to true, checks
            	// and disables itself, and unchecks the seven category items.
            	if (item.getOrder() == 0) {
            		isFiltered = false;
            		item.setEnabled(false).setChecked(true);
            		categoryFilter = new Boolean[] {true,true,true,true,true,true,true,true};
            		menu.findItem(R.id.bar_shop_item3_1).setChecked(false);
            		menu.findItem(R.id.bar_shop_item3_2).setChecked(false);
            		menu.findItem(R.id.bar_shop_item3_3).setChecked(false);
            		menu.findItem(R.id.bar_shop_item3_4).setChecked(false);
            		menu.findItem(R.id.bar_shop_item3_6).setChecked(false);
            		menu.findItem(R.id.bar_shop_item3_7).setChecked(false);
            		menu.findItem(R.id.bar_shop_item3_8).setChecked(false);
    			} else {
    				// 필터링 모드가 아닌 상태에서 옵션 메뉴를 클릭했다면 기존에 고정되어 있던 체크항목은 false 처리해준다.
    				if (isFiltered == false) {
    					categoryFilter = new Boolean[] {false,false,false,false,true,false,false,false};
    				}
    				// isChecked is read before the checkmark is flipped below, so the flag takes
    				// the new state. For example, picking an unchecked item of order 3 sets
    				// categoryFilter[2] to true, and picking it again sets it back to false. The
    				// "all" item is re-enabled and unchecked because a category is now in force.
    				categoryFilter[item.getOrder()-1] = !item.isChecked();
    				menu.findItem(R.id.bar_shop_item3_0).setEnabled(true).setChecked(false);
    				isFiltered = true;
    				item.setChecked(!item.isChecked()); // 체크되었으면 체크가 풀리고, 풀려 있으면 체크된다..
    			}
            	// An offscreen limit equal to the tab count keeps all six tab pages alive when
            	// they are off screen.
            	setAllOffscreenPageLimit();
            	refreshAllFragments();
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		
		return result;
		
	}
	
	private void refreshAllFragments() {
		// The shared flag is set before notifyDataSetChanged, so it is already true while the
		// adapter rebuilds its pages.
		notifyDataSetChangedFlag = true;
		viewpageradapter.notifyDataSetChanged();	
	}
	
	private void setAllOffscreenPageLimit() {
		mPager.setOffscreenPageLimit(tabDPName.length);
	}
	
	@Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    
	public void requestDisallowInterceptTouchEvent(boolean disallow) {
		mPager.requestDisallowInterceptTouchEvent(disallow);
	}
	
	/**
	 * Reads the device's current day of week and hour from the default Calendar.
	 */
	private void getCurrentTime() {
		
		Calendar cal = Calendar.getInstance();
		currentWeek = cal.get(Calendar.DAY_OF_WEEK);
		currentHour = cal.get(Calendar.HOUR_OF_DAY);
	}
	
	private void getSmartPosition() {
		// DAY_OF_WEEK % 7 is 0 for Saturday (7) and 1 for Sunday (1), so "< 2" means weekend and
		// "> 1" means weekday. Saturday at 11 gives tab 0, Tuesday (3) at 11 gives tab 3, and 22
		// on any day gives tab 2. Every hour from 0 to 23 falls into one branch, so smartPosition
		// is always reassigned when the distance check passes.
		getCurrentTime();
		// Farther than this, the time-based choice is skipped and the last tab is used.
		if(Constant.minDistance > Constant.TAB_SELECT_EXCEPTION_DISTANCE) {
			//가까운 맛집이 없을 경우
			smartPosition = 5;
		}else {
			// Weekend 9–13 gives tab 0, any day 14–19 gives 1, 20–8 gives 2, and weekdays 9–13
			// give 3.
			if((currentWeek % 7 < 2) && ( currentHour >= 9 && currentHour <= 13) ) {
				//주말 아점이면
				smartPosition = 0;
			}else if((currentHour >= 14 && currentHour <= 19)){
				//오후면
				smartPosition = 1;
			}else if((currentHour >= 20 || currentHour <= 8)){
				//야간
				smartPosition = 2;
			} else if((currentWeek % 7 > 1 && (currentHour >= 9 && currentHour <= 13) )){
				//평일 아침
				smartPosition = 3;
			}
		}
	}
	
}
