package com.alletix.deliciousbusan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;

import com.alletix.deliciousbusan.common.Constant;
import com.alletix.deliciousbusan.common.FavoriteShopManager;
import com.alletix.deliciousbusan.contents.BlurCatsLocationManager;
import com.alletix.deliciousbusan.fragments.ShopDetailFragment;
import com.alletix.deliciousbusan.gcm.DeviceInformationRegister;
import com.alletix.deliciousbusan.gcm.GCMClientManager;
import com.alletix.deliciousbusan.sherlock.ShopListActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import datahost.DataServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the replacement data server (stubs/server), started once on a free loopback port
 * with the app's hosts pointed at it (the code's own host names are never called), and the steps a
 * user takes from one screen to the next.
 */
public final class App {
	private static DataServer server;

	public static synchronized DataServer pointAppAtIt() throws Exception {
		if (server == null) {
			server = new DataServer(new File("stubs/server/datahost/seed.json"));
		}
		Constant.DELICIOUS_DATA_HOST = server.host();
		Constant.ROOM_IMAGE_HOST = server.host();
		return server;
	}

	public static DataServer server() {
		return server;
	}

	/** A new process: MainActivity's launch state and the app's singletons as the system gives them. */
	public static void freshProcess() throws Exception {
		pointAppAtIt();
		MainActivity.isViaMain = -1;
		MainActivity.sharedShopId = -1;
		MainActivity.sharedAreaPosition = -1;
		MainActivity.isFirstEntering = true;
		ShopDetailFragment.isEnterViaDaumMap = false;
		ShopListActivity.foodCategoryFilter = new Boolean[] { true, true, true, true, true, true, true };
		ShopListActivity.themeCategoryFilter = new Boolean[] { true, true, true, true, true, true, true };
		ShopListActivity.isFoodFiltered = false;
		ShopListActivity.isThemeFiltered = false;
		ShopListActivity.orderingType = -1;
		for (Class<?> singleton : new Class<?>[] { FavoriteShopManager.class, DeviceInformationRegister.class,
				GCMClientManager.class, BlurCatsLocationManager.class }) {
			Field instance = singleton.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	/** A new process that opens the shops by area (and its slide menu), as the home screen does. */
	public static ShopListActivity areaList() throws Exception {
		freshProcess();
		MainActivity.isViaMain = 1;
		return start(ShopListActivity.class, new Intent());
	}

	public static void placeDevice(double lat, double lng) {
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(lat);
		here.setLongitude(lng);
		here.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
	}

	/** Starts the screen that the activity started last, as the system would, and lets it load. */
	public static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return start(expected, intent);
	}

	public static <T extends Activity> T start(Class<T> screen, Intent intent) throws Exception {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return activity;
	}

	/** Lays a list out on a phone-sized screen, so that its rows exist and can be tapped. */
	public static ListView laidOut(ListView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		return list;
	}

	/** A time zone whose local hour is now the given one (the app reads the hour of the default zone). */
	public static TimeZone zoneWhereItIs(int hour) {
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		int offset = ((hour - utcHour) % 24 + 24 + 12) % 24 - 12;
		return TimeZone.getTimeZone(String.format("GMT%+d", offset));
	}

	/** Runs the main looper until the condition holds (the app's threads post their results to it). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	/** Lets the app's background work of the moment finish and deliver its results. */
	public static void settle() throws InterruptedException {
		for (int i = 0; i < 10; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(40);
		}
	}
}
