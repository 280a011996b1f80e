/*
 * Drives the account screens through Robolectric against the test data server that App starts.
 * Each test starts with the "ShopReview" preferences and ShopListActivity's log-in statics
 * cleared, then opens the shops by area, whose slide menu leads to LoginActivity. Users are
 * created directly through JsonData, with addresses made unique by System.nanoTime, because the
 * server keeps its accounts from one test to the next. Server work runs on the app's threads, so
 * results are awaited with App.settle or App.waitFor, which run the main looper.
 */
package com.alletix.deliciousbusan;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alletix.deliciousbusan.bean.LoginBean;
import com.alletix.deliciousbusan.data.JsonData;
import com.alletix.deliciousbusan.layout.FloatLabelLayout;
import com.alletix.deliciousbusan.sherlock.JoinMemberActivity;
import com.alletix.deliciousbusan.sherlock.LoginActivity;
import com.alletix.deliciousbusan.sherlock.ShopListActivity;
import com.alletix.deliciousbusan.sign.Sign;
import com.facebook.login.LoginManager;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.UserProfile;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing up, logging in (e-mail, KakaoTalk, Facebook), finding the password, editing and logging out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private ShopListActivity areaList;

	@Before
	public void openTheSlideMenu() throws Exception {
		// storedEmail reads this file. Clearing it removes any kept log-in, so each test starts
		// logged out.
		RuntimeEnvironment.getApplication().getSharedPreferences("ShopReview", Context.MODE_PRIVATE).edit().clear().commit();
		ShopListActivity.logonEmail = "";
		ShopListActivity.isChangedEmail = false;
		areaList = App.areaList();
	}

	@After
	public void noProfiles() {
		UserManagement.signedInProfile = null;
		// The KakaoTalk and Facebook profiles that a test sets are static, so they are dropped
		// after each test.
		LoginManager.signedInProfile = null;
	}

	private LoginActivity openLogIn() throws Exception {
		areaList.findViewById(R.id.slideLoginText).performClick();
		// App.next asserts that the tap started LoginActivity, then builds that activity from the
		// intent.
		return App.next(areaList, LoginActivity.class);
	}

	private static String label(JoinMemberActivity join, int floatLabelId) {
		// JoinMemberActivity writes the results of its checks into the float label.
		return ((FloatLabelLayout) join.findViewById(floatLabelId)).getmLabel().getText().toString();
	}

	private static String storedEmail() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("ShopReview", Context.MODE_PRIVATE).getString("email", "");
	}

	private static String signUp(String name, String pw) throws Exception {
		LoginBean user = new LoginBean();
		user.setEMail(name + System.nanoTime() + "@mail.example");
		user.setPw(pw);
		user.setNickName(name);
		// The test expects insertNickName to return 2 when the account is created.
		assertEquals(2, new JsonData().insertNickName(user));
		return user.getEMail();
	}

	private void logInAs(LoginActivity login, String email, String pw) throws Exception {
		((EditText) login.findViewById(R.id.et_login_dialog_email)).setText(email);
		((EditText) login.findViewById(R.id.et_login_dialog_pw)).setText(pw);
		login.findViewById(R.id.tryLogin).performClick();
		// The log-in answers from a background thread, and settle gives it time to post its
		// result.
		App.settle();
	}

	@Test
	public void signUpByEmailWithTheLiveCheckAndMatchingPasswords() throws Exception {
		String taken = signUp("먼저", "pw");
		LoginActivity login = openLogIn();
		((EditText) login.findViewById(R.id.joinFromEmail)).setText("주소아님");
		login.findViewById(R.id.joinMember).performClick();
		// Text that is not an address opens no join screen.
		assertFalse(shadowOf(login).peekNextStartedActivity() != null);

		String email = "new" + System.nanoTime() + "@mail.example";
		((EditText) login.findViewById(R.id.joinFromEmail)).setText(email);
		login.findViewById(R.id.joinMember).performClick();
		JoinMemberActivity join = App.next(login, JoinMemberActivity.class);
		// The address from the log-in screen is checked without being typed again, and each later
		// edit is checked anew.
		App.waitFor(() -> label(join, R.id.loginEmailUpDisplay).equals(join.getString(R.string.AVAILABLE_EMAIL)));
		((EditText) join.findViewById(R.id.loginEmailText)).setText(taken);
		App.waitFor(() -> label(join, R.id.loginEmailUpDisplay).equals(join.getString(R.string.UNAVAILABLE_EMAIL)));
		((EditText) join.findViewById(R.id.loginEmailText)).setText(email);
		App.waitFor(() -> label(join, R.id.loginEmailUpDisplay).equals(join.getString(R.string.AVAILABLE_EMAIL)));
		synchronized (App.server()) { // the check of an edited address has not come back yet
			((EditText) join.findViewById(R.id.loginEmailText)).setText(taken);
			join.findViewById(R.id.joinMember).performClick();
			// The join is refused with the unavailable toast even before the check of the taken
			// address returns.
			assertEquals(join.getString(R.string.UNAVAILABLE_EMAIL), ShadowToast.getTextOfLatestToast());
		}
		((EditText) join.findViewById(R.id.loginEmailText)).setText(email);
		App.waitFor(() -> label(join, R.id.loginEmailUpDisplay).equals(join.getString(R.string.AVAILABLE_EMAIL)));

		((EditText) join.findViewById(R.id.loginPwText1)).setText("pass1");
		((EditText) join.findViewById(R.id.loginPwText2)).setText("pass2");
		// The match of the two passwords shows at once, without waiting for anything.
		assertEquals(join.getString(R.string.DIFFERENT_PASSWORD), label(join, R.id.loginPwText2UpDisplay));
		join.findViewById(R.id.joinMember).performClick();
		assertEquals(join.getString(R.string.NO_SAME_PASSWORD), ShadowToast.getTextOfLatestToast());
		((EditText) join.findViewById(R.id.loginPwText2)).setText("pass1");
		assertEquals(join.getString(R.string.CHECKED_PASSWORD), label(join, R.id.loginPwText2UpDisplay));
		join.findViewById(R.id.joinMember).performClick();
		App.waitFor(join::isFinishing);
		// A completed join finishes both the join screen and the log-in screen, keeps the address
		// as the log-in and adds it on the server.
		assertEquals(join.getString(R.string.COMPLETE_JOIN), ShadowToast.getTextOfLatestToast());
		assertTrue(login.isFinishing());
		assertEquals(email, storedEmail());
		assertEquals(1, new JsonData().selectNickName(email)); // the server now has it
	}

	@Test
	public void logInRefusesUnknownEmailAndWrongPasswordThenKeepsTheUser() throws Exception {
		String first = signUp("첫째", "pw1");
		String second = signUp("둘째", "pw2");
		LoginActivity login = openLogIn();
		// An address the server does not have and a wrong password are each refused with their own
		// toast.
		logInAs(login, "nobody@mail.example", "pw");
		assertEquals(login.getString(R.string.NO_REGISTER_EMAIL), ShadowToast.getTextOfLatestToast());
		logInAs(login, first, "pw2");
		assertEquals(login.getString(R.string.WRONG_PASSWORD), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the spinner goes with a failed try
		// An empty address also ends with no spinner left showing.
		logInAs(login, "", "pw");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		logInAs(login, first, "pw1");
		assertTrue(login.isFinishing());
		// A good log-in closes the screen and keeps its address.
		assertEquals(first, storedEmail());

		areaList.setShopCount(); // what its onResume does after a log-in
		// The slide menu now shows the member's nickname.
		assertEquals(areaList.getString(R.string.MEMBER_INFORMATION) + "첫째",
				((TextView) areaList.findViewById(R.id.slideEmailServiceText)).getText().toString());

		// The login dialog that Sign shows (from the review box) logs in too.
		Sign.getInstance(areaList).showLoginDialog();
		NiftyDialogBuilder dialog = (NiftyDialogBuilder) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_login_dialog_email)).setText(second);
		((EditText) dialog.findViewById(R.id.et_login_dialog_pw)).setText("pw2");
		dialog.findViewById(R.id.bt_login_dialog_confirm).performClick();
		// The dialog's log-in replaces the kept address with the second user's.
		App.waitFor(() -> second.equals(storedEmail()));

		// A restart reads the kept log-in back.
		ShopListActivity.logonEmail = "";
		// logonEmail is cleared and the process statics are reset while the preferences stay, so
		// the address has to come back from the preferences.
		App.freshProcess();
		com.alletix.deliciousbusan.common.Common.getLogonInfo(areaList);
		assertEquals(second, ShopListActivity.logonEmail);
	}

	@Test
	public void findPasswordEditNicknameAndPasswordThenLogOut() throws Exception {
		String email = signUp("셋째", "old");
		LoginActivity login = openLogIn();
		login.findViewById(R.id.forgotPassword).performClick();
		NiftyDialogBuilder dialog = (NiftyDialogBuilder) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_find_pwd_dialog_email)).setText("nobody@mail.example");
		// The dialog's second button sends the request. An unknown address is refused, and for a
		// known one the user is told the mail went out.
		dialog.getmButton2().performClick();
		App.waitFor(() -> login.getString(R.string.NO_REGISTER_EMAIL).equals(ShadowToast.getTextOfLatestToast()));
		((EditText) dialog.findViewById(R.id.et_find_pwd_dialog_email)).setText(email);
		dialog.getmButton2().performClick();
		App.waitFor(() -> login.getString(R.string.SENT_TO_EMAIL).equals(ShadowToast.getTextOfLatestToast()));

		logInAs(login, email, "old");
		areaList.setShopCount(); // what its onResume does after a log-in
		// After setShopCount, tapping the menu's e-mail line opens JoinMemberActivity filled with
		// the member's nickname for editing.
		areaList.findViewById(R.id.slideEmailServiceText).performClick();
		JoinMemberActivity edit = App.next(areaList, JoinMemberActivity.class);
		assertEquals("셋째", ((EditText) edit.findViewById(R.id.nameText)).getText().toString());
		((EditText) edit.findViewById(R.id.nameText)).setText("넷째");
		// changePassword is chosen from the menu before the two password boxes are filled.
		shadowOf(edit).clickMenuItem(R.id.changePassword);
		((EditText) edit.findViewById(R.id.loginPwText1)).setText("new");
		((EditText) edit.findViewById(R.id.loginPwText2)).setText("new");
		edit.findViewById(R.id.joinMember).performClick();
		App.waitFor(() -> edit.getString(R.string.COMPLETE_MODIFY).equals(ShadowToast.getTextOfLatestToast()));
		LoginBean again = new LoginBean();
		again.setEMail(email);
		again.setPw("new");
		// The test expects loginNickName to return 202 once the new password is in place, and the
		// nickname static to follow the edit.
		assertEquals(202, new JsonData().loginNickName(again));
		assertEquals("넷째", ShopListActivity.logonNickname);

		areaList.findViewById(R.id.slideLogoutLayout).performClick();
		// Logging out shows its toast and empties the kept address.
		assertEquals(areaList.getString(R.string.PRESSED_LOGOUT), ShadowToast.getTextOfLatestToast());
		assertEquals("", storedEmail());
	}

	@Test
	public void kakaoTalkAndFacebookSignInOnlyAGivenProfile() throws Exception {
		LoginActivity login = openLogIn();
		login.findViewById(R.id.loginFromKakao).performClick();
		App.settle();
		assertFalse(login.isFinishing()); // nobody signed in to KakaoTalk
		assertEquals("", ShopListActivity.logonEmail);

		UserManagement.signedInProfile = new UserProfile(7007L, "카톡친구", com.alletix.deliciousbusan.common.Constant.DELICIOUS_DATA_HOST + "/images/kakao_s.png",
				com.alletix.deliciousbusan.common.Constant.DELICIOUS_DATA_HOST + "/images/kakao.png");
		login.findViewById(R.id.loginFromKakao).performClick();
		App.waitFor(login::isFinishing);
		// A KakaoTalk log-in keeps the profile's numeric id, as text, as the log-in address, with
		// SNS type 1. The Facebook log-in below keeps its id the same way with type 2 and takes
		// the nickname from the profile's name.
		assertEquals("7007", ShopListActivity.logonEmail);
		assertEquals(1, ShopListActivity.logonSNSType);

		LoginActivity again = openLogIn();
		LoginManager.signedInProfile = new JSONObject().put("id", "8008").put("name", "페북친구").put("email", "fb@mail.example");
		again.findViewById(R.id.loginFromFacebook).performClick();
		App.waitFor(again::isFinishing);
		assertEquals("8008", ShopListActivity.logonEmail);
		assertEquals("페북친구", ShopListActivity.logonNickname);
		assertEquals(2, ShopListActivity.logonSNSType);

		// The SDKs' own buttons sign in the same way, with no progress toast of this screen to close.
		for (int sdkButton : new int[] { R.id.joinKakaoBtn, R.id.joinFacebookBtn }) {
			// Each SDK button gets a new log-in screen, because the one before it has finished.
			LoginActivity direct = openLogIn();
			direct.findViewById(sdkButton).performClick();
			App.waitFor(direct::isFinishing);
		}
	}
}
