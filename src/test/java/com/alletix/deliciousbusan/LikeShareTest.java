/*
 * Robolectric tests for liking and favouriting a shop from its detail screen, sharing it and
 * opening the shared link back in the app. Likes and favourites are checked against the server
 * through onServer, which reloads an area's shops with MainJsonData and picks one by id. Sharing
 * is tested on two paths: without the com.kakao.talk package, the share sheet's short URL is
 * followed through its redirects; with it installed, the message's execute params are read. Both
 * paths end in linkOpensTheShop, which resolves the link through the app's intent filters and
 * walks MainActivity, ShopListActivity and ShopDetailActivity. Each test starts with
 * App.freshProcess and a new Constant.IMEI.
 */
package com.alletix.deliciousbusan;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.alletix.deliciousbusan.bean.ShopBean;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.common.Constant;
import com.alletix.deliciousbusan.common.FavoriteShopManager;
import com.alletix.deliciousbusan.data.MainJsonData;
import com.alletix.deliciousbusan.sherlock.FavoritesListActivity;
import com.alletix.deliciousbusan.sherlock.ShopDetailActivity;
import com.alletix.deliciousbusan.sherlock.ShopListActivity;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Like and favourite, sharing a shop and opening a shared link. */
@RunWith(RobolectricTestRunner.class)
public class LikeShareTest {

	@Before
	public void setUp() throws Exception {
		App.freshProcess();
		Constant.IMEI = "device-" + System.nanoTime();
	}

	private static ShopBean onServer(int area2, int shopId) throws Exception {
		// Reloads the whole area list each call, so counts and like flags are read from the server
		// rather than the screen; an id that is not found fails with AssertionError.
		List<ShopBean> shops = new MainJsonData().getShopList(RuntimeEnvironment.getApplication(), Common.CALL_BY_AREA, area2, "");
		for (ShopBean shop : shops) {
			if (shop.getId() == shopId) {
				return shop;
			}
		}
		throw new AssertionError();
	}

	@Test
	public void likeAndFavouriteCountOnTheServerAndTheFavouritesListShowsIt() throws Exception {
		// The search "피자,수영구" opens shop 135 of area 155, the ids passed to onServer below.
		ShopDetailActivity detail = ShopDetailTest.openShop("피자,수영구");
		detail.findViewById(R.id.likeButton).performClick();
		// The test waits for the toast text before it reads the server.
		App.waitFor(() -> detail.getString(R.string.DETAIL_ADD_LIKE).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", ShopDetailTest.text(detail, R.id.likeText));
		assertEquals(1, onServer(155, 135).getLikeCount());
		assertEquals("Y", onServer(155, 135).getLikeYN());
		// A second press undoes the like: the cancel toast appears and the server count goes back
		// to 0.
		detail.findViewById(R.id.likeButton).performClick();
		App.waitFor(() -> detail.getString(R.string.DETAIL_CANCEL_LIKE).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, onServer(155, 135).getLikeCount());

		detail.findViewById(R.id.favoriteButton).performClick();
		App.waitFor(() -> detail.getString(R.string.DETAIL_ADD_FAVORITE).equals(ShadowToast.getTextOfLatestToast()));
		// The favourite must be kept both locally, through FavoriteShopManager, and on the server,
		// where it is counted once.
		assertTrue(FavoriteShopManager.getInstance(detail).isFavorite(135));
		assertEquals(1, onServer(155, 135).getFavoriteCount());

		FavoritesListActivity favourites = App.start(FavoritesListActivity.class, new Intent());
		ListView list = (ListView) favourites.findViewById(android.R.id.list);
		App.waitFor(() -> list.getAdapter() != null);
		assertEquals(135, ((ShopBean) list.getAdapter().getItem(0)).getId());
		// Removed at the end so the local favourite does not carry into later tests.
		FavoriteShopManager.getInstance(detail).removeFavoriteShop(135);
	}

	@Test
	public void aLocalFavouriteIsSentToTheServerWhenItsShopOpens() throws Exception {
		// Only added locally here; opening shop 126 must make the server list the current IMEI
		// among its favourites, and getOrDefault with an empty set covers a shop with none yet.
		FavoriteShopManager.getInstance(RuntimeEnvironment.getApplication()).addFavoriteShop(126);
		ShopDetailTest.openShop("짜장면,사상구");
		App.waitFor(() -> App.server().favorites.getOrDefault(126, java.util.Set.of()).contains(Constant.IMEI));
		FavoriteShopManager.getInstance(RuntimeEnvironment.getApplication()).removeFavoriteShop(126);
	}

	/** Opens a link as the system does (resolved by the app's intent filters), down to the shop it names. */
	private static void linkOpensTheShop(Uri link, String shopName) throws Exception {
		App.freshProcess();
		// CATEGORY_BROWSABLE is added, as on a link opened from a browser, and resolution must
		// pick MainActivity.
		Intent view = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
		ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo;
		assertEquals(MainActivity.class.getName(), target.name);
		// Earlier started activities are cleared so that getNextStartedActivity below sees only
		// what MainActivity starts.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, view.setClassName(target.packageName, target.name)).setup().get();
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertNull(shadowOf(main).getNextStartedActivity()); // MainActivity asks for the area list once
		assertEquals(ShopListActivity.class.getName(), opened.getComponent().getClassName());
		ShopListActivity areaList = App.start(ShopListActivity.class, opened);
		// The link's position parameter is one-based; the pager item is that minus one, so
		// position 12 opens tab 11.
		assertEquals(Integer.parseInt(link.getQueryParameter("position")) - 1, areaList.mPager.getCurrentItem());
		// The area list then starts the shop's detail screen by itself, so the test waits until an
		// intent is queued.
		App.waitFor(() -> shadowOf(areaList).peekNextStartedActivity() != null);
		ShopDetailActivity detail = App.next(areaList, ShopDetailActivity.class);
		assertEquals(shopName, detail.getActionBar().getTitle());
	}

	@Test
	public void withoutKakaoTalkAShortLinkGoesToTheShareSheetAndLeadsBackToTheShop() throws Exception {
		ShopListActivity areaList = App.areaList();
		ListView list = (ListView) areaList.mPager.getChildAt(0).findViewById(android.R.id.list);
		App.waitFor(() -> list.getAdapter() != null);
		// Row 1 of the first built tab is the shop to share.
		ShopBean shop = (ShopBean) list.getAdapter().getItem(1);
		shadowOf(App.laidOut(list)).performItemClick(1);
		ShopDetailActivity detail = App.next(areaList, ShopDetailActivity.class);
		detail.findViewById(R.id.pesterButton).performClick();
		App.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent share = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		String text = share.getStringExtra(Intent.EXTRA_TEXT);
		// The link is the text after the last newline of the shared text.
		String url = text.substring(text.lastIndexOf('\n') + 1);
		// Redirects are turned off, so each hop must answer 302 and the loop reads Location
		// itself; it stops at the first location that does not start with http, the app link.
		while (url.startsWith("http")) { // the short URL, then the server's /intro/HookupShared.do
			HttpURLConnection link = (HttpURLConnection) new URL(url).openConnection();
			link.setInstanceFollowRedirects(false);
			assertEquals(302, link.getResponseCode());
			url = link.getHeaderField("Location");
		}
		// The final link must carry the shop id and the position Constant.POSITION_OF_SHOP gives
		// for its area code, followed by more parameters.
		assertTrue(url.contains("shopId=" + shop.getId() + "&position=" + Constant.POSITION_OF_SHOP.get(shop.getAreaCode()) + "&"));
		linkOpensTheShop(Uri.parse(url), shop.getName());
	}

	@Test
	public void withKakaoTalkTheLinkCarriesTheShopAndItsAreaAndKakaoTalksAppButtonOpensIt() throws Exception {
		PackageInfo kakaoTalk = new PackageInfo();
		kakaoTalk.packageName = "com.kakao.talk";
		// Installing a package named com.kakao.talk in the shadow package manager makes the share
		// button open the dialog path instead of the share sheet.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(kakaoTalk);
		// Each row holds the search text, shop id, one-based tab position and expected title;
		// freshProcess runs again for each row.
		for (String[] shop : new String[][] { { "피자,수영구", "135", "12", "수영 피자집" }, { "빙수,해운대구", "147", "16", "해운대 빙수식당" } }) {
			App.freshProcess();
			ShopDetailActivity detail = ShopDetailTest.openShop(shop[0]);
			detail.findViewById(R.id.pesterButton).performClick();
			NiftyDialogBuilder dialog = (NiftyDialogBuilder) ShadowDialog.getLatestDialog();
			// Choosing the first radio option must start a kakaolink intent whose message JSON
			// text begins with that option's label.
			dialog.findViewById(R.id.report_radio1).performClick();
			Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals("kakaolink", sent.getData().getScheme());
			JSONObject message = new JSONObject(sent.getData().getQueryParameter("message"));
			assertTrue(message.getString("text").startsWith(((TextView) dialog.findViewById(R.id.report_radio1)).getText().toString()));
			// The execparam of the button's first action is the query the app reads back: shopId,
			// position and shareType=1.
			String params = message.getJSONObject("button").getJSONArray("actioninfo").getJSONObject(0).getString("execparam");
			assertEquals("shopId=" + shop[1] + "&position=" + shop[2] + "&shareType=1", params);
			// KakaoTalk's app button opens kakao<app key>://kakaolink with the execute params as its query.
			linkOpensTheShop(Uri.parse(detail.getString(R.string.kakao_scheme) + "://" + detail.getString(R.string.kakaolink_host) + "?" + params), shop[3]);
		}
	}
}
