/*
 * Robolectric tests that open the area-by-area shop list from the home screen, with the device
 * placed at fixed coordinates. They check which area tab opens first, how shops inside a tab are
 * ordered, the slide menu's counts and what the filter screen changes. Each test starts from the
 * @Before path: MainActivity, then TagSearchActivity, then a click on the area button into
 * ShopListActivity, held in areaList. The filter tests go through applyFilter, which sends the
 * filter screen's result code 1 back to areaList and calls App.settle before any tab is read.
 * ShopListActivity.isThemeFiltered is static, so the theme filter state outlives one filter
 * screen.
 */
package com.alletix.deliciousbusan;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alletix.deliciousbusan.bean.ShopBean;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.sherlock.FilteringShopActivity;
import com.alletix.deliciousbusan.sherlock.ShopDetailActivity;
import com.alletix.deliciousbusan.sherlock.ShopListActivity;
import com.alletix.deliciousbusan.sherlock.TagSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing the shops by area, sorting and filtering them. */
@RunWith(RobolectricTestRunner.class)
public class AreaListTest {
	/**
	 * Used both by placeDevice in setup and by km, so km measures from the same point the device
	 * was placed at.
	 */
	private static final double LAT = 35.1587, LNG = 129.1604; // Haeundae beach

	/**
	 * Set by openTheAreaList before every test and read by each test and helper.
	 */
	private ShopListActivity areaList;

	@Before
	public void openTheAreaList() throws Exception {
		// The steps follow the real screen flow: App.next takes each started activity in turn, so
		// the home screen must exist before the area button is clicked.
		App.freshProcess();
		App.placeDevice(LAT, LNG);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TagSearchActivity home = App.next(main, TagSearchActivity.class);
		home.findViewById(R.id.areaShopButton).performClick();
		areaList = App.next(home, ShopListActivity.class);
	}

	/** The list of the area tab whose shops have this area2 code. */
	private ListView listOf(int area2Code) {
		// Only the pager's current children are searched. A tab with a null adapter or no rows is
		// skipped and the first shop's area code identifies the tab, so an area whose list is
		// empty is never found and ends in the AssertionError.
		for (int i = 0; i < areaList.mPager.getChildCount(); i++) {
			ListView list = (ListView) areaList.mPager.getChildAt(i).findViewById(android.R.id.list);
			if (list.getAdapter() != null && list.getCount() > 0 && shops(list).get(0).getAreaCode() == area2Code) {
				return App.laidOut(list);
			}
		}
		throw new AssertionError("no list of area " + area2Code);
	}

	/**
	 * Copies every adapter item, in list order, into a new list; the cast expects each item to be
	 * a ShopBean.
	 */
	private static List<ShopBean> shops(ListView list) {
		List<ShopBean> shops = new ArrayList<ShopBean>();
		for (int i = 0; i < list.getCount(); i++) {
			shops.add((ShopBean) list.getAdapter().getItem(i));
		}
		return shops;
	}

	private static double km(ShopBean shop) throws Exception {
		// The arguments are the device's longitude and latitude, then the shop's, each as a
		// string; "" + LNG turns the constant into text. The string result is parsed to a double.
		return Double.parseDouble(Common.getDistance("" + LNG, "" + LAT, shop.getF_lng(), shop.getF_lat()));
	}

	@Test
	public void nearestAreaOpensFirstSortedByDistanceAndARowOpensTheShop() throws Exception {
		// Index 15 is the pager's tab index; the next line checks that R.string.BUSAN_TAB_15 is
		// the same district name, so index and tab label agree.
		assertEquals(15, areaList.mPager.getCurrentItem()); // 해운대구
		assertEquals("해운대구", areaList.getString(R.string.BUSAN_TAB_15));
		// Area2 code 159 picks the tab, and its three shops are read in displayed order.
		List<ShopBean> shops = shops(listOf(159));
		assertEquals(3, shops.size());
		// New and updated shops come first, the others by distance.
		assertEquals("Y", shops.get(0).getNewShop());
		// Only shops 1 and 2 are compared by distance, since shop 0 is the new one placed first
		// whatever its distance.
		assertTrue(km(shops.get(1)) <= km(shops.get(2)));
		ViewGroup tab = (ViewGroup) listOf(159).getParent();
		assertTrue(((TextView) tab.findViewById(R.id.areaTitle)).getText().toString().contains("해운대해수욕장"));
		// A later child of a ViewGroup is drawn after, and so on top of, an earlier one.
		assertTrue(tab.indexOfChild(tab.findViewById(R.id.badge_count)) > tab.indexOfChild(listOf(159))); // drawn over the list

		// setShopCount is called directly before the slide menu texts are read: the new-shop count
		// shows with a leading space in parentheses, and the current count text includes 48.
		areaList.setShopCount();
		assertEquals(" (7)", ((TextView) areaList.findViewById(R.id.slideNewShopText)).getText().toString());
		assertTrue(((TextView) areaList.findViewById(R.id.slideNowCountText)).getText().toString().contains("48"));

		ListView list = listOf(159);
		// Row 1 is clicked rather than row 0, so the opened screen's title is matched against a
		// shop placed by distance.
		shadowOf(list).performItemClick(1);
		ShopDetailActivity detail = App.next(areaList, ShopDetailActivity.class);
		assertEquals(shops.get(1).getName(), detail.getActionBar().getTitle());
	}

	/** Opens the filter screen from the area list's menu, makes the choices, applies them and lets the tabs reload. */
	private void applyFilter(Consumer<FilteringShopActivity> choices) throws Exception {
		// Menu item bar_shop_item3 starts the filter screen. Its intent is taken from the shadow,
		// and that same intent object is later passed back with receiveResult so the area list
		// sees the result as the answer to this request.
		shadowOf(areaList).clickMenuItem(R.id.bar_shop_item3);
		Intent filterIntent = shadowOf(areaList).getNextStartedActivity();
		FilteringShopActivity filter = App.start(FilteringShopActivity.class, filterIntent);
		choices.accept(filter);
		filter.findViewById(R.id.applyText).performClick();
		// Applying must set result code 1 and finish the screen. receiveResult then delivers code
		// 1 with no data, and App.settle runs before the tabs are read.
		assertEquals(1, shadowOf(filter).getResultCode());
		assertTrue(filter.isFinishing());

		shadowOf(areaList).receiveResult(filterIntent, 1, null);
		App.settle();
	}

	@Test
	public void sortByNameAndFilterOutAFoodKind() throws Exception {
		applyFilter(filter -> {
			// radioOrderingString selects ordering by name; unticking checkFoodKorean drops
			// category 1, which the loop below checks for.
			filter.findViewById(R.id.radioOrderingString).performClick();
			((CheckBox) filter.findViewById(R.id.checkFoodKorean)).setChecked(false);
		});
		// In both tabs 150 and 159, no shop may have category 1, and each name must be no later,
		// by String.compareTo, than the next.
		for (int area2 : new int[] { 150, 159 }) {
			List<ShopBean> shops = shops(listOf(area2));
			for (int i = 0; i < shops.size(); i++) {
				assertTrue(shops.get(i).getCategoryId() != 1);
				if (i > 0) {
					assertTrue(shops.get(i - 1).getName().compareTo(shops.get(i).getName()) <= 0);
				}
			}
		}
	}

	/** Leaves only the "추천" theme ticked on the filter screen and applies it. */
	private void filterToTheRecommendedTheme() throws Exception {
		applyFilter(filter -> {
			// Six theme boxes are unticked; checkThemeRecommend is not in the array, so it keeps
			// its state, which a later test reads back as ticked.
			for (int id : new int[] { R.id.checkThemeBreakfast, R.id.checkThemeLunch, R.id.checkThemeDate,
					R.id.checkThemeFamily, R.id.checkThemeGroup, R.id.checkThemeReminiscence }) {
				((CheckBox) filter.findViewById(id)).setChecked(false);
			}
		});
	}

	@Test
	public void aTabEmptiedByTheThemeFilterSaysNoShopMatches() throws Exception {
		filterToTheRecommendedTheme();
		// Tabs are matched by title text, not by index. If no built tab's title contains 남포동, the
		// loop ends in the AssertionError.
		for (int i = 0; i < areaList.mPager.getChildCount(); i++) {
			View tab = areaList.mPager.getChildAt(i);
			if (((TextView) tab.findViewById(R.id.areaTitle)).getText().toString().contains("남포동")) { // 중구: no 추천 shop
				TextView empty = (TextView) tab.findViewById(R.id.tv_month_empty);
				// The empty view must be visible and show NO_FILTERED_SHOP_DATA.
				assertEquals(View.VISIBLE, empty.getVisibility());
				assertEquals(areaList.getString(R.string.NO_FILTERED_SHOP_DATA), empty.getText().toString());
				return;
			}
		}
		throw new AssertionError("no 중구 tab");
	}

	@Test
	public void leavingTheFilterScreenWithBackKeepsTheThemeFilter() throws Exception {
		filterToTheRecommendedTheme();
		// A fresh filter screen with an empty intent: ticking checkThemeAll and then pressing back
		// must not apply it. The static isThemeFiltered stays true, and a reopened screen still
		// has only the recommended theme ticked.
		FilteringShopActivity filter = App.start(FilteringShopActivity.class, new Intent());
		((CheckBox) filter.findViewById(R.id.checkThemeAll)).setChecked(true);
		filter.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(filter.isFinishing());
		assertTrue(ShopListActivity.isThemeFiltered);
		FilteringShopActivity reopened = App.start(FilteringShopActivity.class, new Intent());
		assertTrue(((CheckBox) reopened.findViewById(R.id.checkThemeRecommend)).isChecked());
		assertFalse(((CheckBox) reopened.findViewById(R.id.checkThemeBreakfast)).isChecked());
	}

	@Test
	public void theLastCheckedFoodKindCanNotBeUnchecked() throws Exception {
		// All six food kinds are unticked in order. Flour, unticked fifth, stays off; dessert, the
		// last one left, stays ticked, and a toast asks to select at least one.
		FilteringShopActivity filter = App.start(FilteringShopActivity.class, new Intent());
		int[] kinds = { R.id.checkFoodKorean, R.id.checkFoodChinese, R.id.checkFoodWestern, R.id.checkFoodJapanese,
				R.id.checkFoodFlour, R.id.checkFoodDessert };
		for (int id : kinds) {
			((CheckBox) filter.findViewById(id)).setChecked(false);
		}
		assertTrue(((CheckBox) filter.findViewById(R.id.checkFoodDessert)).isChecked());
		assertFalse(((CheckBox) filter.findViewById(R.id.checkFoodFlour)).isChecked());
		assertEquals(filter.getString(R.string.PLZ_SELECT_ONE_OR_MORE), ShadowToast.getTextOfLatestToast());
	}
}
