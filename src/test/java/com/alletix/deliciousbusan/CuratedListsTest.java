/*
 * Robolectric tests for the screens reached from the area list's slide menu, and for the theme
 * list's opening tab. They cover new and pending shops, theme tabs with a food filter, the ranking
 * tabs, recent reviews with paging, the subway map and the map of listed shops. Every test starts
 * from App.areaList. Most click one slide-menu layout and take the started screen with App.next,
 * or build it from the next started intent. Lists are read through the static shops helper, which
 * waits for an adapter before copying rows. Constant.minDistance and the default time zone are
 * static and are both restored in a finally block.
 */
package com.alletix.deliciousbusan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alletix.deliciousbusan.bean.RecentReviewBean;
import com.alletix.deliciousbusan.bean.ShopBean;
import com.alletix.deliciousbusan.contents.DaumMapActivityForNear;
import com.alletix.deliciousbusan.fragments.ShopDetailFragment;
import com.alletix.deliciousbusan.sherlock.NewShopListActivity;
import com.alletix.deliciousbusan.sherlock.PendingShopListActivity;
import com.alletix.deliciousbusan.sherlock.RankingActivity;
import com.alletix.deliciousbusan.sherlock.RecentReviewListActivity;
import com.alletix.deliciousbusan.sherlock.ShopDetailActivity;
import com.alletix.deliciousbusan.sherlock.ShopListActivity;
import com.alletix.deliciousbusan.sherlock.ShopThemeListActivity;
import com.alletix.deliciousbusan.sherlock.SubwayActivity;
import com.alletix.deliciousbusan.sherlock.SubwayShopListActivity;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** New, pending, theme and ranking lists, recent reviews, subway, the map of shops. */
@RunWith(RobolectricTestRunner.class)
public class CuratedListsTest {
	/**
	 * Set fresh before every test; its slide menu layouts are the entry points clicked below.
	 */
	private ShopListActivity areaList;

	@Before
	public void openTheSlideMenu() throws Exception {
		areaList = App.areaList();
	}

	/**
	 * Package-private and static so other tests can read a screen's list. It finds
	 * android.R.id.list inside the given view, waits until an adapter is set, then copies every
	 * row as a ShopBean in list order.
	 */
	static List<ShopBean> shops(View screen) throws Exception {
		ListView list = (ListView) screen.findViewById(android.R.id.list);
		// While the adapter is null, getCount is zero and getAdapter().getItem would fail, so the
		// copy must wait.
		App.waitFor(() -> list.getAdapter() != null);
		List<ShopBean> shops = new ArrayList<ShopBean>();
		for (int i = 0; i < list.getCount(); i++) {
			shops.add((ShopBean) list.getAdapter().getItem(i));
		}
		return shops;
	}

	@Test
	public void newAndPendingShopsWithTheirBadges() throws Exception {
		areaList.findViewById(R.id.slideNewShopLayout).performClick();
		NewShopListActivity fresh = App.next(areaList, NewShopListActivity.class);
		List<ShopBean> shops = shops(fresh.getWindow().getDecorView());
		// Seven new shops, matching the " (7)" the area list's slide menu shows in AreaListTest.
		assertEquals(7, shops.size());
		for (ShopBean shop : shops) {
			assertEquals("Y", shop.getNewShop());
		}
		// The badge text must equal the list size as a string.
		assertEquals("7", ((TextView) fresh.findViewById(R.id.badge_count)).getText().toString());

		areaList.findViewById(R.id.slidePendingShopLayout).performClick();
		PendingShopListActivity pending = App.next(areaList, PendingShopListActivity.class);
		assertEquals(2, shops(pending.getWindow().getDecorView()).size());
	}

	@Test
	public void themeTabsAndTheirFilter() throws Exception {
		areaList.findViewById(R.id.slideThemeShopLayout).performClick();
		ShopThemeListActivity themes = App.next(areaList, ShopThemeListActivity.class);
		ViewPager pager = (ViewPager) themes.findViewById(R.id.pager);
		assertEquals(6, pager.getAdapter().getCount());
		assertEquals("아침", pager.getAdapter().getPageTitle(0));
		pager.setCurrentItem(0);
		App.settle();
		// Starts from child 0 and replaces it with any built page whose first shop lists theme
		// code 44. The page is found by its content rather than by child index.
		View page = pager.getChildAt(0);
		for (int i = 0; i < pager.getChildCount(); i++) {
			List<ShopBean> shops = shops(pager.getChildAt(i));
			if (!shops.isEmpty() && shops.get(0).getThemeCodes().contains("44")) {
				page = pager.getChildAt(i);
			}
		}
		List<ShopBean> breakfast = shops(page);
		assertTrue(breakfast.size() > 1);
		for (ShopBean shop : breakfast) {
			assertTrue(shop.getThemeCodes().contains("44"));
		}
		// Picking Korean food (code 1) in the filter submenu leaves only it (and code 5, which has no item).
		themes.onOptionsItemSelected(shadowOf(themes).getOptionsMenu().findItem(R.id.bar_shop_item3_1));
		App.settle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			for (ShopBean shop : shops(pager.getChildAt(i))) {
				assertTrue(shop.getCategoryId() == 1 || shop.getCategoryId() == 5);
			}
		}
	}

	@Test
	public void theOpeningThemeTabFollowsTheTimeOfDayOrTheDistance() throws Exception {
		java.util.TimeZone zone = java.util.TimeZone.getDefault();
		// The static Constant.minDistance and the default TimeZone are changed here and put back
		// in finally, so a failed assertion does not leak them into later tests; -1.0 is the value
		// restored.
		try {
			com.alletix.deliciousbusan.common.Constant.minDistance = 1;
			java.util.TimeZone.setDefault(App.zoneWhereItIs(15)); // afternoon
			// Each start builds a new ShopThemeListActivity, which chooses its opening tab as it
			// is created. With minDistance 1, 15 o'clock local time gives tab 1 and 22 o'clock
			// gives tab 2.
			assertEquals(1, App.start(ShopThemeListActivity.class, new Intent()).mPager.getCurrentItem());
			java.util.TimeZone.setDefault(App.zoneWhereItIs(22)); // night
			assertEquals(2, App.start(ShopThemeListActivity.class, new Intent()).mPager.getCurrentItem());
			// The zone is still the night one, yet with minDistance 101 tab 5 opens, so distance
			// takes over from the hour.
			com.alletix.deliciousbusan.common.Constant.minDistance = 101; // far from every area
			assertEquals(5, App.start(ShopThemeListActivity.class, new Intent()).mPager.getCurrentItem());
		} finally {
			java.util.TimeZone.setDefault(zone);
			com.alletix.deliciousbusan.common.Constant.minDistance = -1.0;
		}
	}

	@Test
	public void rankingsByHitsWithMedals() throws Exception {
		areaList.findViewById(R.id.slideRankLayout).performClick();
		// Built through an ActivityController from the next started intent, instead of App.next,
		// so that recreate can be called on it later.
		ActivityController<RankingActivity> screen = Robolectric.buildActivity(RankingActivity.class, shadowOf(areaList).getNextStartedActivity()).setup();
		ListView byHits = hitsList(screen.get());
		String first = ((ShopBean) byHits.getItemAtPosition(0)).getName();
		ViewPager tabs = (ViewPager) screen.get().findViewById(R.id.pager);
		tabs.setCurrentItem(2); // the first tab's list goes, and comes back with the same shops
		App.settle();
		tabs.setCurrentItem(0);
		App.settle();
		assertEquals(first, ((ShopBean) hitsList(screen.get()).getItemAtPosition(0)).getName());
		screen.recreate(); // as when the system makes the screen again: each tab keeps its ranking
		RankingActivity ranking = screen.get();
		ListView hits = hitsList(ranking);
		assertEquals(first, ((ShopBean) hits.getItemAtPosition(0)).getName());
		// The top row's image must be created from rank_1, and its count text must equal the hit
		// count turned into a string.
		assertEquals(R.drawable.rank_1, shadowOf(((ImageView) hits.getChildAt(0).findViewById(R.id.rankingImage)).getDrawable()).getCreatedFromResId());
		assertEquals("" + ((ShopBean) hits.getItemAtPosition(0)).getHitCount(),
				((TextView) hits.getChildAt(0).findViewById(R.id.ranking_item_count)).getText().toString());
		shadowOf(hits).performItemClick(0);
		ShopDetailActivity detail = App.next(ranking, ShopDetailActivity.class);
		assertEquals(((ShopBean) hits.getItemAtPosition(0)).getName(), detail.getActionBar().getTitle());
	}

	/** The first tab's list once loaded: ten shops, most hits first. */
	private static ListView hitsList(RankingActivity ranking) throws Exception {
		ViewPager pager = (ViewPager) ranking.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		ListView hits = App.laidOut((ListView) pager.getChildAt(0).findViewById(android.R.id.list));
		App.waitFor(() -> hits.getAdapter() != null);
		// Exactly ten rows are expected. Each hit count must be no lower than the next, so equal
		// counts may sit in either order.
		assertEquals(10, hits.getCount());
		for (int i = 1; i < hits.getCount(); i++) {
			assertTrue(((ShopBean) hits.getItemAtPosition(i - 1)).getHitCount() >= ((ShopBean) hits.getItemAtPosition(i)).getHitCount());
		}
		return hits;
	}

	/**
	 * Selecting the last row and laying out again brings it into view. The list's scroll listener
	 * is then invoked directly with the first visible position, visible count and total count, the
	 * arguments AbsListView.OnScrollListener.onScroll takes.
	 */
	private static void scrollToTheEnd(ListView list) {
		App.laidOut(list).setSelection(list.getCount() - 1);
		App.laidOut(list);
		shadowOf(list).getOnScrollListener().onScroll(list, list.getFirstVisiblePosition(), list.getChildCount(), list.getCount());
	}

	@Test
	public void recentReviewsPageAndOpenTheShopOnItsReviewTab() throws Exception {
		// Writes 31 reviews through ReviewTest.user with user ids 101 to 131, since i % 40 never
		// wraps for i up to 30; the last one written is "최근 리뷰 30".
		for (int i = 0; i < 31; i++) {
			ReviewTest.user(101 + i % 40, "최근 리뷰 " + i);
		}
		areaList.findViewById(R.id.slideRecentReviewsLayout).performClick();
		RecentReviewListActivity recent = App.next(areaList, RecentReviewListActivity.class);
		ListView list = App.laidOut((ListView) recent.findViewById(android.R.id.list));
		// Waits until the first page holds at least 30 rows; its count is then kept as firstPage.
		App.waitFor(() -> list.getAdapter() != null && list.getCount() >= 30);
		RecentReviewBean newest = (RecentReviewBean) list.getAdapter().getItem(0);
		assertEquals("최근 리뷰 30", newest.getContent());
		// The review written just before shows its age as 방금전.
		assertEquals("방금전", ((TextView) list.getChildAt(0).findViewById(R.id.pastTime)).getText().toString());
		int firstPage = list.getCount();
		scrollToTheEnd(list);
		// For one second, polled every 20 ms, the list's count and its adapter's count must match
		// at each check.
		for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			// While the page loads, the list and its adapter agree on the rows: the page is handed over on the main thread.
			assertEquals(list.getCount(), list.getAdapter().getCount());
		}
		// The adapter must then grow past firstPage, which shows that a further page arrived.
		App.waitFor(() -> list.getAdapter().getCount() > firstPage);
		// Scrolls to the end and settles until a pass adds no rows, so every page is loaded before
		// the last entries are checked.
		for (int shown = 0; shown != list.getCount(); App.settle()) { // the pages that other tests' reviews fill
			shown = list.getCount();
			scrollToTheEnd(list);
		}
		// The seed's reviews are weeks old and come last, by date: 2026-10-02, then 2026-09-15.
		assertEquals("비빔밥 나물이 신선해요.", ((RecentReviewBean) list.getAdapter().getItem(list.getCount() - 2)).getContent());
		assertEquals("여름엔 빙수가 최고!", ((RecentReviewBean) list.getAdapter().getItem(list.getCount() - 1)).getContent());
		TextView oldest = (TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.pastTime);
		// The last child view is the bottom row brought into view by scrollToTheEnd, and its age
		// text must end with 주전.
		assertTrue(oldest.getText().toString().endsWith("주전"));

		shadowOf(list).performItemClick(0);
		ShopDetailActivity detail = App.next(recent, ShopDetailActivity.class);
		assertEquals(newest.getShop().getName(), detail.getActionBar().getTitle());
		// Opening from a recent review lands on pager item 2 of the detail screen, the tab the
		// test name calls the review tab.
		assertEquals(2, detail.mPager.getCurrentItem());
	}

	@Test
	public void aTappedStationListsTheShopsNearIt() throws Exception {
		areaList.findViewById(R.id.slideSubwayLayout).performClick();
		SubwayActivity subway = App.next(areaList, SubwayActivity.class);
		ImageView map = (ImageView) subway.findViewById(R.id.subway);
		// Measuring and laying out the image gives it a 1250 x 1000 size, so the touch at (2137/2,
		// 1299/2) in view pixels is half the map's own coordinates.
		map.measure(View.MeasureSpec.makeMeasureSpec(1250, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
		map.layout(0, 0, 1250, 1000); // the 2500 x 2000 map at half size
		long now = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2137 / 2f, 1299 / 2f, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 2137 / 2f, 1299 / 2f, 0));
		// Runs the main looper 500 ms forward so that anything posted with a delay after the tap
		// runs before the started intent is read.
		ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
		// peek leaves the intent queued for App.next to take on the next lines.
		Intent station = shadowOf(subway).peekNextStartedActivity();
		assertEquals("시립미술관", station.getStringExtra("s_name"));
		SubwayShopListActivity near = App.next(subway, SubwayShopListActivity.class);
		List<ShopBean> shops = shops(near.getWindow().getDecorView());
		assertEquals(2, shops.size());
		for (ShopBean shop : shops) {
			// Both shops near the station must have area code 159.
			assertEquals(159, shop.getAreaCode());
		}

		// Station 68, named 서면, is used twice below: once to leave while loading, once to see the
		// empty result.
		Intent seomyeon = new Intent().putExtra("s_id", 68).putExtra("s_name", "서면");
		// Runs while holding the lock of the object App.server() returns. The loading dialog must
		// be showing after setup and gone once the activity is destroyed.
		synchronized (App.server()) { // leaving while the station's shops still load takes the loading dialog along
			ActivityController<SubwayShopListActivity> leaving = Robolectric.buildActivity(SubwayShopListActivity.class, seomyeon).setup();
			Dialog loading = ShadowDialog.getLatestDialog();
			assertTrue(loading.isShowing());
			leaving.pause().stop().destroy();
			assertFalse(loading.isShowing());
		}
		// Started again after the lock is released; for station 68 the empty view must become
		// visible with NO_SHOP_DATA.
		SubwayShopListActivity none = App.start(SubwayShopListActivity.class, seomyeon);
		TextView empty = (TextView) none.findViewById(R.id.tv_month_empty);
		App.waitFor(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(none.getString(R.string.NO_SHOP_DATA), empty.getText().toString());
	}

	@Test
	public void theMapShowsTheListedShopsAndAMarkerOpensOne() throws Exception {
		// The map is checked against the static ShopListActivity.data, so the test waits until it
		// is set before opening the map.
		App.waitFor(() -> ShopListActivity.data != null);
		areaList.findViewById(R.id.slideMapLayout).performClick();
		DaumMapActivityForNear map = App.next(areaList, DaumMapActivityForNear.class);
		// The markers are the children of the first child of the map fragment's view, one per shop
		// in data and in the same order.
		ViewGroup markers = (ViewGroup) ((ViewGroup) ((SupportMapFragment) map.getSupportFragmentManager()
				.findFragmentById(R.id.mv_festival)).getView()).getChildAt(0);
		assertEquals(ShopListActivity.data.size(), markers.getChildCount());
		TextView second = (TextView) markers.getChildAt(1);
		// startsWith is used because the marker text may hold more than the name.
		assertTrue(second.getText().toString().startsWith(ShopListActivity.data.get(1).getName()));
		second.performClick();
		// Clicking a marker must set ShopDetailFragment's static entry flag before the detail
		// screen opens.
		assertTrue(ShopDetailFragment.isEnterViaDaumMap);
		ShopDetailActivity detail = App.next(map, ShopDetailActivity.class);
		assertEquals(ShopListActivity.data.get(1).getName(), detail.getActionBar().getTitle());
		detail.findViewById(R.id.addressLayout).performClick();
		// Tapping the address opens an AlertDialog, which must have a positive button.
		AlertDialog directions = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(directions.getButton(AlertDialog.BUTTON_POSITIVE));
	}
}
