package com.alletix.deliciousbusan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alletix.deliciousbusan.bean.ShopBean;
import com.alletix.deliciousbusan.common.Constant;
import com.alletix.deliciousbusan.data.DBHelper;
import com.alletix.deliciousbusan.sherlock.TagSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** The launcher's MainActivity opens the home screen, which shows the server's top tags. */
	@Test
	public void launchOpensTagSearchWithTheServersTags() throws Exception {
		App.pointAppAtIt();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(TagSearchActivity.class.getName(), next.getComponent().getClassName());

		TagSearchActivity home = Robolectric.buildActivity(TagSearchActivity.class, next).setup().get();
		final ViewGroup chips = (ViewGroup) home.findViewById(R.id.tagslayout);
		App.waitFor(() -> chips.getChildCount() == 10);
		assertTrue(((TextView) chips.getChildAt(0)).getText().toString().startsWith("#"));
		assertTrue(TagSearchActivity.tags.contains("낙곱새")); // a top tag of the seed, not a built-in one
	}

	/**
	 * A launch with the weekly refresh due clears the shops kept on the device; when that request
	 * fails, the next launch still asks for every shop, and each lies at its angle from here.
	 */
	@Test
	public void aFailedWeeklyRefreshIsMadeUpByTheNextLaunch() throws Exception {
		SharedPreferences shopInfo = RuntimeEnvironment.getApplication().getSharedPreferences("ShopInfo", 0);
		RuntimeEnvironment.getApplication().getSharedPreferences("Main", 0).edit().putInt("verCode", Integer.MAX_VALUE).commit();
		shopInfo.edit().putString("lastRefreshDate", "2026-01-01").putInt("lastShopId", 150).commit();
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
		App.freshProcess();
		Constant.DELICIOUS_DATA_HOST = App.server().host() + "/down"; // every request fails
		Robolectric.buildActivity(MainActivity.class).setup();
		App.waitFor(() -> !"2026-01-01".equals(shopInfo.getString("lastRefreshDate", "")) && db.getAllShopLocationInfo(35.0, 129.0).isEmpty());
		App.settle();

		App.freshProcess();
		Robolectric.buildActivity(MainActivity.class).setup();
		App.waitFor(() -> db.getAllShopLocationInfo(35.0, 129.0).size() > 0);
		List<ShopBean> shops = db.getAllShopLocationInfo(35.695963, 128.978034); // half a degree north of shop 101
		assertEquals(101, shops.get(0).getId());
		assertEquals(Math.toRadians(0.5), shops.get(0).getDistance(), 1e-4);
	}
}
