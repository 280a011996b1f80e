/*
 * Shows recommended rooms in five action-bar tabs over a ViewPager backed by
 * RoomListViewPagerAdapter. The tabs and the pager stay in step both ways: selecting a tab moves
 * the pager, and swiping a page selects the matching tab. The class also has a promotion rotator
 * that uses a background thread to step promotionViewPager through promotionImageNames until
 * onPause clears promotionStopper. This instance is published through the static activity and
 * sherklockMainActivity fields.
 */
package com.alletix.deliciousbusan.sherlock;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;
import android.widget.LinearLayout;

import com.alletix.deliciousbusan.R;
import com.alletix.deliciousbusan.adapter.RoomListViewPagerAdapter;
import com.alletix.deliciousbusan.adapter.ShopImageViewPagerAdapter;
import com.alletix.deliciousbusan.common.Constant;
import com.alletix.deliciousbusan.fragments.RoomListFragment;

import java.util.List;
import java.util.Map;

/**
 * 추천룸업소 리스트 액티비티
 */
public class RoomListActivity extends Activity {
	public static RoomListActivity sherklockMainActivity;
	public static int currentPosition = -1;
	public static RoomListFragment currentFragment;
	public static String[] tabDPName;
	public static boolean[] progressShowing;
	private ActionBar mActionBar;
	private ActionBar.Tab tab;
	private RoomListViewPagerAdapter viewpageradapter;
	private ViewPager mPager;
	public static Activity activity;
	public List<Map<String, Object>> promotionList;
	private Handler promotionhandler;
	private Thread promotionThread;
	private ViewPager promotionViewPager;
	private ShopImageViewPagerAdapter imageAdapter;
	private LinearLayout indexLayout;
	private String[] promotionImageNames;
	private boolean isFirstEntering = true;
	private int promotionIndex = 0;
	private boolean promotionStopper = true;

	/**
	 * 액티비어스 을 처음 만들 때 호출됩니다.
	 **/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		// This is set first because the promotion thread posts its page changes through
		// activity.runOnUiThread.
		activity = this;
		init();
		initAdam();
	}

	/**
	 * 초기화
	 */
	private void init() {
		tabDPName = new String[]{getString(R.string.ROOM_TAB_1), getString(R.string.ROOM_TAB_2), getString(R.string.ROOM_TAB_3), getString(R.string.ROOM_TAB_4), getString(R.string.ROOM_TAB_5)};
		// Five tab labels give six progress flags, and every flag starts false.
		progressShowing = new boolean[tabDPName.length + 1];

		sherklockMainActivity = this;
		setContentView(R.layout.shop_list_activity);

		mActionBar = getActionBar();
		// Tabs added in addTab only appear while the action bar is in tab navigation mode.
		mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		mActionBar.setDisplayUseLogoEnabled(false);
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setTitle(getString(R.string.RECOMMAND_ROOM));
		mActionBar.setIcon(R.drawable.actionbar_title);

		mPager = (ViewPager) findViewById(R.id.pager);
		FragmentManager fm = getFragmentManager();

		ViewPager.SimpleOnPageChangeListener ViewPagerListener = new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				// Selecting the tab fires onTabSelected, which moves the pager to the page it
				// already shows, so the two do not keep calling each other.
				mActionBar.setSelectedNavigationItem(position);
			}
		};
		mPager.setOnPageChangeListener(ViewPagerListener);
		viewpageradapter = new RoomListViewPagerAdapter(fm);
		mPager.setAdapter(viewpageradapter);
		// addTab runs after the pager has its adapter, because adding the first tab selects it and
		// onTabSelected then moves the pager.
		addTab();
	}

	private void initAdam() {
	}

	/**
	 * 엑션바 클릭 이벤트
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				// This ID represents the Home or Up button.
				finish();
				break;
			default:
				// Any item other than home goes to the framework, and its result is returned.
				result = super.onOptionsItemSelected(item);
				break;

		}
		return result;
	}

	/**
	 * 탭 추가
	 */
	private void addTab() {
		// One listener is shared by every tab and reads the page index from the tab's position.
		ActionBar.TabListener tabListener = new ActionBar.TabListener() {

			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}

			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
				mPager.setCurrentItem(tab.getPosition());
			}

			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}

		};
		// Tabs are added in array order, so tab index i matches pager page i.
		for (String tabName : tabDPName) {
			tab = mActionBar.newTab().setText(tabName).setTabListener(tabListener);
			mActionBar.addTab(tab);
		}
	}

	private void promotionChanger() {
		// Rotation starts only when there is at least one image name. Each pass wraps
		// promotionIndex back to 0 once it reaches the array length, posts a page change, and then
		// sleeps; with three names the pages go 0, 1, 2, 0 and so on.
		if (promotionImageNames != null && promotionImageNames.length > 0) {
			promotionThread = new Thread(new Runnable() {
				public void run() {
					while (promotionStopper) {
						if (promotionImageNames.length <= promotionIndex) {
							promotionIndex = 0;
						}

						activity.runOnUiThread(new Runnable() {
							public void run() {
								// Page 0 is set without animation, so wrapping from the last image
								// jumps straight back instead of scrolling through every page; the
								// later pages animate.
								if (promotionIndex == 0) {
									promotionViewPager.setCurrentItem(promotionIndex++, false);
								} else {
									promotionViewPager.setCurrentItem(promotionIndex++, true);
								}
							}
						});
						try {
							// The rotation duration is in seconds, and multiplying by 1000L turns
							// it into milliseconds using long arithmetic.
							Thread.sleep(Constant.AD_INTERNAL_ROTATION_DUR * 1000L);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					// The reference is dropped once the loop ends.
					promotionThread = null;
				}
			});
			promotionThread.start();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clearing the flag ends the rotation loop the next time it checks, after its current
		// sleep.
		promotionStopper = false;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void requestDisallowInterceptTouchEvent(boolean disallow) {
		// Forwards to the pager, so a child view can stop the pager from taking over a sideways
		// gesture.
		mPager.requestDisallowInterceptTouchEvent(disallow);
	}

	/**
	 * 백버튼 이벤트
	 */
	public boolean onKeyDown(int keycode, KeyEvent e) {
		switch (keycode) {
			case KeyEvent.KEYCODE_BACK:
				// Back is consumed (true) only on the down action, after finishing; other keys
				// return false.
				if (e.getAction() == KeyEvent.ACTION_DOWN) {
					finish();
					return true;
				}
				break;
		}
		return false;
	}
}
