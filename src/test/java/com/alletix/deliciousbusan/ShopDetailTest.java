/*
 * Robolectric tests of ShopDetailActivity, reached the way a user would. openShop searches by
 * comma-joined tags, taps the first result row and takes the detail screen that App.next returns.
 * The tests then check several things: texts read from the screen's TextViews, the menu list on
 * the pager's second page, and the intents that the phone, blog, reservation and map rows start.
 * They also check the clipboard after a long press on the address and the full-screen photo pager.
 * Expected names, numbers and links are those of the shop found for each tag set.
 */
package com.alletix.deliciousbusan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alletix.deliciousbusan.contents.MapActivity;
import com.alletix.deliciousbusan.imageLoader.FullImageViewPagerActivity;
import com.alletix.deliciousbusan.pinchzoom.PhotoView;
import com.alletix.deliciousbusan.sherlock.SearchedListActivity;
import com.alletix.deliciousbusan.sherlock.ShopDetailActivity;
import com.alletix.deliciousbusan.webview.WebviewActivity;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop detail and its menu, call, map, address and links, the photos. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailTest {

	@Before
	public void setUp() throws Exception {
		App.freshProcess();
	}

	/** Finds the shop by its tags, as a user would, and opens its row. */
	static ShopDetailActivity openShop(String tags) throws Exception {
		SearchedListActivity found = App.start(SearchedListActivity.class,
				new Intent().putExtra("keyword", tags));
		// The results' adapter is set later, so openShop waits for it, then clicks position 0, the
		// first result, on the list App.laidOut returns.
		ListView list = (ListView) found.findViewById(android.R.id.list);
		App.waitFor(() -> list.getAdapter() != null);
		shadowOf(App.laidOut(list)).performItemClick(0);
		return App.next(found, ShopDetailActivity.class);
	}

	/**
	 * Reads a TextView's text by id; an id naming another kind of view fails with a
	 * ClassCastException.
	 */
	static String text(ShopDetailActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	@Test
	public void detailShowsTheShopAndItsMenu() throws Exception {
		ShopDetailActivity detail = openShop("피자,동구");
		assertEquals("동 피자가게", text(detail, R.id.tv_shop_name));
		// The index text counts from 1: page 0 of three photos reads "1 / 3".
		assertEquals("1 / 3", text(detail, R.id.currentImageIndexText));
		assertEquals("010-7149-3326", text(detail, R.id.tv_shop_tel));
		// Lunch and dinner hours go on two lines, each range followed by its label string.
		assertEquals("11:30 ~ 14:30" + detail.getString(R.string.DETAIL_LUNCH_TIME), text(detail, R.id.tv_shop_time));
		assertEquals("17:00 ~ 22:00" + detail.getString(R.string.DETAIL_DINNER_TIME), text(detail, R.id.businessTime2));
		// Only the " 원" suffix is checked, so any budget amount passes.
		assertTrue(text(detail, R.id.tv_shop_budget).endsWith(" 원"));
		assertEquals(3, ((android.view.ViewGroup) detail.findViewById(R.id.tagslayout)).getChildCount());

		// Child 1 of mPager holds the menu page; its list also loads later, hence the wait.
		ListView menu = (ListView) detail.mPager.getChildAt(1).findViewById(android.R.id.list);
		App.waitFor(() -> menu.getAdapter() != null);
		assertEquals(3, menu.getCount());
		assertTrue(text(detail, R.id.update_date).startsWith(detail.getString(R.string.LAST_UPDATE_DATE)));

		synchronized (App.server()) { // leaving while the menu still loads takes its loading dialog along
			// A second detail screen is built from the same intent, so it starts its own menu load
			// and its loading dialog is the latest dialog shown.
			ActivityController<ShopDetailActivity> leaving = Robolectric.buildActivity(ShopDetailActivity.class, detail.getIntent()).setup();
			Dialog loading = ShadowDialog.getLatestDialog();
			assertTrue(loading.isShowing());
			// The screen is paused, stopped and destroyed in that order; after destroy its loading
			// dialog must no longer show.
			leaving.pause().stop().destroy();
			assertFalse(loading.isShowing());
		}
	}

	@Test
	public void openAllDayAndPhoneNumberFormats() throws Exception {
		ShopDetailActivity detail = openShop("삼겹살,금정구,부산여행");
		// A shop open all day shows the single DETAIL_INFO_24HOURS line, and the second time line
		// is GONE rather than left empty.
		assertEquals(detail.getString(R.string.DETAIL_INFO_24HOURS), text(detail, R.id.tv_shop_time));
		assertEquals(View.GONE, detail.findViewById(R.id.businessTime2).getVisibility());
		detail = openShop("탕수육,강서구");
		// A landline keeps its dashes as 051-666-9643, the same way the first test's mobile number
		// reads 010-7149-3326.
		assertEquals("051-666-9643", text(detail, R.id.tv_shop_tel));
		detail = openShop("떡볶이,기장군");
		assertEquals(detail.getString(R.string.DETAIL_NO_PHONE_NUMBER), text(detail, R.id.tv_shop_tel));
		// With no number, the phone row shows DETAIL_NO_PHONE_NUMBER, and a tap on it gives a
		// DONT_ASK_TO_PHONE toast.
		detail.findViewById(R.id.telLayout).performClick();
		assertEquals(detail.getString(R.string.DONT_ASK_TO_PHONE), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void callMapAddressAndLinks() throws Exception {
		ShopDetailActivity detail = openShop("삼겹살,금정구,부산여행");
		detail.findViewById(R.id.telLayout).performClick();
		Intent dial = shadowOf(detail).getNextStartedActivity();
		// ACTION_DIAL opens the dialler without placing the call; the tel: URI holds the digits
		// without dashes, 01015262308.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:01015262308", dial.getDataString());

		detail.findViewById(R.id.addressLayout).performLongClick();
		ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
		// A long press puts the shown address text in the clipboard as the clip's first item.
		assertEquals(text(detail, R.id.tv_shop_address), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		detail.findViewById(R.id.blogLayout).performClick();
		// The blog link goes to a screen that reads its address from the "url" extra, while the
		// reservation link is carried as the intent's data.
		assertEquals("http://blog.example/104", shadowOf(detail).getNextStartedActivity().getStringExtra("url"));
		detail.findViewById(R.id.reservationLayout).performClick();
		assertEquals("https://open.kakao.com/o/s104", shadowOf(detail).getNextStartedActivity().getDataString());

		detail.findViewById(R.id.addressLayout).performClick();
		MapActivity map = App.next(detail, MapActivity.class);
		// The marker is taken from the map fragment's view two groups deep, at child 0 of child 0,
		// so the path follows that fragment's view layout.
		View marker = ((android.view.ViewGroup) ((android.view.ViewGroup) ((SupportMapFragment) map.getSupportFragmentManager()
				.findFragmentById(R.id.mv_festival)).getView()).getChildAt(0)).getChildAt(0);
		marker.performClick();
		AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(shadowOf(prompt).getMessage().toString().contains(text(detail, R.id.tv_shop_address)));
		prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 예 (setButton2)
		App.settle();
		// After the prompt is accepted, the map screen starts an intent whose data begins with the
		// maps.google.com URL carrying f=d.
		assertTrue(shadowOf(map).getNextStartedActivity().getDataString().startsWith("http://maps.google.com/maps?f=d"));
	}

	@Test
	public void aPhotoOpensFullScreenAtThatPhotoWithZoom() throws Exception {
		ShopDetailActivity detail = openShop("피자,동구");
		ViewPager photos = (ViewPager) detail.findViewById(R.id.viewPager);
		// Moving to item 1 changes the index text to "2 / 3" once settled.
		photos.setCurrentItem(1);
		App.settle();
		assertEquals("2 / 3", text(detail, R.id.currentImageIndexText));
		((View) photos.getChildAt(1)).performClick();
		FullImageViewPagerActivity full = App.next(detail, FullImageViewPagerActivity.class);
		ViewPager pages = (ViewPager) full.findViewById(R.id.viewPager);
		assertEquals(3, pages.getAdapter().getCount());
		// The full-screen pager opens on the tapped position, 1, over all three photos, and its
		// pages are PhotoView instances.
		assertEquals(1, pages.getCurrentItem());
		assertTrue(pages.getChildAt(0) instanceof PhotoView);
	}
}
