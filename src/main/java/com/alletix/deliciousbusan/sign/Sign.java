/*
 * Handles the app's account flows from one shared object: e-mail login, sign-up with a
 * duplicate-address check, password-reset mail, and login through a Kakao or Facebook profile.
 * Each dialog button checks its input, then calls setNickNameThread. That method runs one JsonData
 * request on a new thread and passes the integer result to a Handler, which shows a toast and
 * changes dialogs or login state. The static eMailCheck flag links the duplicate check to the join
 * button. Login results are stored in static fields of ShopListActivity and saved through
 * Common.setLogonInfo.
 */
package com.alletix.deliciousbusan.sign;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.alletix.deliciousbusan.R;
import com.alletix.deliciousbusan.bean.LoginBean;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.common.Constant;
import com.alletix.deliciousbusan.data.JsonData;
import com.alletix.deliciousbusan.dialog.MyDialog;
import com.alletix.deliciousbusan.fragments.ShopReviewFragment;
import com.alletix.deliciousbusan.layout.FloatLabelLayout;
import com.alletix.deliciousbusan.sherlock.LoginActivity;
import com.alletix.deliciousbusan.sherlock.ShopListActivity;
import com.kakao.usermgmt.LoginButton;
import com.kakao.usermgmt.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A lazy singleton. Each getInstance call replaces the context, so every dialog, toast and handler
 * uses whichever context was passed in last.
 */
public class Sign {
	private static Sign instance;
	private Context context;
	private Handler handler;
	private Thread nickThread;
	/**
	 * Holds the login dialog so loginForSNS can close it once a social login starts.
	 */
	static NiftyDialogBuilder loginPopup;
	private MyDialog pDialog;
	/**
	 * True only after a duplicate check returned code 0 and the address has not been edited since.
	 * The join dialog's accept button refuses to register while it is false.
	 */
	public static boolean eMailCheck = false;
	
	private Sign() {

	}
	/**
	 * Not synchronized. The context is overwritten even when the instance already exists, so calls
	 * made with an Activity context are needed for the casts to Activity further down.
	 */
	public static Sign getInstance(Context context) {
		if (instance == null) {
			instance = new Sign();
		}
		instance.context = context;
		return instance;
	}

	/**
	 * Builds a new handler and then starts a worker thread. Because Handler() binds to the calling
	 * thread's looper, this must be called from a thread that has one, in practice the UI thread.
	 * The dialog and loginActivity given here are only used by the result codes that touch them.
	 */
	public void setNickNameThread(final int action, final LoginBean loginBean, String loadingMSG, final Dialog dialog,
			final LoginActivity loginActivity) {
		
		// The worker reads this field when it sends its message. A newer call that replaces it
		// first will receive the older worker's result.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				// arg1 holds the JsonData return code. 100, 200, 201 and 202 are login outcomes, 3
				// is password mail sent, 2 is registration done, 0 and 1 are the duplicate-check
				// result, and negative codes show a network error dialog.
				switch (msg.arg1) {

				case 100:
					Common.makeToastToTopCenter(context, context.getString(R.string.ALREADY_REGISTER_EMAIL), Toast.LENGTH_SHORT);
					break;
				// 200 and 201 both call afterLoginFail. The toast text is the only difference
				// between them.
				case 200:
					Common.makeToastToTopCenter(context, context.getString(R.string.NO_REGISTER_EMAIL), Toast.LENGTH_SHORT);
					if (loginActivity != null){
						try {
							loginActivity.afterLoginFail(loginBean);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				case 201:
					Common.makeToastToTopCenter(context, context.getString(R.string.WRONG_PASSWORD), Toast.LENGTH_SHORT);
					if (loginActivity != null){
						try {
							loginActivity.afterLoginFail(loginBean);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				// 202 closes the dialog and hands the bean to afterLoginSuccess. Both steps are
				// skipped when their target is null, so the in-file login passes null and only
				// gets the toast and the dismiss.
				case 202:
					Common.makeToastToTopCenter(context, loginBean.getEMail() + context.getString(R.string.LOGON), Toast.LENGTH_SHORT);
					try {
						if (dialog != null){
							dialog.dismiss();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (loginActivity != null){
						try {
							loginActivity.afterLoginSuccess(loginBean);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				// Unlike 202, cases 3 and 2 call dismiss without a null check, so callers that can
				// reach them must pass a dialog.
				case 3:
					Common.makeToastToTopCenter(context, context.getString(R.string.SENT_TO_EMAIL), Toast.LENGTH_SHORT);
					dialog.dismiss();
					break;
				// Registration logs the user in as a general account. The SNS nickname and avatar
				// fields are cleared so a previous social login does not carry over, and then
				// everything is saved.
				case 2:
					Common.makeToastToTopCenter(context, context.getString(R.string.COMPLETE_REGISTER), Toast.LENGTH_SHORT);
					dialog.dismiss();
					ShopListActivity.logonEmail = loginBean.getEMail();
					ShopListActivity.logonSNSType = Constant.LOGON_GENERAL;
					ShopListActivity.logonNickname = "";
					ShopListActivity.logonSNSAvatarProfileURL = "";
					ShopListActivity.logonSNSAvatarThumbnailURL = "";
					Common.setLogonInfo(context);
					break;
				// This is the only place eMailCheck becomes true, which lets the join dialog's
				// accept button go ahead.
				case 0:
					Common.makeToastToTopCenter(context, context.getString(R.string.AVAILABLE_EMAIL), Toast.LENGTH_SHORT);
					eMailCheck = true;
					break;
				// Casts the dialog to NiftyDialogBuilder, so the duplicate check must be started
				// with that dialog type.
				case 1:
					Common.makeToastToTopCenter(context, context.getString(R.string.UNAVAILABLE_EMAIL), Toast.LENGTH_SHORT);
					eMailCheck = false;
					EditText et_nickDialog_e_mail = (EditText) ((NiftyDialogBuilder) dialog)
							.findViewById(R.id.et_join_dialog_e_mail);

					break;
				// The worker sets -1 for any exception other than InterruptedException. Its OK
				// button finishes the activity behind context, which must therefore be an
				// Activity. Codes -2 and -3 only close the alert.
				case -1:
					AlertDialog alertDialog = new AlertDialog.Builder(context).create();
					alertDialog.setMessage(context.getString(R.string.NETWORK_ERROR_MSG));
					alertDialog.setButton(context.getString(R.string.BTN_ACCEPT), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							((Activity) context).finish();
						}
					});
					alertDialog.setTitle(context.getText(R.string.title_activity_main));
					alertDialog.setIcon(R.drawable.ic_launcher_144);
					alertDialog.show();
					break;
				case -2:
					alertDialog = new AlertDialog.Builder(context).create();
					alertDialog.setMessage(context.getString(R.string.NETWORK_ERROR_MSG));
					alertDialog.setButton(context.getString(R.string.BTN_ACCEPT), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					alertDialog.setTitle(context.getText(R.string.title_activity_main));
					alertDialog.setIcon(R.drawable.ic_launcher_144);
					alertDialog.show();
					break;
				case -3:
					alertDialog = new AlertDialog.Builder(context).create();
					alertDialog.setMessage(context.getString(R.string.NETWORK_ERROR_MSG));
					alertDialog.setButton(context.getString(R.string.BTN_ACCEPT), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					alertDialog.setTitle(context.getText(R.string.title_activity_main));
					alertDialog.setIcon(R.drawable.ic_launcher_144);
					alertDialog.show();
					break;
				}
			}
		};
		// The action picks one JsonData call, and its return value becomes msg.arg1. If no case
		// matches, arg1 keeps Message's default of 0 and the handler treats it as an available
		// address.
		this.nickThread = new Thread(new Runnable() {
			public void run() {
				JsonData jd = new JsonData();
				Message msg = new Message();
				try {
					switch (action) {
					case ShopReviewFragment.CHECK_NICK:
						int i = jd.selectNickName(loginBean.getEMail());
						// threadStop gets this same worker thread. It only waits when the thread's
						// interrupt flag is set.
						threadStop(nickThread);
						msg.arg1 = i;
						break;
					case ShopReviewFragment.INSERT_NICK:
						int ii = jd.insertNickName(loginBean);
						threadStop(nickThread);
						msg.arg1 = ii;
						break;
					case ShopReviewFragment.FIND_PASSWORD:
						int j = jd.findPassWordFromEmail(loginBean);
						threadStop(nickThread);
						msg.arg1 = j;
						break;
					case ShopReviewFragment.LOGIN_NICK:
						int k = jd.loginNickName(loginBean);
						threadStop(nickThread);
						msg.arg1 = k;
						break;
					}
				} catch (InterruptedException e) {
				} catch (Exception e) {
					e.printStackTrace();
					msg.arg1 = -1;
				}
				// Runs on every path, so the handler always gets exactly one message per worker.
				handler.sendMessage(msg);
			}
		});
		this.nickThread.start();
	}

	/**
	 * The dialog's fields are looked up through dialogBuilder after show(), because the custom
	 * layout is only attached by setCustomView.
	 */
	public void showLoginDialog() {
		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(context);
		loginPopup = dialogBuilder;

		dialogBuilder.withTitle(context.getString(R.string.DO_YOU_WANT_REGISTER_MEMBER))
				.withTitleColor(context.getResources().getColor(R.color.white))
				.withTitleBackgroundColor(context.getResources().getColor(R.color.divider_color_dark))
				.withTitleTextSize(22).withDividerColor(context.getResources().getColor(R.color.divider_color))
				.withMessage(context.getString(R.string.IF_FIRST_NEED_JOIN))
				.withMessageColor(context.getResources().getColor(R.color.white))
				.withDialogColor(context.getResources().getColor(R.color.DialogColor))
				.withIcon(R.drawable.ic_launcher_144).withDuration(0)
				.withEffect(Effectstype.Fadein)
				.isCancelableOnTouchOutside(false)
				.setCustomView(R.layout.custom_dialog_login, context).show();

		final EditText et_eMail = (EditText) dialogBuilder.findViewById(R.id.et_login_dialog_email);

		// Simulate a tap on the field so it takes focus and the keyboard opens
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// An ACTION_DOWN then ACTION_UP at (0,0) acts as a tap on the field, so the fields
				// must exist before this runnable runs 100 ms later.
				et_eMail.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
						MotionEvent.ACTION_DOWN, 0, 0, 0));
				et_eMail.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
						MotionEvent.ACTION_UP, 0, 0, 0));
			}
		}, 100);

		Button login_btn = (Button) dialogBuilder.findViewById(R.id.bt_login_dialog_confirm);
		login_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fields are read again at click time, so the text the user typed last is what
				// gets sent.
				EditText et_eMail = (EditText) dialogBuilder.findViewById(R.id.et_login_dialog_email);
				EditText et_pw = (EditText) dialogBuilder.findViewById(R.id.et_login_dialog_pw);
				String eMail = et_eMail.getText().toString();
				String pw = et_pw.getText().toString();
				LoginBean flb = new LoginBean();
				// Login only checks for empty fields. The "@" check is done only in the join and
				// duplicate-check dialogs.
				if (eMail.equals("") || pw.equals("")) {
					Common.makeToastToTopCenter(context, context.getString(R.string.FILL_TO_EMPTYM), Toast.LENGTH_SHORT);
				} else {
					flb.setEMail(eMail);
					flb.setPw(pw);
					// loginActivity is null, so a 202 result closes this dialog and shows a toast,
					// but no activity callback runs.
					setNickNameThread(ShopReviewFragment.LOGIN_NICK, flb, context.getString(R.string.LOGING),
							dialogBuilder, null);
				}
			}
		});
		Button join_btn = (Button) dialogBuilder.findViewById(R.id.bt_login_dialog_join);
		join_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showJoinDialog();
			}
		});
		final Button findPass_btn = (Button) dialogBuilder.findViewById(R.id.bt_login_dialog_find_pwd);
		findPass_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passing null means the address typed in the reset dialog is not copied into any
				// field.
				showFindPassWordDialog(null);
			}
		});
		LoginButton button = (LoginButton) dialogBuilder.findViewById(R.id.com_kakao_login);
	}
	
	/**
	 * Sign-up dialog. Registration needs two matching passwords, an address containing "@", and a
	 * successful duplicate check of the current address.
	 */
	public void showJoinDialog() {
		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(context);
		dialogBuilder
				.withTitle(context.getString(R.string.BTN_JOIN))
				.withTitleColor(context.getResources().getColor(R.color.white))
				.withTitleBackgroundColor(context.getResources().getColor(R.color.divider_color_dark))
				.withTitleTextSize(22).withDividerColor(context.getResources().getColor(R.color.divider_color))
				.withMessage(null).withMessageColor(context.getResources().getColor(R.color.white))
				.withDialogColor(context.getResources().getColor(R.color.DialogColor))
				.withIcon(R.drawable.ic_launcher_144).withDuration(0)
				.withEffect(Effectstype.Fadein)
				.withButton1Text(context.getString(R.string.BTN_CANCEL))
				.withButton2Text(context.getString(R.string.BTN_ACCEPT)).isCancelableOnTouchOutside(true)
				.setCustomView(R.layout.custom_dialog_join, context).setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				}).setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						EditText et_nickDialog_pw1 = (EditText) dialogBuilder.findViewById(R.id.et_join_dialog_pw1);
						EditText et_nickDialog_pw2 = (EditText) dialogBuilder.findViewById(R.id.et_join_dialog_pw2);
						EditText et_nickDialog_e_mail = (EditText) dialogBuilder
								.findViewById(R.id.et_join_dialog_e_mail);
						String pw1 = et_nickDialog_pw1.getText().toString();
						String pw2 = et_nickDialog_pw2.getText().toString();
						String eMail = et_nickDialog_e_mail.getText().toString();
						// Checks run in this order and only the first failure is shown. For
						// example, "a@b" with passwords "x"/"x" that was never checked gets the
						// duplicate-check prompt, while "x"/"y" stops earlier at the mismatch
						// message.
						if (pw1.equals("") || pw2.equals("") || eMail.equals("")) {
							Common.makeToastToTopCenter(context, context.getString(R.string.FILL_TO_EMPTYM), Toast.LENGTH_SHORT);
						} else if (!pw1.equals(pw2)) {
							Common.makeToastToTopCenter(context, context.getString(R.string.NO_SAME_PASSWORD), Toast.LENGTH_SHORT);
						} else if (eMail.indexOf("@") == -1) {
							Common.makeToastToTopCenter(context, context.getString(R.string.INVALID_EMAIL), Toast.LENGTH_SHORT);
						} else if (!eMailCheck) {
							Common.makeToastToTopCenter(context, context.getString(R.string.PLZ_DUP_CHECK_EMAIL), Toast.LENGTH_SHORT);
						} else {
							LoginBean flb = new LoginBean();
							flb.setEMail(eMail);
							flb.setPw(pw1);
							flb.setHidden_rg_id("");
							// A successful insert returns code 2, and the handler then logs the
							// new account in.
							setNickNameThread(ShopReviewFragment.INSERT_NICK, flb, context.getString(R.string.REGISTERING),
									dialogBuilder, null);
						}
					}
				}).show();
		Button bt_check = (Button) dialogBuilder.findViewById(R.id.bt_join_dialog_check);
		EditText et_nickDialog_pw1 = (EditText) dialogBuilder.findViewById(R.id.et_join_dialog_pw1);
		final EditText et_nickDialog_pw2 = (EditText) dialogBuilder.findViewById(R.id.et_join_dialog_pw2);
		final EditText et_nickDialog_e_mail = (EditText) dialogBuilder.findViewById(R.id.et_join_dialog_e_mail);

		// Simulate a tap on the field so it takes focus and the keyboard opens
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				et_nickDialog_pw1.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
						SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
				et_nickDialog_pw1.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
						SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
			}
		}, 100);

		// Fills in the device's primary account address. setText fires the watcher, but eMailCheck
		// is reset again on the next line either way.
		et_nickDialog_e_mail.setText(Common.getPrimaryEmailAccount(context));
		// The filled-in address of a new dialog is not checked yet
		eMailCheck = false;

		// The float label above the second password field doubles as the match indicator.
		final FloatLabelLayout fll = (FloatLabelLayout) dialogBuilder.findViewById(R.id.et_join_dialog_pw2_float);

		et_nickDialog_e_mail.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// A changed address must be checked for duplicates again
				eMailCheck = false;
			}
		});
		
		// After each edit, the field and label first turn black with the "different" text. They
		// switch to white with the "checked" text only when both passwords are equal. For example,
		// "abc" vs "ab" stays black, and typing the final "c" turns it white.
		et_nickDialog_pw2.addTextChangedListener(new TextWatcher() {
			String pwd1 = "";
			String pwd2 = "";

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				et_nickDialog_pw2.setTextColor(context.getResources().getColor(R.color.black));
				et_nickDialog_pw2.setHintTextColor(context.getResources().getColor(R.color.black));
				fll.getmLabel().setTextColor(context.getResources().getColor(R.color.black));
				fll.getmLabel().setText(context.getString(R.string.DIFFERENT_PASSWORD));
				pwd1 = et_nickDialog_pw1.getText().toString();
				pwd2 = et_nickDialog_pw2.getText().toString();
				if (pwd1.equals(pwd2)) {
					et_nickDialog_pw2.setHintTextColor(context.getResources().getColor(R.color.white));
					et_nickDialog_pw2.setTextColor(context.getResources().getColor(R.color.white));
					fll.getmLabel().setTextColor(context.getResources().getColor(R.color.white));
					fll.getmLabel().setText(context.getString(R.string.CHECKED_PASSWORD));
				}
			}
		});

		// The Next key moves from the first password to the second.
		et_nickDialog_pw1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					et_nickDialog_pw2.requestFocus();
					handled = true;
				}
				return handled;
			}
		});
		// Next or Done on the second password clicks the accept button, so a keyboard submit goes
		// through the same checks as a tap.
		et_nickDialog_pw2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
					dialogBuilder.getmButton2().performClick();
					handled = true;
				}
				return handled;
			}
		});
		// Checks for an empty address first, then for "@". Only then is the server asked. The
		// handler's code 0 or 1 then sets eMailCheck.
		bt_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String eMail = et_nickDialog_e_mail.getText().toString();
				LoginBean flb = new LoginBean();
				if (eMail.equals("")) {
					Common.makeToastToTopCenter(context, context.getString(R.string.INPUT_EMAIL), Toast.LENGTH_SHORT);
				} else if (eMail.indexOf("@") == -1) {
					Common.makeToastToTopCenter(context, context.getString(R.string.INVALID_EMAIL), Toast.LENGTH_SHORT);
				} else {
					flb.setEMail(eMail);
					setNickNameThread(ShopReviewFragment.CHECK_NICK, flb, context.getString(R.string.DUP_CHECKING),
							dialogBuilder, null);
				}
			}
		});
	}
	
	/**
	 * The editText argument may be null. When it is given, it receives the address sent for the
	 * reset.
	 */
	public void showFindPassWordDialog(final EditText editText) {
		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(context);
		dialogBuilder.withTitle(context.getString(R.string.FIND_TO_PASSWORD)).withTitleColor(context.getResources().getColor(R.color.white))
				.withTitleBackgroundColor(context.getResources().getColor(R.color.divider_color_dark))
				.withTitleTextSize(22).withDividerColor(context.getResources().getColor(R.color.divider_color))
				.withMessage(context.getString(R.string.PASSWORD_SEND_TO_EMAIL)).withMessageColor(context.getResources().getColor(R.color.white))
				.withDialogColor(context.getResources().getColor(R.color.DialogColor))
				.withIcon(R.drawable.ic_launcher_144).withDuration(0)
				.withEffect(Effectstype.Fadein)
				.withButton1Text(context.getString(R.string.BTN_CANCEL)).withButton2Text(context.getString(R.string.BTN_SEND))
				.isCancelableOnTouchOutside(true).setCustomView(R.layout.custom_dialog_find_pwd, context)
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				}).setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						EditText et_email = (EditText) dialogBuilder.findViewById(R.id.et_find_pwd_dialog_email);
						LoginBean flb = new LoginBean();
						flb.setEMail(et_email.getText().toString());
						// Only emptiness is checked here, so an address without "@" is still sent
						// to the server.
						if ("".equals(flb.getEMail())) {
							Common.makeToastToTopCenter(context, context.getString(R.string.INPUT_EMAIL), Toast.LENGTH_SHORT);
						} else {
							// The address is copied into the caller's field right after the worker
							// starts, without waiting for the result.
							setNickNameThread(ShopReviewFragment.FIND_PASSWORD, flb,
									context.getString(R.string.SEDING_EMAIL), dialogBuilder, null);
							try {
								if (editText != null){
									editText.setText(flb.getEMail());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}).show();

		EditText et_email = (EditText) dialogBuilder.findViewById(R.id.et_find_pwd_dialog_email);
		// The field is filled with the device's primary account address, the same as in the join
		// dialog.
		et_email.setText(Common.getPrimaryEmailAccount(context));
		// Next or Done sends the request through the send button's handler.
		et_email.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
					dialogBuilder.getmButton2().performClick();
					handled = true;
				}
				return handled;
			}
		});
	}
	/**
	 * Returns at once unless t has its interrupt flag set. Only then does it block until t ends.
	 * InterruptedException is passed up to the caller.
	 */
	public void threadStop(Thread t) throws InterruptedException {
		if (t.isInterrupted())
			t.join();
	}

	/**
	 * Maps the Kakao profile's id, nickname and image paths onto the shared SNS login, with the
	 * profile image as the large avatar.
	 */
	public void kakaoSignInProcess(UserProfile userProfile) {
		Long systemId = userProfile.getId();
		String userNickName = userProfile.getNickname();
		String userAvatarThumbnailURL = userProfile.getThumbnailImagePath();
		String userAvatarProfileURL = userProfile.getProfileImagePath();
		loginForSNS(systemId, userNickName, userAvatarProfileURL,
				userAvatarThumbnailURL, Constant.LOGON_SNS_KAKAOTALK);
	}
	
	/**
	 * getString throws JSONException when "id" or "name" is missing, and parseLong throws
	 * NumberFormatException for a non-numeric id. Both avatar URLs come from the id, with "normal"
	 * used as the thumbnail size and "large" as the profile size.
	 */
	public void facebookSignInProcess(JSONObject userProfile) throws JSONException {
		Long systemId = Long.parseLong(userProfile.getString("id"));
		String userNickName = userProfile.getString("name");
		String userAvatarThumbnailURL = "http://graph.facebook.com/" + systemId + "/picture?type=normal";
		String userAvatarProfileURL = "http://graph.facebook.com/" + systemId + "/picture?type=large";
		loginForSNS(systemId, userNickName, userAvatarProfileURL,
				userAvatarThumbnailURL, Constant.LOGON_SNS_FACEBOOK);
	}
	
	/**
	 * The social id becomes the account's e-mail field and the password is fixed. The login popup
	 * is closed first, and then a background thread sends the login. Only result 202 has any
	 * effect; every other result is ignored without a message.
	 */
	public void loginForSNS(final Long systemId, final String userNickName, final String userAvatarProfileURL,
			final String userAvatarThumbnailURL, final int joinType) {
		final JsonData jd = new JsonData();
		final LoginBean lb = new LoginBean();
		lb.setEMail("" + systemId);
		lb.setNickName(userNickName);
		lb.setJoinType(joinType);
		lb.setPw("1");
		lb.setImgPath(userAvatarProfileURL);
		lb.setThumbImgPath(userAvatarThumbnailURL);
		if (loginPopup != null && loginPopup.isShowing()) {
			loginPopup.dismiss();
		}
		new Thread(new Runnable() {
			public void run() {
				if (jd.loginNickName(lb) == 202) {
					String password = userNickName + "@" + String.valueOf(systemId);
					// Login state is saved off the UI thread. The toast and the finish() call are
					// then posted to the UI thread because they touch views.
					ShopListActivity.logonEmail = "" + String.valueOf(systemId);
					ShopListActivity.logonNickname = userNickName;
					ShopListActivity.logonSNSType = joinType;
					ShopListActivity.logonSNSAvatarThumbnailURL = userAvatarThumbnailURL;
					ShopListActivity.logonSNSAvatarProfileURL = userAvatarProfileURL;
					Common.setLogonInfo(context);

					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								// The toast uses ShopListActivity's activity rather than context,
								// because context's activity is finished just after. Duration 0 is
								// Toast.LENGTH_SHORT.
								Common.makeToastToTopCenter(ShopListActivity.activity,
										ShopListActivity.logonNickname + context.getString(R.string.LOGON), 0);
								ShopListActivity.isNeedRefreshSlideMenu = true;
								ShopListActivity.isChangedEmail = false;
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								// Inside finally, so the calling activity closes even if the toast
								// or the flag updates throw. context must be an Activity for this
								// cast.
								try {
									((Activity) instance.context).finish();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					});
				}
			}
		}).start();
	}
}
