/*
 * Tests push handling end to end on Robolectric: registration with the test server, GCM messages
 * turned into notifications, and the push switches in settings, along with analytics, the
 * kakaolink share and the default font. Each test starts a fresh process with a fixed device id
 * reported by the telephony shadow, so the key the server registers under is known. The push
 * helper broadcasts a message, runs the service that message starts, and returns the notification
 * the service posts, or null when none appears, which is how silencing is checked. Push switches
 * are written through Common's preference helpers before each push.
 */
package com.alletix.deliciousbusan;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.alletix.deliciousbusan.analytics.GoogleAnalyticsManager;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.common.Constant;
import com.alletix.deliciousbusan.common.FavoriteShopManager;
import com.alletix.deliciousbusan.gcm.AppUpdatedReceiver;
import com.alletix.deliciousbusan.gcm.GcmIntentService;
import com.alletix.deliciousbusan.link.LinkToKakao;
import com.alletix.deliciousbusan.sherlock.ConfigurationActivity;
import com.alletix.deliciousbusan.sherlock.ShopListActivity;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push registration and notifications, push settings, analytics and the helpers. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	/**
	 * The device id the telephony shadow reports; the app registers on the server under it.
	 */
	private static final String DEVICE = "356938035643809";
	private Application app;
	/**
	 * The default zone at the start of a test, restored afterwards because the manner-mode test
	 * changes it.
	 */
	private TimeZone zone;

	@Before
	public void setUp() throws Exception {
		App.freshProcess();
		app = RuntimeEnvironment.getApplication();
		// Cleared so the app has to read the id through TelephonyManager, which needs
		// READ_PHONE_STATE, granted on the next line.
		Constant.IMEI = "";
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE);
		zone = TimeZone.getDefault();
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	private static void registered(String imei) throws Exception {
		App.waitFor(() -> App.server().devices.containsKey(imei));
	}

	@Test
	public void firstLaunchRegistersOnceAndTakesTheServersFavourites() throws Exception {
		// Shop 140 is marked on the server as a favourite of this device before launch, so the
		// launch can fetch it.
		App.server().favorites.computeIfAbsent(140, k -> new java.util.HashSet<>()).add(DEVICE);
		Robolectric.buildActivity(MainActivity.class).setup();
		registered(DEVICE);
		// The registration id sent to the server matches the one saved locally, and
		// Constant.GCM_REG_ID mirrors it.
		assertEquals(Common.getGCMRegistrationId(app), App.server().devices.get(DEVICE).getString("gcmRegId"));
		assertEquals(Constant.GCM_REG_ID, Common.getGCMRegistrationId(app));
		App.waitFor(() -> FavoriteShopManager.getInstance(app).isFavorite(140));

		// With the server's record cleared and a new process, the second launch does not register
		// again.
		App.server().devices.clear();
		App.freshProcess();
		Robolectric.buildActivity(MainActivity.class).setup();
		App.settle();
		assertFalse(App.server().devices.containsKey(DEVICE));

		// A package-replaced broadcast makes AppUpdatedReceiver register the device again.
		new AppUpdatedReceiver().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
		registered(DEVICE);
	}

	/** Broadcasts a push as GCM does (GcmBroadcastReceiver takes it), runs the service it starts, and gives the notification it posts. */
	private Notification push(String... extras) throws Exception {
		// The category is the app's package, as on a GCM broadcast, so the app's receiver takes
		// the message.
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
		// Extras come as key, value pairs; an odd count would index past the end of the array.
		for (int i = 0; i < extras.length; i += 2) {
			message.putExtra(extras[i], extras[i + 1]);
		}
		app.sendOrderedBroadcast(message, null);
		App.settle();
		// The receiver answers by starting GcmIntentService. Its intent is taken here and run by
		// hand.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), service.getComponent().getClassName());
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notifications already posted are kept so the loop can spot the new one.
		List<Notification> before = shadowOf(notifications).getAllNotifications();
		Robolectric.buildService(GcmIntentService.class, service).create().startCommand(0, 1);
		// The service posts in its own time, so the list is polled every 50 ms for up to 1.5 s.
		// null means nothing was posted.
		long end = System.currentTimeMillis() + 1500;
		while (System.currentTimeMillis() < end) {
			for (Notification posted : shadowOf(notifications).getAllNotifications()) {
				if (before.stream().noneMatch(old -> old == posted)) {
					return posted; // a review push replaces the last one (same id), so it is new by identity
				}
			}
			Thread.sleep(50);
		}
		return null;
	}

	private static String[] reviewPush() {
		return new String[] { "shopId", "135", "pushType", "1", "pushKind", "2", "shopName", "수영 피자집", "position", "12",
				"shopImage", Constant.DELICIOUS_DATA_HOST + "/images/shop135_1.png" };
	}

	private static String[] newShopPush() {
		return new String[] { "shopId", "147", "pushType", "2", "shopName", "해운대 빙수식당", "position", "159",
				"positionName", "해운대구", "shopDesc", "시원한 빙수", "shopImageFullURL", Constant.DELICIOUS_DATA_HOST + "/images/shop147_1.png" };
	}

	private void setting(String key, boolean on) {
		Common.setConfigurationToPreference(app, key, on);
	}

	@Test
	public void reviewAndNewShopPushesBecomeNotificationsThatOpenTheShop() throws Exception {
		// Manner mode is off, so the hour of the run cannot silence these pushes.
		setting("pushMannerMode", false);
		Notification review = push(reviewPush());
		assertEquals("[수영 피자집] " + app.getString(R.string.PUSH_TYPE_LIKE_AND_FAVORITE_CONTENT),
				review.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(app.getString(R.string.PUSH_TYPE_FAVORITE_BIG_SUMMARY), review.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
		Intent open = shadowOf(review.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("noti://noti?shopId=135&position=12&isEnterByReviewPush=Y", open.getDataString());

		Notification fresh = push(newShopPush());
		assertEquals("[해운대구] " + app.getString(R.string.PUSH_TYPE_NEW_SHOP_CONTENT), fresh.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("noti://noti?shopId=147&position=16", shadowOf(fresh.contentIntent).getSavedIntent().getDataString());
	}

	@Test
	public void switchedOffKindsAndMannerModeBeforeEightSilencePushes() throws Exception {
		setting("pushMannerMode", false);
		setting("pushNewShop", false);
		// With the new-shop switch off, only new-shop pushes are silenced; a review push still
		// shows.
		assertEquals(null, push(newShopPush()));
		assertNotNull(push(reviewPush()));
		setting("pushNewReview", false);
		assertEquals(null, push(reviewPush()));
		setting("pushNewReview", true);

		// With manner mode on, the default zone is picked so the local hour is 7, then 8. The
		// first push is silenced and the second is shown, which is the test's before-eight rule.
		setting("pushMannerMode", true);
		TimeZone.setDefault(App.zoneWhereItIs(7));
		assertEquals(null, push(reviewPush()));
		TimeZone.setDefault(App.zoneWhereItIs(8));
		assertNotNull(push(reviewPush()));
	}

	@Test
	public void pushSettingsAreKeptAndSentToTheServerOnLeaving() throws Exception {
		// The IMEI is set directly, so the settings sent on leaving are stored under this device
		// on the server.
		Constant.IMEI = DEVICE;
		MainActivity.isViaMain = 1;
		ShopListActivity areaList = App.start(ShopListActivity.class, new Intent());
		areaList.findViewById(R.id.slideConfigurationLayout).performClick();
		Intent open = shadowOf(areaList).getNextStartedActivity();
		ActivityController<ConfigurationActivity> settings = Robolectric.buildActivity(ConfigurationActivity.class, open).setup();
		SwitchButton newShops = (SwitchButton) settings.get().findViewById(R.id.newShopSwitch);
		assertTrue(newShops.isChecked());
		// Toggling writes the preference at once; the server only hears of it when the settings
		// screen is destroyed.
		newShops.setChecked(false);
		assertFalse(Common.getConfigurationFromPreference(app, "pushNewShop"));
		settings.pause().stop().destroy();
		// The server keeps the switched-off push kinds per device, listed by switch id.
		App.waitFor(() -> App.server().disabledPush.getOrDefault(DEVICE, Set.of()).contains("newShopSwitch"));

		// Reopening settings from the same intent shows the off state that was kept.
		settings = Robolectric.buildActivity(ConfigurationActivity.class, open).setup();
		newShops = (SwitchButton) settings.get().findViewById(R.id.newShopSwitch);
		assertFalse(newShops.isChecked());
		newShops.setChecked(true);
		settings.pause().stop().destroy();
		App.waitFor(() -> !App.server().disabledPush.get(DEVICE).contains("newShopSwitch"));
	}

	@Test
	public void analyticsHitsKakaoLinkAndTheDefaultFont() throws Exception {
		Common.hitAnaytics(app, "Screen_J24");
		List<java.util.Map<String, String>> hits = GoogleAnalyticsManager.getInstance()
				.getTracker(app, GoogleAnalyticsManager.TrackerName.APP_TRACKER).getSentHits();
		// The last sent hit carries the screen name under "&cd", the parameter Analytics uses for
		// screen names.
		assertEquals("Screen_J24", hits.get(hits.size() - 1).get("&cd"));

		ResolveInfo kakaoTalk = new ResolveInfo();
		kakaoTalk.activityInfo = new android.content.pm.ActivityInfo();
		kakaoTalk.activityInfo.packageName = "com.kakao.talk";
		kakaoTalk.activityInfo.name = "Link";
		// A resolve info for the kakaolink intent makes that intent resolve, so startLink can
		// start it.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("kakaolink://sendurl")), kakaoTalk);
		MainActivity.isViaMain = 1;
		ShopListActivity areaList = App.start(ShopListActivity.class, new Intent());
		new LinkToKakao(areaList, "market://details?id=" + app.getPackageName(), "shopId=147", "빙수 먹으러 가요", "맛있는부산",
				"http://link.example/147").startLink();
		Uri link = shadowOf(areaList).getNextStartedActivity().getData();
		assertEquals("kakaolink", link.getScheme());
		assertEquals("빙수 먹으러 가요", link.getQueryParameter("msg"));
		assertTrue(link.getQueryParameter("metainfo").contains("shopId=147"));

		// The old SERIF instance is kept to show that the helper replaced the static field.
		Typeface serif = Typeface.SERIF;
		Common.setDefaultTextViewFont(app);
		assertTrue(Typeface.SERIF != serif);
	}
}
