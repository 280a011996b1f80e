/*
 * Calls the app's own data classes, MainJsonData and JsonData, against the server App.pointAppAtIt
 * sets up, and checks the parsed shop list and review writing. A new Constant.IMEI is built from
 * System.nanoTime before each test, so each test runs under a device id of its own.
 */
package com.alletix.deliciousbusan;

import com.alletix.deliciousbusan.bean.LoginBean;
import com.alletix.deliciousbusan.bean.ReviewBean;
import com.alletix.deliciousbusan.bean.ShopBean;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.common.Constant;
import com.alletix.deliciousbusan.data.JsonData;
import com.alletix.deliciousbusan.data.MainJsonData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The replacement data server, through the app's own MainJsonData and JsonData. */
@RunWith(RobolectricTestRunner.class)
public class DataServerTest {

	@Before
	public void setUp() throws Exception {
		App.pointAppAtIt();
		Constant.IMEI = "device-" + System.nanoTime();
	}

	@Test
	public void listsTheShopsOfOneArea() throws Exception {
		// AREA2_MAP maps key 7 to the area code that is passed on. Every shop returned must have
		// area code 150 and an image path under DELICIOUS_DATA_HOST plus /images/.
		List<ShopBean> shops = new MainJsonData().getShopList(RuntimeEnvironment.getApplication(), Common.CALL_BY_AREA,
				Constant.AREA2_MAP.get(7), "");
		assertEquals(3, shops.size());
		for (ShopBean shop : shops) {
			assertEquals(150, shop.getAreaCode());
			assertTrue(shop.getImgPath().startsWith(Constant.DELICIOUS_DATA_HOST + "/images/"));
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aReviewWrittenIsListedAndASecondOneIsRefused() throws Exception {
		JsonData jd = new JsonData();
		LoginBean user = new LoginBean();
		// nanoTime makes the email unique, so insertNickName meets a new user on every run and is
		// expected to return 2.
		user.setEMail("writer" + System.nanoTime() + "@mail.example");
		user.setPw("secret");
		user.setNickName("부산 사람");
		assertEquals(2, jd.insertNickName(user));

		ReviewBean review = new ReviewBean();
		review.setShopId(104);
		review.setShopType(1);
		review.setShopName("금정 삼겹살가게");
		review.setUserId(user.getEMail());
		review.setArea2Code(2);
		review.setReview("고기가 두툼하고 맛있어요 & 친절해요");
		// The first insertReply for shop 104 must return 1; sending the same review again must
		// return -1.
		assertEquals(1, jd.insertReply(review));
		assertEquals(-1, jd.insertReply(review));

		// getReply(104, 1, 0) returns a map whose "data" entry is a list of ReviewBean. Its first
		// entry must be the review just written, with the ampersand kept and the nickname filled
		// in.
		Map<String, Object> page = jd.getReply(104, 1, 0);
		List<ReviewBean> listed = (List<ReviewBean>) page.get("data");
		assertEquals("고기가 두툼하고 맛있어요 & 친절해요", listed.get(0).getReview());
		assertEquals("부산 사람", listed.get(0).getNickName());
		assertEquals(user.getEMail(), listed.get(0).getUserId());
	}
}
