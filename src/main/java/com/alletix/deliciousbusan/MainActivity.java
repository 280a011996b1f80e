/*
 * Entry screen that does start-up setup and then hands off to another screen. onCreate calls init,
 * which fills the shop-list tab names and reads share-link parameters into static fields. It then
 * prepares shared managers and the font, and sends an analytics hit from a worker thread. Last, it
 * opens ShopListActivity when both a shop id and an area position were parsed, or
 * TagSearchActivity otherwise, and finishes itself. The static fields outlive the activity and are
 * shared with other classes.
 */
package com.alletix.deliciousbusan;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.view.Window;

import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.common.Constant;
import com.alletix.deliciousbusan.common.FavoriteShopManager;
import com.alletix.deliciousbusan.contents.BlurCatsLocationManager;
import com.alletix.deliciousbusan.gcm.DeviceInformationRegister;
import com.alletix.deliciousbusan.imageLoader.UniversalImageLoaderManager;
import com.alletix.deliciousbusan.push.AlarmPopupActivity;
import com.alletix.deliciousbusan.sherlock.ShopListActivity;
import com.alletix.deliciousbusan.sherlock.TagSearchActivity;

import java.util.Calendar;

public class MainActivity extends Activity {
     /**
      * Shop id and area position from a share link. A value of -1 means none was parsed, and init
      * needs both set to open the shop list.
      */
     public static int sharedShopId = -1;
     public static int sharedAreaPosition = -1;
     public static boolean isFirstEntering = true;
     /**
      * Starts at -1 and becomes 1 once a launch in this process passes getSharedData. A later
      * launch that finds 1 and no shared shop id restarts the process.
      */
     public static int isViaMain = -1;
     private Handler handler;
     public static int globalErrorCount = 0;
     public static String isEnterByReviewPush;
     public static boolean isLaunchPromotionSwitch = false;
     public static boolean isLaunchInitBanner = false;
     static int resetCount = 0;
     
     @Override
     public void onCreate(Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);
	 getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	 requestWindowFeature(Window.FEATURE_NO_TITLE);
	 setContentView(R.layout.main);

	 init();
	 UniversalImageLoaderManager.init(this);
	
     }

    /**
     * 생성자 호출 및 변수 초기화
     */
    private void init() {
	setShopActivityTabNames();
	// Must run before the routing at the end of init, because it sets the ids that pick the
	// destination and may end the process instead.
	getSharedData();
	FavoriteShopManager.getInstance(this);
	Common.getShopCountAndSettingStatusAndRecentShopList(this);
	/* BlurCatsLocationManager Object를 미리생성해 놓는다 */
	BlurCatsLocationManager.getInstance(this).getLocationByDevice();

	Constant.typeFaceLight = Typeface.createFromAsset(this.getAssets(), "Roboto-Light.ttf");

	try {
	    Common.getLogonInfo(this);
	} catch (Exception e) {

	}
	try {
	    // This local shadows the static field of the same name, so the static flag is left as it
	    // was. On a first entry the device is registered and lastRefreshDate in ShopInfo is
	    // cleared.
	    boolean isFirstEntering = Common.isFirstEntering(this);
	    if (isFirstEntering) {
		DeviceInformationRegister.getInstance(this).execute();
		try {
		    SharedPreferences prefs = getSharedPreferences("ShopInfo", Activity.MODE_PRIVATE);
		    prefs.edit().putString("lastRefreshDate", "").commit();
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	} catch (Exception e) {

	}
	new Thread(new Runnable() {
	    @Override
	    public void run() {
		try {
		    Common.hitAnaytics(getApplicationContext(), "Enter");
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	}).start();
	// For example, a link with shopId=12 and position=3 opens the shop list. A position that fails
	// to parse leaves sharedAreaPosition at -1 and falls back to tag search.
	if(sharedShopId != -1 && sharedAreaPosition != -1){
	    gotoShopList();
	}else{
	    gotoTagSearchPage();
	}
	
    }
    
    @Override
	protected void attachBaseContext(android.content.Context newBase) {
		super.attachBaseContext(newBase);
		// Done in the earliest hook, before classes from secondary dex files are needed.
		MultiDex.install(this);
	}

    private void gotoTagSearchPage(){
	try{
	    Intent intent = new Intent(MainActivity.this, TagSearchActivity.class);
	    // CLEAR_TOP plus finish keeps this screen out of the back stack, and the fade applies to
	    // this switch.
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(intent);
	    finish();
	    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}catch(Exception e){
	    e.printStackTrace();
	}
    }
    
    private void gotoShopList(){
	try{
	    Intent intent = new Intent(MainActivity.this, ShopListActivity.class);
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(intent);
	    finish();
	    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}catch(Exception e){
	    e.printStackTrace();
	}
    }

    /**
     * A missing or non-numeric shopId or position makes parseInt throw. The exception is only
     * logged, and the fields not yet assigned keep their old values.
     */
    private void getSharedData() {
	Uri data = this.getIntent().getData();
	if (data != null) {
	    try {
		sharedShopId = Integer.parseInt(data.getQueryParameter("shopId"));
		sharedAreaPosition = Integer.parseInt(data.getQueryParameter("position"));
		isEnterByReviewPush = data.getQueryParameter("isEnterByReviewPush");
		isViaMain = 1;
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
	if (isViaMain != -1 && sharedShopId == -1) {
	    // share url로 접근한게 아니라면 강제 종료.
	    resetApplication();
	} else {
	    isViaMain = 1;
	}
    }
    
    private void resetApplication(){       
	isViaMain = -1;
	Intent mStartActivity = new Intent(this, MainActivity.class);
	int mPendingIntentId = 123456;
	PendingIntent mPendingIntent = PendingIntent.getActivity(this, mPendingIntentId, mStartActivity,
		PendingIntent.FLAG_CANCEL_CURRENT);
	AlarmManager mgr = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
	// Relaunches this activity 300 ms from now on the non-waking RTC clock. The process is then
	// killed, so every static field starts again from its initial value.
	mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100 + 200, mPendingIntent);
	try {
	    finish();
	} catch (Exception e) {
	}
	android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 지정된 시간에 Popup창을 띄우도록 알람 세팅.
     */
    private void setAlarm() {
	Intent intent = new Intent(this, AlarmPopupActivity.class);
	// FLAG_NO_CREATE returns null when no matching PendingIntent exists. So a non-null sender
	// means the alarm is already set, and this call cancels it instead.
	PendingIntent sender = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_NO_CREATE);
	// 알람매니저 설정
	AlarmManager am = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);

	// pending Intent가 존재한다는 것은 alarm이 설정되있다는 뜻.
	if (sender != null) {
	    am.cancel(sender);
	    sender.cancel();
	} else {
	    sender = PendingIntent.getActivity(this, 0, intent, 0);
	    // 알람이 시작될 시간 및 날짜 설정. 시간만 정해주면 알아서 넣어줌.
	    Calendar cd = Calendar.getInstance();
	    int day = cd.get(Calendar.DATE);
	    // After the popup hour, the first alarm moves to the next day. With an hour of 11, a call
	    // at 13:05 on the 31st gives day 32, which the lenient Calendar rolls to the 1st of the
	    // next month. Seconds and millis keep their current values.
	    if (cd.get(Calendar.HOUR_OF_DAY) >= Constant.POPUP_LUNCH_TIME) {
		day++;
	    }
	    cd.set(cd.get(Calendar.YEAR), cd.get(Calendar.MONTH), day, Constant.POPUP_LUNCH_TIME, 0);
	    am.setInexactRepeating(AlarmManager.RTC_WAKEUP, cd.getTimeInMillis(), AlarmManager.INTERVAL_DAY, sender);
	}
    }
    
    /**
     * 탭 제목을 정의
     */
    private void setShopActivityTabNames() {
	ShopListActivity.tabDPName = new String[] {getString(R.string.BUSAN_TAB_0),
		getString(R.string.BUSAN_TAB_1), getString(R.string.BUSAN_TAB_2),
		getString(R.string.BUSAN_TAB_3), getString(R.string.BUSAN_TAB_4),
		getString(R.string.BUSAN_TAB_5), getString(R.string.BUSAN_TAB_6),
		getString(R.string.BUSAN_TAB_7), getString(R.string.BUSAN_TAB_8),
		getString(R.string.BUSAN_TAB_9), getString(R.string.BUSAN_TAB_10),
		getString(R.string.BUSAN_TAB_11), getString(R.string.BUSAN_TAB_12),
		getString(R.string.BUSAN_TAB_13), getString(R.string.BUSAN_TAB_14),
		getString(R.string.BUSAN_TAB_15)

	};

    }

}
