/*
 * Drives the review tab of a shop's detail screen against the test server: the list with a footer
 * row that loads the next page, writing, deleting one's own review, reporting another's, the
 * avatar viewer and the log-in prompt. Helper methods sign users up and post their reviews
 * directly through JsonData. The screen's user is set by writing an email into the ShopReview
 * preferences. Rows are found by their review's author, mapping visible children to adapter
 * positions. Results are checked through toasts, started intents and the server's report records.
 */
package com.alletix.deliciousbusan;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alletix.deliciousbusan.bean.LoginBean;
import com.alletix.deliciousbusan.bean.ReviewBean;
import com.alletix.deliciousbusan.data.JsonData;
import com.alletix.deliciousbusan.sherlock.LoginActivity;
import com.alletix.deliciousbusan.sherlock.ShopDetailActivity;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The review list and its pages, writing (one per user), deleting one's own, reporting another's. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {
	/**
	 * Counts sign-ups across tests; together with System.nanoTime in the email, it keeps each
	 * sign-up distinct.
	 */
	private static int users;

	@Before
	public void setUp() throws Exception {
		App.freshProcess();
	}

	/** Signs a user up on the server and, if asked, writes a review of the shop. */
	static String user(int shopId, String review) throws Exception {
		LoginBean user = new LoginBean();
		user.setEMail("user" + (++users) + "-" + System.nanoTime() + "@mail.example");
		user.setPw("pw");
		user.setNickName("손님" + users);
		new JsonData().insertNickName(user);
		if (review != null) {
			ReviewBean rb = new ReviewBean();
			rb.setShopId(shopId);
			rb.setShopType(1);
			rb.setShopName("shop");
			rb.setUserId(user.getEMail());
			rb.setReview(review);
			new JsonData().insertReply(rb);
		}
		return user.getEMail();
	}

	static void logIn(String email) {
		// The tests log a user in by writing that user's email here, and log out by writing "".
		RuntimeEnvironment.getApplication().getSharedPreferences("ShopReview", Context.MODE_PRIVATE).edit()
				.putString("email", email).commit();
	}

	static ListView reviewTab(ShopDetailActivity detail) throws Exception {
		// Page 2 of the detail pager holds the review list. settle lets the page build before its
		// list is looked up.
		detail.mPager.setCurrentItem(2);
		App.settle();
		ListView list = (ListView) detail.findViewById(R.id.lv_reply);
		App.waitFor(() -> list.getAdapter() != null);
		return App.laidOut(list);
	}

	/** The delete (own review) or report (another's) button of the row written by that user. */
	static TextView buttonOfRow(ListView list, String email) {
		App.laidOut(list);
		// Only visible rows exist as children, so child i shows adapter position
		// getFirstVisiblePosition() + i. The footer is skipped because it is not a ReviewBean.
		for (int i = 0; i < list.getChildCount(); i++) {
			Object item = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
			if (item instanceof ReviewBean && ((ReviewBean) item).getUserId().equals(email)) {
				return (TextView) list.getChildAt(i).findViewById(R.id.bt_reply_delete);
			}
		}
		// The row has to be on screen; a review scrolled out of view ends up here.
		throw new AssertionError("no row of " + email);
	}

	/** Reports a review for the reason that its radio is labelled with. */
	static void report(TextView reportButton, String reason) {
		reportButton.performClick();
		NiftyDialogBuilder dialog = (NiftyDialogBuilder) ShadowDialog.getLatestDialog();
		RadioGroup reasons = (RadioGroup) dialog.findViewById(R.id.report_radiogroup);
		// Every radio whose label matches is clicked; an unknown label leaves none chosen.
		for (int i = 0; i < reasons.getChildCount(); i++) {
			if (((RadioButton) reasons.getChildAt(i)).getText().toString().equals(reason)) {
				reasons.getChildAt(i).performClick();
			}
		}
		// Button 2 submits the report.
		dialog.getmButton2().performClick();
	}

	@Test
	public void writeOnceDeleteOwnAndReportAnothers() throws Exception {
		String other = user(147, "팥이 달아요");
		String third = user(147, "좋아요");
		String me = user(147, null);
		logIn(me);
		ShopDetailActivity detail = ShopDetailTest.openShop("빙수,해운대구");
		ListView list = reviewTab(detail);
		// Counted with the footer, so one new review makes the count before + 1.
		int before = list.getAdapter().getCount(); // the footer is a row too

		EditText box = (EditText) detail.findViewById(R.id.et_reply_content);
		detail.findViewById(R.id.bt_reply_send).performClick();
		assertEquals(detail.getString(R.string.EMPTY_BODY), ShadowToast.getTextOfLatestToast());
		box.setText("빙수가 부드러워요");
		detail.findViewById(R.id.bt_reply_send).performClick();
		App.waitFor(() -> ((ListView) detail.findViewById(R.id.lv_reply)).getAdapter().getCount() == before + 1);
		assertEquals(detail.getString(R.string.REGISTER_REVIEW), ShadowToast.getTextOfLatestToast());
		ListView reloaded = (ListView) detail.findViewById(R.id.lv_reply);
		// The newest review comes first, at position 0.
		assertEquals("빙수가 부드러워요", ((ReviewBean) reloaded.getItemAtPosition(0)).getReview());

		// A second review by the same user is refused with the ALREADY_WRITE_REVIEW toast.
		box.setText("또 왔어요");
		detail.findViewById(R.id.bt_reply_send).performClick();
		App.waitFor(() -> detail.getString(R.string.ALREADY_WRITE_REVIEW).equals(ShadowToast.getTextOfLatestToast()));

		TextView report = buttonOfRow(reloaded, other);
		assertEquals(detail.getString(R.string.REPORT), report.getText().toString());
		// The same report is sent twice: the first completes and the second is refused as already
		// made.
		for (String expected : new String[] { detail.getString(R.string.COMPLETED_REPORT), detail.getString(R.string.ALREADY_REPORT) }) {
			report(report, "허위 정보");
			App.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
		}
		// The server keeps one entry per reporter, author and shop, with the reason's code as its
		// value: "1" for 허위 정보 here and "3" for 광고 / 홍보 below.
		assertEquals("1", App.server().reports.get(me + "|" + other + "|147|1"));
		report(buttonOfRow(reloaded, third), "광고 / 홍보");
		App.waitFor(() -> "3".equals(App.server().reports.get(me + "|" + third + "|147|1")));

		TextView delete = buttonOfRow(reloaded, me);
		assertEquals(detail.getString(R.string.DELETE), delete.getText().toString());
		delete.performClick();
		App.waitFor(() -> detail.getString(R.string.DELETED_REVIEW).equals(ShadowToast.getTextOfLatestToast()));
		// Deleting one's own review brings the count back to where it started.
		assertEquals(before, reloaded.getAdapter().getCount());
	}

	@Test
	public void aReviewersAvatarOpensFullScreen() throws Exception {
		logIn("");
		ShopDetailActivity detail = ShopDetailTest.openShop("비빔밥,남구");
		ListView list = reviewTab(detail);
		View avatar = buttonOfRow(list, "gildong@mail.example");
		// The delete or report button sits three levels inside the row, so climbing to the row
		// reaches its avatar.
		avatar = ((View) avatar.getParent().getParent().getParent()).findViewById(R.id.avatar);
		avatar.performClick();
		Intent full = shadowOf(detail).getNextStartedActivity();
		assertEquals(com.alletix.deliciousbusan.imageLoader.FullImageViewPagerActivity.class.getName(), full.getComponent().getClassName());
		assertEquals(com.alletix.deliciousbusan.common.Constant.DELICIOUS_DATA_HOST + "/images/avatar_gildong.png", full.getStringExtra("img_url"));
	}

	@Test
	public void theListLoadsItsNextPageAtTheFooter() throws Exception {
		// 31 reviews for shop 148 are one more than the first page holds.
		for (int i = 0; i < 31; i++) {
			user(148, "리뷰 " + i);
		}
		logIn("");
		ShopDetailActivity detail = ShopDetailTest.openShop("짜장면,해운대구");
		ListView list = reviewTab(detail);
		// 30 reviews plus the footer row.
		assertEquals(30, list.getAdapter().getCount() - 1);
		// A first visible row of 25 plus 6 visible rows reaches the 31st row, the footer, which
		// asks for the next page.
		shadowOf(list).getOnScrollListener().onScroll(list, 25, 6, 31);
		App.waitFor(() -> list.getAdapter().getCount() - 1 > 30);
		// The oldest review ends the list, just above the footer at count - 2.
		assertEquals("리뷰 0", ((ReviewBean) list.getItemAtPosition(list.getAdapter().getCount() - 2)).getReview());
	}

	/** A finger's tap on the review box of a detail opened from a list, where nothing has focus yet. */
	private static View tapTheBox(ShopDetailActivity detail) throws Exception {
		reviewTab(detail);
		View box = detail.findViewById(R.id.et_reply_content);
		// Nothing has focus yet, so the tap is what gives the box its first focus.
		assertNull(detail.getCurrentFocus());
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point, 80 ms apart, make a plain tap.
		box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		box.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, 5, 5, 0));
		return box;
	}

	@Test
	public void tappingTheBoxOpensTheLogInWhenLoggedOutAndFocusesItWhenLoggedIn() throws Exception {
		logIn("");
		for (String shop : new String[] { "빙수,해운대구", "피자,수영구" }) {
			ShopDetailActivity detail = ShopDetailTest.openShop(shop);
			tapTheBox(detail);
			// When logged out, the tap has to start LoginActivity.
			App.next(detail, LoginActivity.class);
			// The tap starts only one activity, so nothing else is queued.
			assertNull(shadowOf(detail).getNextStartedActivity()); // once, when the finger lifts
		}
		// A new user with no review logs in, so the tap focuses the box instead of opening the
		// log-in screen.
		logIn(user(147, null));
		ShopDetailActivity detail = ShopDetailTest.openShop("빙수,해운대구");
		assertTrue(tapTheBox(detail).isFocused());
		assertNull(shadowOf(detail).getNextStartedActivity());
	}
}
