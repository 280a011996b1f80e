/*
 * Registers a new account or edits the signed-in user's profile, depending on the "isModifyMode"
 * intent extra. init reads the extras and the static logon state kept on ShopListActivity to
 * decide which rows show, and setListener wires the confirm button, live email checks and
 * password-match feedback. Confirm runs validationBeforeJoinMember, then registerUser or
 * modifyUser; each calls JsonData on a background thread and handles the numeric result on the UI
 * thread. On success they write the new logon state back into the ShopListActivity statics and
 * finish. isAvailableEmail links checkEmail's server reply to validation, so a join goes ahead
 * only after a reply of 0 for the address still typed.
 */
package com.alletix.deliciousbusan.sherlock;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.johnpersano.supertoasts.SuperActivityToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.alletix.deliciousbusan.R;
import com.alletix.deliciousbusan.bean.LoginBean;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.common.Constant;
import com.alletix.deliciousbusan.data.JsonData;
import com.alletix.deliciousbusan.imageLoader.RoundedImageView;
import com.alletix.deliciousbusan.imageLoader.UniversalImageLoaderManager;
import com.alletix.deliciousbusan.layout.FloatLabelLayout;
import com.alletix.deliciousbusan.widget.FButton;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class JoinMemberActivity extends Activity {

	private EditText loginEmailText, nameText;
	private EditText loginPwText1, loginPwText2;
	/**
	 * Wrappers around the two password fields; hiding a wrapper hides its field and its floating
	 * label together.
	 */
	private FloatLabelLayout loginPwText1UpDisplay, loginPwText2UpDisplay;
	private FloatLabelLayout loginEmailUpDisplay;
	/**
	 * Spinner shown beside the email row while an availability check is pending.
	 */
	private CircularProgressBar emailCircle;
	
	private ActionBar mActionBar;
	
	private FButton joinMember;
	
	// 회원정보 수정용 프로필 이미지 View
	private LinearLayout avatarParent;
	private RoundedImageView avatar;
	
	// 액션바
	private MenuItem changePasswordActionbarMenu;

	// 회원정보 수정을 위한 사용자 이미지 파일명
	private final String USER_IMG_NAME = "userImg.png";
	private final String RESIZED_USER_IMG_NAME = "resizedUserImg.png";

	// 사용자 Email 이 사용 가능한지 확인한다.
	private boolean isAvailableEmail = false;

	// 회원정보 수정 모드여부
	private boolean isModifyMode = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, or the framework
		// throws.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.fragment_join_member);
		
		// init runs before setListener, so the setText calls inside init do not fire the email
		// watcher; init starts the first email check itself instead.
		init();
		setListener();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The email row's height is only known after layout, so the spinner is resized here to
		// match it, on each focus change.
		emailCircle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginEmailUpDisplay.getHeight()));
	}	

	private void init() {
		// Missing extra means join mode.
		isModifyMode = getIntent().getBooleanExtra("isModifyMode", false);

		mActionBar = getActionBar();
		mActionBar.setDisplayShowTitleEnabled(true);
		mActionBar.setDisplayHomeAsUpEnabled(true);
		
		// 확인(가입/수정)버튼
		joinMember = (FButton) findViewById(R.id.joinMember);
		
		// 이메일을 입력한다..
		loginEmailText = (EditText) findViewById(R.id.loginEmailText);
		// 닉네임
		nameText = (EditText) findViewById(R.id.nameText);
		// 입력한 암호를 입력한다.
		loginPwText1 = (EditText) findViewById(R.id.loginPwText1);
		// 동일한 암호를 입력한다.
		loginPwText2 = (EditText) findViewById(R.id.loginPwText2);
		
		// 비밀번호를 화면 위로 올릴 View
		loginPwText1UpDisplay = (FloatLabelLayout) findViewById(R.id.loginPwText1UpDisplay);
		loginPwText2UpDisplay = (FloatLabelLayout) findViewById(R.id.loginPwText2UpDisplay);
		// A type above LOGON_GENERAL marks an SNS login; both password rows are hidden for it in
		// either mode.
		if(ShopListActivity.logonSNSType > Constant.LOGON_GENERAL){
			loginPwText1UpDisplay.setVisibility(View.GONE);
			loginPwText2UpDisplay.setVisibility(View.GONE);
		}
		
		// 이메일을 화면 위로 올릴 View
		loginEmailUpDisplay = (FloatLabelLayout) findViewById(R.id.loginEmailUpDisplay);
		emailCircle = (CircularProgressBar) findViewById(R.id.emailCircle);

		// 전달받은 이메일을 설정한다.
		String email = getIntent().getExtras().getString("email");
		loginEmailText.setText(email);
		
		// Email 에서 @ 앞부분을 가져온다.
		try {
			nameText.setText(email.substring(0, email.indexOf("@")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// 입력 캐럿이 가장 끝으로 가게끔 
		loginEmailText.setSelection(loginEmailText.getText().length());
		
		// 이메일이 있다면 자동으로 체크를 해준다.
		if(email != null && email.length() > 0){
			// Called directly because the text watcher that normally triggers the check is not
			// attached yet.
			checkEmail();
		}
		
		// 가입 모드인지 수정 모드인지 판단한다.
		if(isModifyMode){
	   		 // 액션바
			mActionBar.setTitle(Html.fromHtml("<B>" + getString(R.string.MODIFY_LOGON_INFO) + "</B>"));
			
			// A general login keeps the stored email and cannot edit it; an SNS login has the
			// email row hidden entirely.
			if(ShopListActivity.logonSNSType == Constant.LOGON_GENERAL){
				loginEmailText.setEnabled(false);
				loginEmailText.setText(ShopListActivity.logonEmail);
			}else if(ShopListActivity.logonSNSType > Constant.LOGON_GENERAL){
				loginEmailUpDisplay.setVisibility(View.GONE);
			}
			loginEmailUpDisplay.getmLabel().setTextColor(getResources().getColor(R.color.black));
			// Replaces the nickname derived from the email with the current one, which validation
			// later compares against.
			nameText.setText(ShopListActivity.logonNickname);
			
			// UI 를 변경해준다.
			avatarParent = (LinearLayout) findViewById(R.id.avatarParent);
			avatar = (RoundedImageView) findViewById(R.id.avatar);
			
			// 프로필 이미지를 불러온다.
			if(ShopListActivity.logonSNSAvatarProfileURL != null
					&& !"".equals(ShopListActivity.logonSNSAvatarProfileURL)){
				UniversalImageLoaderManager.displayImage(this, ShopListActivity.logonSNSAvatarProfileURL, avatar);
			}
			
			// SNS 로그인일 경우에만 프로필 이미지를 보여준다.
			if(ShopListActivity.logonSNSType > Constant.LOGON_GENERAL){
				avatarParent.setVisibility(View.VISIBLE);
			}
			
			// In modify mode the password rows stay hidden until the changePassword menu item
			// reveals them.
			loginPwText1UpDisplay.setVisibility(View.GONE);
			loginPwText2UpDisplay.setVisibility(View.GONE);
			
		}else{
			mActionBar.setTitle(Html.fromHtml("<B>" + getString(R.string.BTN_JOIN) + "</B>"));
		}
	}

	/**
	 * Must run after init, since every listener here uses views that init looked up.
	 */
	private void setListener() {
		joinMember.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is sent unless every check for the current mode passes; validation
				// already showed the reason.
				if (validationBeforeJoinMember()) {
					// 회원가입/수정 처리한다.
					if (isModifyMode) {
						modifyUser();
					} else {
						registerUser();
					}
				}
			}
		});

		loginEmailText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				
			}
		});
		
		loginEmailText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each keystroke starts a fresh check; replies for earlier text are dropped inside
				// checkEmail.
				checkEmail();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		
		// Only edits to the confirmation field re-run the comparison.
		loginPwText2.addTextChangedListener(new TextWatcher() {
			
			String pwd1 = "";
			String pwd2 = "";
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Mismatch styling is applied first and overwritten when the two match, e.g. "abc"
				// and "abc" end green; two empty fields also count as matching.
				loginPwText2.setTextColor(getResources().getColor(R.color.red));
				loginPwText2.setHintTextColor(getResources().getColor(R.color.red));
				
				loginPwText2UpDisplay.getmLabel().setTextColor(getResources().getColor(R.color.red));
				loginPwText2UpDisplay.getmLabel().setText(getString(R.string.DIFFERENT_PASSWORD));
				
				pwd1 = loginPwText1.getText().toString();
				pwd2 = loginPwText2.getText().toString();
				
				if(pwd1.equals(pwd2)){
					loginPwText2.setHintTextColor(getResources().getColor(R.color.black));
					loginPwText2.setTextColor(getResources().getColor(R.color.black));
					
					loginPwText2UpDisplay.getmLabel().setTextColor(getResources().getColor(R.color.green));
					loginPwText2UpDisplay.getmLabel().setText(getString(R.string.CHECKED_PASSWORD));
				}
			}
		});
		
		loginPwText1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The IME "next" action moves focus to the confirmation field; other actions fall
				// through to default handling.
				if(actionId == EditorInfo.IME_ACTION_NEXT){
					loginPwText2.requestFocus();
					return true;
				}else{
					return false;
				}
			}
		});
		
	};
	
	protected void initView() {

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key so the activity closes with the back transition.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
					finish();
					Common.trasitionToBack(this);
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Common.trasitionToNext(this);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = true;
		
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			Common.trasitionToBack(this);
			break;
			
		// Reveals the password rows and hides the menu item, so the change can only be started
		// once per screen.
		case R.id.changePassword:
			loginPwText1UpDisplay.setVisibility(View.VISIBLE);
			loginPwText2UpDisplay.setVisibility(View.VISIBLE);
			changePasswordActionbarMenu.setVisible(false);
			break;
			
		default:
			// Other items get the framework's default handling.
			flag = super.onOptionsItemSelected(item);
		}

		return flag;
	}
	

	////////////////////////////////////////
	///////////// CUSTOM 함수 /////////////
	////////////////////////////////////////	

	// 회원가입/수정 이전에 입력값을 확인한다.
	private boolean validationBeforeJoinMember() {
		// Checks run in order and stop at the first failure, which shows a toast, focuses the
		// offending field and returns false.
		String pw1 = loginPwText1.getText().toString();
		String pw2 = loginPwText2.getText().toString();
		
		// 회원가입 모드
		if(!isModifyMode){
			// Email 이 정합성이 맞는지 확인한다.
			if (loginEmailText.getText().toString().indexOf("@") == -1
					|| loginEmailText.getText().toString().indexOf(".") == -1) {
				// Format check only requires both "@" and "." somewhere in the text, e.g. "a.b@c"
				// passes.
				Common.makeToastToTopCenter(this, getString(R.string.INVALID_EMAIL), Toast.LENGTH_SHORT);
				loginEmailText.requestFocus();
				
				return false;
			}
			// Email 이 사용 가능한 것인지 확인한다.
			if (!isAvailableEmail) {
				// Reaching here with a valid format but false means the server reply is pending,
				// negative or an error.
				Common.makeToastToTopCenter(this, getString(R.string.UNAVAILABLE_EMAIL), Toast.LENGTH_SHORT);
				loginEmailText.requestFocus();
				
				return false;
			}
			// 닉네임을 입력했는지 확인한다.
			if (nameText.getText().toString().length() <= 0) {
				Common.makeToastToTopCenter(this, getString(R.string.PLZ_INPUT_NAME), Toast.LENGTH_SHORT);
				nameText.requestFocus();
				
				return false;
			}
			// 암호를 입력했는지 확인한다.
			if (pw1.length() <= 0) {
				Common.makeToastToTopCenter(this, getString(R.string.PLZ_INPUT_PASSWORD), Toast.LENGTH_SHORT);
				loginPwText1.requestFocus();
				
				return false;
			}
			// 동일한 암호인지 확인한다.
			if (!pw1.equals(pw2)) {
				Common.makeToastToTopCenter(this, getString(R.string.NO_SAME_PASSWORD), Toast.LENGTH_SHORT);
				loginPwText2.requestFocus();
				
				return false;
			}
		}
		// 수정 모드
		else{
			// 닉네임을 입력했는지 확인한다.
			if (nameText.getText().toString().length() <= 0) {
				// Modify mode never checks the email, since it is locked or hidden there.
				Common.makeToastToTopCenter(this, getString(R.string.PLZ_INPUT_NAME), Toast.LENGTH_SHORT);
				nameText.requestFocus();
				
				return false;
			}
			// 자체 로그인이고 비밀번호를 한개라도 입력했을 경우, 즉 비밀번호를 수정한다고 판단할 경우에만 체크한다.
			if(ShopListActivity.logonSNSType <= Constant.LOGON_GENERAL && (!pw1.isEmpty() || !pw2.isEmpty())){
				// 암호를 입력했는지 확인한다.
				if (pw1.length() <= 0) {
					// Password checks apply only to a general login where at least one password
					// field has text, i.e. a password change.
					Common.makeToastToTopCenter(this, getString(R.string.PLZ_INPUT_PASSWORD), Toast.LENGTH_SHORT);
					loginPwText1.requestFocus();
					
					return false;
				}
				// 동일한 암호인지 확인한다.
				if (!pw1.equals(pw2)) {
					Common.makeToastToTopCenter(this, getString(R.string.NO_SAME_PASSWORD), Toast.LENGTH_SHORT);
					loginPwText2.requestFocus();
					
					return false;
				}
			}else{
				// 닉네임을 변경하지 않았다면 에러.
				if(nameText.getText().toString().equals(ShopListActivity.logonNickname)){
					// Without a password change the nickname is the only editable value, so
					// leaving it equal to the stored one means there is nothing to save.
					Common.makeToastToTopCenter(this, getString(R.string.NO_HAVE_CHANGE_ITEM), Toast.LENGTH_SHORT);
					nameText.requestFocus();
					
					return false;
				}
			}
		}

		return true;
	}

	private void checkEmail() {
		// The spinner is shown first, then hidden on every path: the invalid format, empty input,
		// and the server reply for the address still typed. Until that reply the address counts
		// as unchecked.
		isAvailableEmail = false;
		// Every call resets availability, so validation cannot pass on a reply for older text.
		emailCircle.setVisibility(View.VISIBLE);
		final String email = loginEmailText.getText().toString();

		// 이메일이 입력되어 있는지 확인한다.
		if (email != null && !"".equals(email)) {
			// 이메일이 정합성이 맞는지 확인한다.
			if (email.indexOf("@") == -1 || email.indexOf(".") == -1) {
				// Same format rule as validation; an invalid address is never sent to the server.
				loginEmailUpDisplay.getmLabel().setTextColor(getResources().getColor(R.color.red));
				loginEmailUpDisplay.getmLabel().setText(getString(R.string.INVALID_EMAIL));
				emailCircle.setVisibility(View.GONE);

				return;
			}
			
			// Interim label while the server reply is pending.
			loginEmailUpDisplay.getmLabel().setTextColor(getResources().getColor(R.color.dark_red));
			loginEmailUpDisplay.getmLabel().setText(getString(R.string.DUP_CHECKING));
			
			// 사용 가능한 이메일인지 확인한다.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Runs off the UI thread because selectNickName queries the server; the result
					// is an int code.
					JsonData jd = new JsonData();
					// 사용자 이메일이 사용 가능한 것인지 확인한다.
					final int resultCode = jd.selectNickName(email);
					
					// Views and isAvailableEmail are only touched back on the UI thread.
					JoinMemberActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A reply for an address edited since is stale; the newer check answers.
							if (!email.equals(loginEmailText.getText().toString())) return;
							emailCircle.setVisibility(View.GONE);
							// Code 0 means the address is free, 1 means it is taken; any other
							// code is shown as an error.
							if (resultCode == 0) {
								loginEmailUpDisplay.getmLabel().setTextColor(getResources().getColor(R.color.green));
								loginEmailUpDisplay.getmLabel().setText(getString(R.string.AVAILABLE_EMAIL));

								isAvailableEmail = true;
							} else if (resultCode == 1) {
								loginEmailUpDisplay.getmLabel().setTextColor(getResources().getColor(R.color.red));
								loginEmailUpDisplay.getmLabel().setText(getString(R.string.UNAVAILABLE_EMAIL));

								isAvailableEmail = false;
							} else {
								loginEmailUpDisplay.getmLabel().setTextColor(getResources().getColor(R.color.red));
								loginEmailUpDisplay.getmLabel().setText(getString(R.string.TITLE_ERROR));

								isAvailableEmail = false;
							}
						}
					});
				}
			}).start();

		} else {
			loginEmailUpDisplay.getmLabel().setTextColor(getResources().getColor(R.color.red));
			loginEmailUpDisplay.getmLabel().setText(getString(R.string.INPUT_EMAIL));
			emailCircle.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Shows an indeterminate progress toast, copies the fields into a LoginBean on the UI thread,
	 * then sends it from a worker thread.
	 */
	private void registerUser(){
		// 가입하는 중 진행 표시
		final SuperActivityToast superActivityToast = new SuperActivityToast(this, SuperToast.Type.PROGRESS);
		superActivityToast.setIndeterminate(true);
		superActivityToast.setProgressIndeterminate(true);
		String msgId = getString(R.string.JOINING);
		superActivityToast.setText(msgId);
		superActivityToast.show();

		// 로그인 정보 설정.
		final LoginBean lb = new LoginBean();

		// Values are read here, before the thread starts, so the worker never touches views.
		lb.setEMail(loginEmailText.getText().toString());
		lb.setNickName(nameText.getText().toString());
		lb.setPw(loginPwText1.getText().toString());

		// 회원가입 처리한다.
		new Thread(new Runnable() {
			@Override
			public void run() {
				JsonData jd = new JsonData();
				// 회원정보 등록.
				final int result = jd.insertNickName(lb);

				// The result is handled on the UI thread, which also owns the progress toast.
				JoinMemberActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// 토스트 메세지 종료.
						if (superActivityToast.isShowing()) {
							superActivityToast.dismiss();
						}

						String msg = "";

						// Result 2 is success here; 100 focuses the email with the caret at its
						// end; anything else shows a generic error.
						if (result == 2) {
							msg = getString(R.string.COMPLETE_JOIN);
							// 슬라이드 갱신.
							ShopListActivity.isNeedRefreshSlideMenu = true;
							ShopListActivity.isChangedEmail = false;

							// The new account becomes the logged-in user as a general login, so
							// the SNS avatar URLs are cleared.
							ShopListActivity.logonEmail = lb.getEMail();
							ShopListActivity.logonNickname = lb.getNickName();
							ShopListActivity.logonSNSType = Constant.LOGON_GENERAL;
							ShopListActivity.logonSNSAvatarThumbnailURL = "";
							ShopListActivity.logonSNSAvatarProfileURL = "";

							// Called after the statics are updated.
							Common.setLogonInfo(JoinMemberActivity.this);

							// 로그인 액티비티 종료
							LoginActivity.loginAcivity.finish();
							
							// 자기 자신을 종료해준다.
							JoinMemberActivity.this.finish();
							// Finishes with the back transition after the login screen was also
							// finished.
							Common.trasitionToBack(JoinMemberActivity.this);
						} else if (result == 100) {
							msg = getString(R.string.NO_REGISTER_EMAIL);

							// 해당 Email 을 선택해준다.
							loginEmailText.requestFocus();
							loginEmailText.setSelection(loginEmailText.getText()
									.length());
						} else {
							msg = getString(R.string.UNKNOWN_ERROR);
						}

						// 결과를 보여준다.
						Common.makeToastToTopCenter(JoinMemberActivity.this, msg, Toast.LENGTH_SHORT);
					}
				});
			}
		}).start();
	}
	
	/**
	 * Same flow as registerUser, but sends modifyUser and only the nickname is written back on
	 * success.
	 */
	private void modifyUser(){
		// 수정하는 중 진행 포시.
		final SuperActivityToast superActivityToast = new SuperActivityToast(this, SuperToast.Type.PROGRESS);
		superActivityToast.setIndeterminate(true);
		superActivityToast.setProgressIndeterminate(true);
		String msgId = getString(R.string.MODIFYING);
		superActivityToast.setText(msgId);
		superActivityToast.show();

		// 로그인 정보 설정.
		final LoginBean lb = new LoginBean();
		// The email row may be hidden or empty for an SNS login, so the stored logon email is used
		// as a fallback.
		lb.setEMail(loginEmailText.getText().toString());
		// 이메일이 비어 있다면 로그온 정보의 이메일을 사용한다.
		if(lb.getEMail() == null || "".equals(lb.getEMail())){
			lb.setEMail(ShopListActivity.logonEmail);
		}
		lb.setNickName(nameText.getText().toString());
		
		// 자체 로그인일 경우에만 비밀번호 등록.
		if(ShopListActivity.logonSNSType <= Constant.LOGON_GENERAL){
			// A password is put into the bean only for a general login with at least one field
			// filled; otherwise it is left unset.
			String pw1 = loginPwText1.getText().toString();
			String pw2 = loginPwText2.getText().toString();
			
			// 비밀번호를 모두 입력하지 않았다면, 서버 비밀번호 로직을 타지 않게 한다.
			if(!pw1.isEmpty() || !pw2.isEmpty()){
				lb.setPw(loginPwText1.getText().toString());
			}
		}

		// 회원정보 수정 처리한다.
		new Thread(new Runnable() {
			@Override
			public void run() {
				JsonData jd = new JsonData();
				// 회원정보 수정.
				final int result = jd.modifyUser(lb);

				JoinMemberActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// 토스트 메세지 종료.
						if (superActivityToast.isShowing()) {
							superActivityToast.dismiss();
						}
						
						String msg = "";

						// Unlike registration, result 100 is success for modifyUser; any other
						// value shows a generic error and keeps the screen open.
						if (result == 100) {

							ShopListActivity.isNeedRefreshSlideMenu = true;
							ShopListActivity.isChangedEmail = false;
							
							// Only the nickname changes in the static logon state; email and SNS
							// details stay as they were.
							ShopListActivity.logonNickname = lb.getNickName();

							// 보여지고 있는 관련 데이텨 갱신.
							Common.setLogonInfo(JoinMemberActivity.this);
							
							// 완료 결과를 보여준다.
							msg = getString(R.string.COMPLETE_MODIFY);
							Common.makeToastToTopCenter(JoinMemberActivity.this, msg, Toast.LENGTH_SHORT);
							
							// 종료한다.
							JoinMemberActivity.this.finish();
							Common.trasitionToBack(JoinMemberActivity.this);
						} else {
							msg = getString(R.string.UNKNOWN_ERROR);
							
							// 오류 결과를 보여준다.
							Common.makeToastToTopCenter(JoinMemberActivity.this, msg, Toast.LENGTH_SHORT);
						}
						
					}
				});
			}
		}).start();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			getMenuInflater().inflate(R.menu.bar_join, menu);
			
			// Kept in a field so onOptionsItemSelected can hide it after use.
			changePasswordActionbarMenu = menu.findItem(R.id.changePassword);
			
			// 비밀번호 변경은 자체 로그인 사용자만 가능하다.
			if(isModifyMode && ShopListActivity.logonSNSType <= Constant.LOGON_GENERAL){
				// Made visible only in modify mode for a general login.
				changePasswordActionbarMenu.setVisible(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onCreateOptionsMenu(menu);
	}
}
