/*
 * Lets a user log in with email and password, start email sign-up, or sign in through Facebook or
 * KakaoTalk, switching between a login pane and a sign-up pane by tab buttons or horizontal
 * swipes. Email login and the SNS flows show a progress toast held in superActivityToast and hand
 * their data to Sign. afterLoginSuccess clears the indicators and finishes the screen, while
 * afterLoginFail only clears them. Facebook results come back through onActivityResult to
 * callbackManager, which then fires the callback registered in initView, and Kakao results pass
 * through the current Session before the profile request. Any Facebook login or open Kakao session
 * is ended on each create, so an SNS login begins from a logged-out state.
 */
package com.alletix.deliciousbusan.sherlock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.github.johnpersano.supertoasts.SuperActivityToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.alletix.deliciousbusan.R;
import com.alletix.deliciousbusan.bean.LoginBean;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.common.Constant;
import com.alletix.deliciousbusan.dialog.MyDialog;
import com.alletix.deliciousbusan.fragments.ShopReviewFragment;
import com.alletix.deliciousbusan.sign.Sign;
import com.kakao.auth.APIErrorResult;
import com.kakao.auth.AuthType;
import com.kakao.auth.Session;
import com.kakao.usermgmt.MeResponseCallback;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.UserProfile;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 로그인 액티비티
 */
public class LoginActivity extends Activity implements GestureDetector.OnGestureListener {

    /**
     * Minimum travel along X, in pixels, for onFling to treat a gesture as a horizontal swipe.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    /**
     * A fling whose vertical drift exceeds this many pixels is ignored entirely, however far it
     * moved sideways.
     */
    private static final int SWIPE_MAX_OFF_PATH = 250;
    /**
     * Minimum absolute X velocity, in pixels per second as GestureDetector reports it, for a swipe
     * to count.
     */
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    /**
     * Feeds this activity's touch events into the GestureDetector.OnGestureListener callbacks at
     * the end of the class.
     */
    private GestureDetector gestureScanner;
    /**
     * Static handle to the live instance, set at the end of onCreate and readable from other
     * classes; nothing in this class clears it when the activity finishes.
     */
    public static Activity loginAcivity;
    private LinearLayout indexLayout = null;
    private EditText textEmail = null;
    private EditText textPw = null;
    private EditText joinFromEmail = null;
    private TextView joinFromFacebook = null;
    private TextView loginFromFacebook = null;
    private TextView joinFromKakao = null;
    private TextView loginFromKakao = null;
    private TextView forgotPassword = null;
    /**
     * Progress toast of the login attempt in flight; each login path replaces it with a new one,
     * and the success and failure handlers dismiss whichever one is current if it is showing.
     */
    private SuperActivityToast superActivityToast = null;
    /**
     * Spinner shown only by the email login button; it stays null until the first tap, which is
     * why each dismissal checks for null.
     */
    private MyDialog circle = null;
    private ImageView tryLogin = null;
    private ImageView joinMember = null;
    private ImageView joinMemberLayoutImage = null;
    private ImageView loginLayoutImage = null;
    private LinearLayout joinLayout = null;
    private LinearLayout loginLayout = null;
    private Button joinMemberLayoutBtn = null;
    private Button loginLayoutBtn = null;
    private boolean agreementFlag = false;


    // facebook
    private LoginButton facebookLoginButton;
    /**
     * Collects the Facebook login outcome; onActivityResult must forward results to it or the
     * LoginButton callback never fires.
     */
    CallbackManager callbackManager;

    // kakao
    private com.kakao.usermgmt.LoginButton kakaoLoginButton;

    NiftyDialogBuilder dialogBuilder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar feature has to be requested before setContentView, which runs three lines
        // later.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        // Uses the activity itself as the gesture listener, so onDown, onFling and the other
        // overrides receive the gestures.
        gestureScanner = new GestureDetector(this);
        // Runs before setContentView so the Facebook SDK is initialized before the layout's
        // Facebook LoginButton is inflated.
        initFacebook();
        setContentView(R.layout.login);
        // initView must follow setContentView, since every view lookup reads the inflated login
        // layout.
        initView();
        init();
        initKakao();
        loginAcivity = LoginActivity.this;
    }

    private void initKakao() {
        // Sets up the Kakao session for KakaoTalk login each time the screen is created.
        Session.initialize(LoginActivity.this, AuthType.KAKAO_TALK);
        // 기존 세션이 열려 있는 경우, Session.close() 를 호출하여 닫는다.
        if (Session.getCurrentSession().isOpened()) {
            Session.getCurrentSession().close();
        }
    }

    private void initFacebook() {
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        // Logging out drops any Facebook login kept from before, so the Facebook button starts a
        // new login instead of reusing the previous one.
        LoginManager.getInstance().logOut();
    }

    /** 변수 초기화 */
    private void init() {
        dialogBuilder = NiftyDialogBuilder.getInstance(this);
    }

    private void setListener() {

    }

    protected void initView() {
        indexLayout = (LinearLayout) findViewById(R.id.indexLayout);
        joinLayout = (LinearLayout) findViewById(R.id.joinLayout);
        loginLayout = (LinearLayout) findViewById(R.id.loginLayout);

        joinMemberLayoutBtn = (Button) findViewById(R.id.joinMemberLayoutBtn);
        loginLayoutBtn = (Button) findViewById(R.id.loginLayoutBtn);

        textEmail = (EditText) findViewById(R.id.et_login_dialog_email);
        textPw = (EditText) findViewById(R.id.et_login_dialog_pw);

        joinFromEmail = (EditText) findViewById(R.id.joinFromEmail);
        // Pre-fills the sign-up email with whatever Common.getPrimaryEmailAccount returns;
        // setSelection then puts the cursor after the last character.
        joinFromEmail.setText(Common.getPrimaryEmailAccount(LoginActivity.this));
        joinFromEmail.setSelection(joinFromEmail.getText().length());

        joinFromFacebook = (TextView) findViewById(R.id.joinFromFacebook);
        loginFromFacebook = (TextView) findViewById(R.id.loginFromFacebook);

        joinFromKakao = (TextView) findViewById(R.id.joinFromKakao);
        loginFromKakao = (TextView) findViewById(R.id.loginFromKakao);

        forgotPassword = (TextView) findViewById(R.id.forgotPassword);

        tryLogin = (ImageView) findViewById(R.id.tryLogin);
        joinMember = (ImageView) findViewById(R.id.joinMember);

        joinMemberLayoutImage = (ImageView) findViewById(R.id.joinMemberLayoutImage);
        loginLayoutImage = (ImageView) findViewById(R.id.loginLayoutImage);

        joinMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = joinFromEmail.getText().toString();
                // An empty field shows INPUT_EMAIL; a non-empty one only needs to contain both '@'
                // and '.' somewhere, so "a.b@c" passes while "user@mail" gets INVALID_EMAIL.
                if(email != null && !"".equals(email)) {
                    if(email.indexOf("@") == -1 || email.indexOf(".") == -1) {
                        SuperToast.create(LoginActivity.this, getString(R.string.INVALID_EMAIL), 2000).show();
                    } else {
                        //회원가입페이지로 넘어간다
                        Intent intent = new Intent(LoginActivity.this, JoinMemberActivity.class);
                        // JoinMemberActivity receives the typed address under the "email" key;
                        // trasitionToNext runs after startActivity to apply the forward
                        // transition.
                        Bundle b = new Bundle();
                        b.putString("email", joinFromEmail.getText().toString());
                        intent.putExtras(b);
                        startActivity(intent);
                        Common.trasitionToNext(LoginActivity.this);
                    }
                } else {
                    SuperToast.create(LoginActivity.this, getString(R.string.INPUT_EMAIL), 2000).show();
                }
            }

        });

        // Email is checked first, then password, and a short toast names the first empty field
        // (the spinner goes then). With both filled, a progress toast is shown and the credentials
        // go to Sign along with this activity. afterLoginSuccess or afterLoginFail dismisses that
        // toast and the spinner.
        tryLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A failure to create or show the spinner is only logged, so the login attempt
                    // below still runs and circle may stay null or keep an older dialog.
                    circle = MyDialog.show(
                            LoginActivity.this, "", "", true, true, null);
                    circle.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String email = textEmail.getText().toString();
                String pwd = textPw.getText().toString();
                if(email != null && !"".equals(email)) {
                    if(pwd != null && !"".equals(pwd)) {
                        superActivityToast = new SuperActivityToast(LoginActivity.this, SuperToast.Type.PROGRESS);
                        superActivityToast.setIndeterminate(true);
                        superActivityToast.setProgressIndeterminate(true);
                        String msgId = getString(R.string.LOGING);
                        superActivityToast.setText(msgId);
                        superActivityToast.show();

                        // The bean carries only the typed email and password; LOGIN_NICK and the
                        // LOGING text go to Sign along with it.
                        LoginBean flb = new LoginBean();
                        flb.setEMail(email);
                        flb.setPw(pwd);

                        //로그인
                        Sign.getInstance(LoginActivity.this).setNickNameThread(
                                ShopReviewFragment.LOGIN_NICK,
                                flb,
                                getString(R.string.LOGING),
                                null,
                                LoginActivity.this);
                    } else {
                        //비밀번호 없음 안내
                        afterLoginFail(null);
                        SuperToast.create(LoginActivity.this, "empty pwd", 2000).show();
                    }
                } else {
                    //이메일 없음 안내
                    afterLoginFail(null);
                    SuperToast.create(LoginActivity.this, "empty email", 2000).show();
                }
            }
        });

        kakaoLoginButton = (com.kakao.usermgmt.LoginButton )findViewById(R.id.joinKakaoBtn);

        facebookLoginButton = (LoginButton) findViewById(R.id.joinFacebookBtn);
        // Asks for the email and public_profile permissions, which the Graph request in onSuccess
        // needs in order to read the email field.
        facebookLoginButton.setReadPermissions(Arrays.asList("email","public_profile"));
        facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // On success the profile is fetched with a Graph "me" request using the new access
                // token; the callback hands the JSON to Sign and then dismisses the progress
                // toast, even when facebookSignInProcess throws a JSONException, which is only
                // logged.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                try {
                                    Sign.getInstance(LoginActivity.this).facebookSignInProcess(object);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if(superActivityToast != null && superActivityToast.isShowing()) {
                                    superActivityToast.dismiss();
                                }
                            }
                        });
                Bundle parameters = new Bundle();
                // Limits the Graph response to these four fields; executeAsync returns at once and
                // onCompleted runs when the response arrives.
                parameters.putString("fields", "id,name,link,email");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                // Cancel and error only clear the progress toast and spinner; error also shows a
                // TITLE_ERROR toast at the top centre.
                afterLoginFail(null);
            }

            @Override
            public void onError(FacebookException exception) {
                afterLoginFail(null);
                Common.makeToastToTopCenter(LoginActivity.this, getString(R.string.TITLE_ERROR), Toast.LENGTH_SHORT);
            }
        });

        // Shared by the join and login Facebook links: it shows a progress toast, sets the result
        // code the caller of this activity will get, then clicks the SDK button so the callback
        // registered above handles the outcome.
        View.OnClickListener facebookClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                superActivityToast = new SuperActivityToast(LoginActivity.this, SuperToast.Type.PROGRESS);
                superActivityToast.setIndeterminate(true);
                superActivityToast.setProgressIndeterminate(true);
                String msgId = getString(R.string.LOGING_FROM_FACEBOOK);
                superActivityToast.setText(msgId);
                superActivityToast.show();
                setResult(Constant.LOGON_SNS_FACEBOOK);
                facebookLoginButton.performClick();
            }
        };

        // Same pattern for KakaoTalk; the Kakao LoginButton starts the session login, whose result
        // is handled in onActivityResult.
        View.OnClickListener kakaoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                superActivityToast = new SuperActivityToast(LoginActivity.this, SuperToast.Type.PROGRESS);
                superActivityToast.setIndeterminate(true);
                superActivityToast.setProgressIndeterminate(true);
                String msgId = getString(R.string.LOGING_FROM_KAKAO);
                superActivityToast.setText(msgId);
                superActivityToast.show();
                setResult(Constant.LOGON_SNS_KAKAOTALK);
                kakaoLoginButton.performClick();
            }
        };

        // 로그인화면 - 페북/카카오로 가입
        joinFromFacebook.setOnClickListener(facebookClickListener);
        loginFromFacebook.setOnClickListener(facebookClickListener);
        joinFromKakao.setOnClickListener(kakaoClickListener);
        loginFromKakao.setOnClickListener(kakaoClickListener);

        textPw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done or Next on the password keyboard acts as a tap on the login button,
                // including its empty-field checks, and consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_NEXT) {
                    tryLogin.performClick();
                    return true;
                }
                return false;
            }
        });

        textEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The login button shows only while both fields hold text, otherwise the
                // forgot-password link takes its place. With email "a" and an empty password
                // neither branch changes anything, leaving whatever the password watcher last set.
                if("".equals(textPw.getText().toString())
                        || "".equals(s.toString())) {
                    if("".equals(s.toString())) {
                        tryLogin.setVisibility(View.GONE);
                        forgotPassword.setVisibility(View.VISIBLE);
                    }
                } else {
                    tryLogin.setVisibility(View.VISIBLE);
                    forgotPassword.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        textPw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the password swaps back to forgot-password; typing one swaps to the
                // login button only if the email is non-empty, otherwise visibility stays as it
                // was.
                if("".equals(s.toString())) {
                    tryLogin.setVisibility(View.GONE);
                    forgotPassword.setVisibility(View.VISIBLE);
                } else if(!"".equals(textEmail.getText().toString())){
                    tryLogin.setVisibility(View.VISIBLE);
                    forgotPassword.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        joinMemberLayoutBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                showSignUpLayout();
            }
        });

        loginLayoutBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                showLoginLayout();
            }
        });

        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign is handed the email field itself rather than its current text.
                Sign.getInstance(LoginActivity.this).showFindPassWordDialog(textEmail);
            }
        });
    }

    /**
     * 로그인 레이아웃
     */
    @SuppressLint("NewApi")
    private void showLoginLayout() {
        // Shows the login pane and its marker image, hides the sign-up ones, and dims the inactive
        // tab button to half opacity; showSignUpLayout is the exact mirror.
        joinLayout.setVisibility(View.GONE);
        loginLayout.setVisibility(View.VISIBLE);
        joinMemberLayoutImage.setVisibility(View.GONE);
        loginLayoutImage.setVisibility(View.VISIBLE);
        joinMemberLayoutBtn.setAlpha((float) 0.5);
        loginLayoutBtn.setAlpha((float) 1.0);
    }

    /**
     * 회원가입 레이아웃
     */
    @SuppressLint("NewApi")
    private void showSignUpLayout() {
        joinLayout.setVisibility(View.VISIBLE);
        loginLayout.setVisibility(View.GONE);
        joinMemberLayoutImage.setVisibility(View.VISIBLE);
        loginLayoutImage.setVisibility(View.GONE);
        joinMemberLayoutBtn.setAlpha((float) 1.0);
        loginLayoutBtn.setAlpha((float) 0.5);
    }

    /**
     * 키 다운 이벤트 처리
     */
    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event) {
        // Only the back key is handled: it finishes with the back transition and returns true,
        // while every other key returns false without reaching the superclass handler.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (KeyCode) {
                case KeyEvent.KEYCODE_BACK:
                    finish();                    // 화면을 종료한다.
                    Common.trasitionToBack(LoginActivity.this);
                    return true;
            }
        }
        return false;
    }

    /**
     * 옵션 아이템 클릭 처리
     *
     * @param item
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:            // app icon clicked in action bar
                finish();
                Common.trasitionToBack(LoginActivity.this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 페이스북 로그인 요청 코드
        if (64206 == requestCode) {
            // Forwarding lets the SDK run the onSuccess, onCancel or onError callback registered
            // in initView; super still runs afterwards.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } else if(requestCode == Constant.LOGON_SNS_KAKAOTALK) {
            // True only when the Kakao session consumed this result; otherwise the progress toast
            // goes and control falls through to super.
            if (Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data)) {
                // 세션 연결이 성공되었음.
                UserManagement.requestMe(new MeResponseCallback() {
                    @Override
                    public void onSuccess(UserProfile userProfile) {
                        // Only a successful profile request reaches Sign; not-signed-up and
                        // session-closed outcomes are ignored, and a plain failure shows a long
                        // toast with the error.
                        Sign.getInstance(LoginActivity.this).kakaoSignInProcess(userProfile);
                    }

                    @Override
                    public void onNotSignedUp() {}

                    @Override
                    public void onSessionClosedFailure(APIErrorResult errorResult) {}

                    @Override
                    public void onFailure(APIErrorResult errorResult) {
                        Toast.makeText(LoginActivity.this, "failed to update profile. msg = "
                                + errorResult, Toast.LENGTH_LONG).show();
                    }
                });
                // The progress toast is dismissed right after requestMe is issued, and return
                // skips super for a result the session consumed.
                if(superActivityToast != null && superActivityToast.isShowing()) {
                    superActivityToast.dismiss();
                }
                return;
            }
            afterLoginFail(null);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * SlideMenu에서 로그인을 표시하도록 갱신 플래그를 설정하고 로그인 화면을 종료한다.
     */
    public void afterLoginSuccess(LoginBean lb) {
        // isChangedEmail is reset to false alongside the refresh flag, and both the toast and the
        // spinner are cleared before finish.
        ShopListActivity.isNeedRefreshSlideMenu = true;
        ShopListActivity.isChangedEmail = false;
        if(superActivityToast != null && superActivityToast.isShowing()) {
            superActivityToast.dismiss();
        }
        if(circle != null && circle.isShowing()) {
            circle.dismiss();
        }
        // 로그인 화면을 종료한다.
        finish();
    }

    /**
     * 로그인에 실패한 경우 처리한다.
     */
    public void afterLoginFail(LoginBean lb) {
        // Unlike afterLoginSuccess the screen stays open; the null checks let it run when no toast
        // or spinner was ever created.
        if(superActivityToast != null && superActivityToast.isShowing()) {
            superActivityToast.dismiss();
        }
        if(circle != null && circle.isShowing()) {
            circle.dismiss();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // Touches not consumed by child views reach the detector, which then calls onDown, onFling
        // and the rest.
        return gestureScanner.onTouchEvent(me);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true marks the down event as handled.
        return true;
    }

    /**
     * 좌우 스와이프로 로그인/회원가입 레이아웃을 전환한다. 상하 스와이프는 무시한다.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2,
                           float velocityX, float velocityY) {
        try {
            // Drift is checked first: a fling that moved more than 250 pixels vertically returns
            // false before any direction test.
            if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
                return false;
            }

            // right to left swipe
            if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
                    && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                // Example: from x=400 to x=250 at -900 px/s gives 150 > 120 and 900 > 200, so the
                // login pane shows; the mirror case from 250 to 400 shows sign-up.
                showLoginLayout();
            } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
                    && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                showSignUpLayout();
            } else if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE
                    && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
            } else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE
                    && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
            }
        } catch (Exception e) {
            // nothing
        }
        // Vertical swipes fall into empty branches, and any exception while reading the events is
        // swallowed; both paths still return true.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                            float distanceX, float distanceY) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
