/*
 * Drives the screens reached from the area list's slide menu and promotion banner under
 * Robolectric, checking each one through the intents it starts, the dialogs and toasts it shows,
 * and what the test server records. Each test starts from the area list opened in the @Before
 * method, and later steps in a test reuse the state that earlier steps leave in that activity.
 * Tests that switch Constant's ad settings set them back in a finally block, because static fields
 * outlive a single test. Background loads are awaited with App.waitFor or App.settle before
 * anything about them is asserted.
 */
package com.alletix.deliciousbusan;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alletix.deliciousbusan.bean.ShopBean;
import com.alletix.deliciousbusan.common.Constant;
import com.alletix.deliciousbusan.contents.MapActivity;
import com.alletix.deliciousbusan.imageLoader.FullImageViewPagerActivity;
import com.alletix.deliciousbusan.push.AlarmPopupActivity;
import com.alletix.deliciousbusan.sherlock.NoticeListActivity;
import com.alletix.deliciousbusan.sherlock.PrivacyActivity;
import com.alletix.deliciousbusan.sherlock.RoomDetailActivity;
import com.alletix.deliciousbusan.sherlock.RoomListActivity;
import com.alletix.deliciousbusan.sherlock.ShopDetailActivity;
import com.alletix.deliciousbusan.sherlock.ShopListActivity;
import com.alletix.deliciousbusan.webview.WebviewActivity;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Notices, promotions and leaving, contacting the operator, rooms, privacy, the pop-up. */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {
	/**
	 * The area list every test starts from, set before each test by App.areaList().
	 */
	private ShopListActivity areaList;

	@Before
	public void openTheSlideMenu() throws Exception {
		areaList = App.areaList();
	}

	@Test
	public void noticesExpandToTheirText() throws Exception {
		// The notices row of the slide menu must start NoticeListActivity, and App.next builds the
		// screen from that started intent.
		areaList.findViewById(R.id.slideNotificationLayout).performClick();
		NoticeListActivity notices = App.next(areaList, NoticeListActivity.class);
		ExpandableListView list = (ExpandableListView) notices.findViewById(R.id.listView);
		// The notices arrive in the background, so the adapter is awaited before the group count
		// is read.
		App.waitFor(() -> list.getExpandableListAdapter() != null);
		assertEquals(3, list.getExpandableListAdapter().getGroupCount());
		assertEquals("리뷰 작성 규칙", ((TextView) list.getExpandableListAdapter().getGroupView(1, false, null, list)
				.findViewById(R.id.titleText)).getText().toString());
		// performItemClick needs laid-out children. With every group collapsed, flat positions 0,
		// 1 and 2 are groups 0, 1 and 2, so position 1 expands the second notice.
		App.laidOut(list);
		shadowOf(list).performItemClick(1);
		assertTrue(list.isGroupExpanded(1));
		// getChildView builds the body row of group 1 directly, so its text can be checked without
		// hunting for it among the list's children.
		TextView content = (TextView) list.getExpandableListAdapter().getChildView(1, 0, true, null, list).findViewById(R.id.contentText);
		assertEquals("욕설과 광고 리뷰는 신고로 가려집니다.", content.getText().toString());

		// Leaving before the notices arrive: they come to a screen that is gone, and nothing fails.
		List<Throwable> crashes = new CopyOnWriteArrayList<>();
		// An exception thrown on a background thread would not fail the test, so the default
		// handler is swapped for one that collects such exceptions. The finally block puts the
		// previous handler back for later tests.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		try {
			// While this thread holds the server object's monitor, any server code that
			// synchronizes on it must wait. The screen is therefore created, paused, stopped and
			// destroyed before it can be answered.
			synchronized (App.server()) {
				Robolectric.buildActivity(NoticeListActivity.class, new Intent()).setup().pause().stop().destroy();
			}
			// Lets the held-back reply reach the destroyed screen; any crash it causes lands in
			// crashes.
			App.settle();
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		assertEquals(Collections.emptyList(), crashes);
	}

	@Test
	public void aPromotionTapOpensItsPageAndBackAsksTwiceOrShowsThePopup() throws Exception {
		// The banner pager and its adapter only appear after the promotions load, so both are
		// awaited.
		App.waitFor(() -> areaList.promotionViewPager != null && areaList.promotionViewPager.getAdapter() != null);
		ViewPager banner = areaList.promotionViewPager;
		banner.setCurrentItem(0);
		long now = SystemClock.uptimeMillis();
		// A down at (10,10) and an up 30 ms later at (12,10) move only 2 px. That counts as a tap
		// on page 0, not a swipe.
		banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		banner.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 12, 10, 0));
		Intent page = shadowOf(areaList).getNextStartedActivity();
		assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://promotion.example/winter", page.getStringExtra("url"));
		theOpenedPageAnswersItsScriptsAndTakesAStoreLinkWithNoStore(App.start(WebviewActivity.class, page));

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only shows the pressed_back_key toast.
		areaList.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(areaList.getString(R.string.pressed_back_key), ShadowToast.getTextOfLatestToast());
		// The replacement security manager turns System.exit into a SecurityException that carries
		// the status, so the exit can be caught instead of ending the JVM. checkPermission does
		// nothing, so every other check passes, including restoring the old manager in finally.
		SecurityManager none = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			areaList.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			fail("a second back within 2 s leaves the app");
		} catch (SecurityException expected) {
			// "exit 0" proves the second back press called System.exit with status 0.
			assertEquals("exit 0", expected.getMessage());
		} finally {
			System.setSecurityManager(none);
		}
	}

	/** An alert or confirm box of the page closed with back still answers the page's script; no store app, no crash. */
	private static void theOpenedPageAnswersItsScriptsAndTakesAStoreLinkWithNoStore(WebviewActivity web) throws Exception {
		WebView view = (WebView) web.findViewById(R.id.webview);
		// A one-element array lets the lambda record which JsResult was answered, since a captured
		// local must be effectively final.
		JsResult[] answered = new JsResult[1];
		// The receiver runs whether the result is confirmed or cancelled, so answered[0] is set
		// only once the app answers the alert.
		JsResult alert = new JsResult(result -> answered[0] = result);
		shadowOf(view).getWebChromeClient().onJsAlert(view, "", "알림", alert);
		// Backing out of the alert dialog must still answer the script, otherwise the page is left
		// waiting for it.
		ShadowDialog.getLatestDialog().onBackPressed();
		App.settle();
		assertEquals(alert, answered[0]);
		JsResult confirm = new JsResult(result -> answered[0] = result);
		shadowOf(view).getWebChromeClient().onJsConfirm(view, "", "확인할까요?", confirm);
		ShadowDialog.getLatestDialog().onBackPressed();
		App.settle();
		assertTrue(shadowOf(confirm).wasCancelled()); // the page's confirm() gets false

		// With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
		// nothing resolves, as on a device with no store app. The finally block turns it off
		// again.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		try {
			// -10 is WebViewClient.ERROR_UNSUPPORTED_SCHEME, the error for the market: link. The
			// activity must handle it without crashing or finishing.
			shadowOf(view).getWebViewClient().onReceivedError(view, -10, "", "market://details?id=com.example");
		} finally {
			shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		}
		assertFalse(web.isFinishing());
	}

	@Test
	public void anExternalAdShowsInTheBannerPlace() throws Exception {
		// The current values are kept so the finally block can restore them.
		String external = Constant.AD_EXTERNAL_YN, internal = Constant.AD_INTERNAL_YN;
		Constant.AD_EXTERNAL_YN = "Y"; // as the server's settings may say
		Constant.AD_INTERNAL_YN = "N";
		MainActivity.isLaunchPromotionSwitch = false;
		try {
			ShopListActivity withAd = App.areaList();
			// Passing means the external ad was made visible in the adview place.
			App.waitFor(() -> withAd.findViewById(R.id.adview).getVisibility() == View.VISIBLE);
		} finally {
			Constant.AD_EXTERNAL_YN = external;
			Constant.AD_INTERNAL_YN = internal;
		}
	}

	@Test
	public void theServersExitPopupShowsOnBack() throws Exception {
		// With the full ad switch on and an image path set, back opens the server's exit pop-up
		// instead of the twice-back toast.
		Constant.AD_FULL_YN = "Y";
		Constant.FULL_IMAGE_PATH = Constant.DELICIOUS_DATA_HOST + "/images/exit.png";
		try {
			areaList.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			NiftyDialogBuilder popup = (NiftyDialogBuilder) ShadowDialog.getLatestDialog();
			assertTrue(popup.isShowing());
			// Button 2 closes the app, so only button 1 is pressed, and that dismisses the pop-up.
			assertEquals(areaList.getString(R.string.APP_CLOSED), popup.getmButton2().getText().toString());
			popup.getmButton1().performClick();
			assertFalse(popup.isShowing());
		} finally {
			// The switch goes back to "N" for the tests that run after this one in the same JVM.
			Constant.AD_FULL_YN = "N";
		}
	}

	@Test
	public void theOperatorsLinksAndTheDetailMenu() throws Exception {
		// Each slide menu row starts an intent, and the test checks its data instead of following
		// it.
		areaList.findViewById(R.id.slideKakaoLayout).performClick();
		assertEquals("kakaostory://profile?id=10000000", shadowOf(areaList).getNextStartedActivity().getDataString());
		areaList.findViewById(R.id.slideFacebookLayout).performClick();
		assertTrue(shadowOf(areaList).getNextStartedActivity().getDataString().startsWith("https://www.facebook.com/"));
		areaList.findViewById(R.id.slideAskLayout).performClick();
		Intent ask = shadowOf(areaList).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, ask.getAction());
		assertTrue(ask.getDataString().startsWith("mailto:"));

		ShopDetailActivity detail = ShopDetailTest.openShop("피자,동구");
		// Menu item 9 builds a correction mail whose subject is DETAIL_WANT_TO_MODIFY.
		shadowOf(detail).clickMenuItem(R.id.bar_shop_detail_item_9);
		Intent correction = shadowOf(detail).getNextStartedActivity();
		assertEquals(detail.getString(R.string.DETAIL_WANT_TO_MODIFY), correction.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(correction.getStringExtra(Intent.EXTRA_TEXT).contains("114"));
		shadowOf(detail).clickMenuItem(R.id.bar_shop_detail_item_3);
		String blogSearch = shadowOf(detail).getNextStartedActivity().getStringExtra("url");
		assertTrue(blogSearch.contains("where=m_blog"));
		// The search words are percent-encoded in the URL, so it is decoded before the Korean
		// words are matched.
		assertTrue(java.net.URLDecoder.decode(blogSearch, "UTF-8").contains("동 피자가게 동구"));
	}

	@Test
	public void roomTabsPremiumRowsAndTheRoomDetail() throws Exception {
		RoomListActivity rooms = App.start(RoomListActivity.class, new Intent());
		// The room list has five tabs; only the first page's list is loaded and checked.
		assertEquals(5, rooms.getActionBar().getTabCount());
		ViewPager pager = (ViewPager) rooms.findViewById(R.id.pager);
		ListView list = App.laidOut((ListView) pager.getChildAt(0).findViewById(android.R.id.list));
		App.waitFor(() -> list.getAdapter() != null);
		// settle lets the tab's load finish, so the loading dialog has had its chance to close.
		App.settle();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertFalse(loading != null && loading.isShowing()); // the loading dialog goes once the tab is loaded
		assertEquals(3, list.getCount());
		int premium = -1, room = -1;
		// Rows whose data type is 2 are premium. The loop keeps the last premium row and the last
		// other row, whatever order the server sends them in.
		for (int i = 0; i < list.getCount(); i++) {
			if (((ShopBean) list.getItemAtPosition(i)).getDataType() == 2) premium = i; else room = i;
		}
		App.laidOut(list);
		shadowOf(list).performItemClick(premium);
		Intent page = shadowOf(rooms).getNextStartedActivity();
		assertEquals("http://premium.example/2", page.getStringExtra("url"));
		// Tapping a premium row also sends a keyword log to the server, which is awaited here.
		App.waitFor(() -> App.server().keywordLog.size() > 0);

		shadowOf(list).performItemClick(room);
		RoomDetailActivity detail = App.next(rooms, RoomDetailActivity.class);
		assertEquals(((ShopBean) list.getItemAtPosition(room)).getName(), detail.getActionBar().getTitle());
		assertEquals("기장군 모텔 2", detail.getActionBar().getTitle()); // the seed gives it no check-in time
		assertEquals(2, detail.getActionBar().getTabCount());
		detail.findViewById(R.id.tv_shop_callToShop).performClick();
		assertEquals(Intent.ACTION_DIAL, shadowOf(detail).getNextStartedActivity().getAction());
		detail.findViewById(R.id.bt_festival_contents_mapview).performClick();
		assertEquals(MapActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		ViewPager photos = (ViewPager) detail.findViewById(R.id.viewPager);
		// The first page of the photo pager opens the full-screen viewer, which holds a single
		// image here.
		photos.getChildAt(0).performClick();
		FullImageViewPagerActivity full = App.next(detail, FullImageViewPagerActivity.class);
		assertEquals(1, ((ViewPager) full.findViewById(R.id.viewPager)).getAdapter().getCount());
		// Tab 1 of the room detail holds the review list, which exists once that tab is selected.
		detail.getActionBar().setSelectedNavigationItem(1);
		App.settle();
		assertTrue(detail.findViewById(R.id.lv_reply) != null);
	}

	@Test
	public void privacyTextAndTheDailyPopup() throws Exception {
		PrivacyActivity privacy = App.start(PrivacyActivity.class, new Intent());
		// A length above 100 shows that the full privacy text was set and not left empty.
		assertTrue(((TextView) privacy.findViewById(R.id.privacy)).getText().length() > 100);

		// Starting the pop-up activity shows its dialog at once; button 1 closes it.
		AlarmPopupActivity popup = App.start(AlarmPopupActivity.class, new Intent());
		NiftyDialogBuilder dialog = (NiftyDialogBuilder) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(dialog.findViewById(R.id.report_radiogroup) != null);
		dialog.getmButton1().performClick();
		assertFalse(dialog.isShowing());
	}
}
