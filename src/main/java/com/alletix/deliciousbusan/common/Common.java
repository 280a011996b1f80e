/*
 * Static helpers used across the app: dialog and toast factories, distance maths, device identity
 * lookups, preference-backed settings, and a startup sync with the server. The sync path is the
 * most involved. getShopCountAndSettingStatusAndRecentShopList calls getLastSavedShopId on a
 * worker thread. That call asks isNeedToResetShopInfo whether the local shop table is due for a
 * reset, and clears it if so. The server response is then applied on the caller's thread, updating
 * static fields in ShopListActivity, Constant and TagSearchActivity, and saving new shops through
 * addShopLocationInfoIntoDB, which moves the stored last shop id forward. Shared state lives in
 * static fields here and in the SharedPreferences files "Main", "ShopReview", "ShopInfo",
 * "Configuration" and "GCM".
 */
package com.alletix.deliciousbusan.common;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.alletix.deliciousbusan.MainActivity;
import com.alletix.deliciousbusan.R;
import com.alletix.deliciousbusan.analytics.GoogleAnalyticsManager;
import com.alletix.deliciousbusan.bean.StationVo;
import com.alletix.deliciousbusan.data.DBHelper;
import com.alletix.deliciousbusan.sherlock.ShopListActivity;
import com.alletix.deliciousbusan.sherlock.TagSearchActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Applied to the whole class, so calls that need a newer API level are not flagged at build time;
 * isOverICS guards the themed dialog constructors at run time.
 */
@SuppressLint("NewApi")
public class Common {
    //toast 객체
    private static Toast toast;

    /**
     * Public int codes compared by callers; CALL_BY_* values tell a list screen which entry path
     * opened it, and SHOP_TYPE_* values tell food shops from rooms.
     */
    public static int SHARE_TYPE_SHOP_DETAIL=1;

    // 이메일 계정
    private static String emailAccount = null;

    // 호출경로 지역별로
    public static int CALL_BY_AREA = 1;

    // 호출경로 즐겨찾기
    public static int CALL_BY_FAVORITES = 2;

    // 호출경로 방
    public static int CALL_BY_ROOM = 3;

    // 호출경로 검색
    public static int CALL_BY_SEARCH = 4;

    // 호출경로 신규맛집리스트
    public static int CALL_BY_NEW_SHOP = 5;

    // 호출경로 테마
    public static int CALL_BY_THEME = 6;

    // 호출경로 역검색 리스트
    public static int CALL_BY_SUBWAY = 7;

    // 호출경로 맛집랭킹 조회수
    public static int CALL_BY_TOP10_BY_HIT = 8;

    // 호출경로 맛집랭킹 공감
    public static int CALL_BY_TOP10_BY_LIKE = 9;

    // 호출경로 맛집랭킹 즐겨찾기
    public static int CALL_BY_TOP10_BY_FOVORITE = 10;

    // 신규등록대기 맛집
    public static int CALL_BY_PENDING_LIST = 11;

    // 맛집
    public static int SHOP_TYPE_FOOD = 1;

    // 방
    public static int SHOP_TYPE_ROOM = 2;

    /**
     * Report category codes; the three values 1, 2 and 3 are distinct and are passed as plain
     * ints.
     */
    public static int REPORT_TYPE_FALSE_TRUTH = 1;
    public static int REPORT_TYPE_FUCK_SEXUAL = 2;
    public static int REPORT_TYPE_AD_CEILING = 3;

    /**
     * True when the platform's SDK_INT is at least ICE_CREAM_SANDWICH; the try/catch turns any
     * failure while reading the build fields into false.
     */
    public static boolean isOverICS() {
        boolean isICS = false;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                isICS = true;
            }
        } catch (Exception e) {
        }

        return isICS;
    }

    /**
     * Uses the holo light theme when isOverICS allows it. If the themed constructor throws, the
     * catch falls back to the default-themed builder, so the caller gets a builder in every case
     * where the default constructor succeeds.
     */
    public static AlertDialog.Builder getNewAlertDialog(Context context) {
        AlertDialog.Builder ad = null;

        try {
            if (Common.isOverICS()) {
                ad = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
            } else {
                ad = new AlertDialog.Builder(context);
            }
        } catch (Exception e) {
            ad = new AlertDialog.Builder(context);
        }

        return ad;
    }

    /**
     * Same pattern as getNewAlertDialog: holo light when isOverICS is true, and the plain
     * constructor when the check fails or the themed constructor throws.
     */
    public static ProgressDialog getNewProgressDialog(Context context) {
        ProgressDialog pd = null;

        try {
            if (Common.isOverICS()) {
                pd = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            } else {
                pd = new ProgressDialog(context);
            }
        } catch (Exception e) {
            pd = new ProgressDialog(context);
        }

        return pd;
    }

    /**
     * 디바이스의 주 이메일 주소 반환
     *
     * @param context
     */
    public static String getPrimaryEmailAccount(Context context) {
        // Scans the device accounts in the order AccountManager returns them and keeps the first
        // name that matches Patterns.EMAIL_ADDRESS. When nothing matches, "" is returned but not
        // cached, so each later call scans the accounts again until a match appears.
        if (emailAccount == null) {
            Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            Account[] accounts = AccountManager.get(context).getAccounts();

            for (Account account : accounts) {
                if (emailPattern.matcher(account.name).matches()) {
                    emailAccount = account.name;
                    return emailAccount;
                }
            }
            return "";
        } else {
            return emailAccount;
        }
    }

    /**
     * Multiplier from degrees to radians (pi/180), used by both getDistance overloads before the
     * trigonometry.
     */
    private static double d2r = Math.PI / 180;

    /**
     * 두지점의 거리 계산하기
     *
     * @param startPointLon : 시작점의 x좌표
     * @param startPointLat : 시작점의 y좌표
     * @param endPointLon   : 도착점의 x좌표
     * @param endPointLat   : 도착점의 y좌표
     */
    public static String getDistance(String startPointLon, String startPointLat,
                                     String endPointLon, String endPointLat) throws Exception {
        // Haversine formula. Each difference in longitude and latitude is converted to radians, a
        // is built from the squared half-angle sines, c = 2*atan2(sqrt(a), sqrt(1-a)), and the
        // result is c times 6378, formatted to one decimal. Identical points give a = 0, c = 0 and
        // "0.0". Text that fails to parse is caught, and null is returned instead of a string.
        String distance = null;

        try {
            double d = 0;

            double startPointLonToNum = Double.parseDouble(startPointLon);
            double startPointLatToNum = Double.parseDouble(startPointLat);
            double endPointLonToNum = Double.parseDouble(endPointLon);
            double endPointLatToNum = Double.parseDouble(endPointLat);

            double dLong = (endPointLonToNum - startPointLonToNum) * d2r;
            double dLat = (endPointLatToNum - startPointLatToNum) * d2r;

            double a = Math.pow(Math.sin(dLat / 2.0), 2)
                    + Math.cos(startPointLatToNum * d2r)
                    * Math.cos(endPointLatToNum * d2r)
                    * Math.pow(Math.sin(dLong / 2.0), 2);
            double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
            d = 6378 * c;

            // String.format uses the default locale, so the decimal separator follows the device's
            // language setting.
            distance = String.format("%.1f", d);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return distance;
    }

    public static String getDistance(String startPointLon, String startPointLat,
                                     double endPointLon, double endPointLat) throws Exception {
        // Same haversine computation as the four-string overload, but the end point is already
        // numeric, so only the start coordinates go through Double.parseDouble; a start value that
        // fails to parse yields null.
        String distance = null;

        try {
            double d = 0;

            double startPointLonToNum = Double.parseDouble(startPointLon);
            double startPointLatToNum = Double.parseDouble(startPointLat);
            double endPointLonToNum = endPointLon;
            double endPointLatToNum = endPointLat;

            double dLong = (endPointLonToNum - startPointLonToNum) * d2r;
            double dLat = (endPointLatToNum - startPointLatToNum) * d2r;

            double a = Math.pow(Math.sin(dLat / 2.0), 2)
                    + Math.cos(startPointLatToNum * d2r)
                    * Math.cos(endPointLatToNum * d2r)
                    * Math.pow(Math.sin(dLong / 2.0), 2);
            double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
            d = 6378 * c;

            distance = String.format("%.1f", d);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return distance;
    }

    public static Double getDistance(Double lawDistance) throws Exception {
        // Returns the arc cosine of the argument in radians. Math.acos gives NaN for inputs
        // outside -1..1, not an exception. A null argument fails on unboxing inside the try, so
        // the method returns null.
        Double distance = null;

        try {
            distance = Math.acos(lawDistance);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return distance;
    }

    public static Toast makeToastToTopCenter(Context context, String msg, int during) {

        // Cancelling the toast already showing makes the new message replace it at once, instead
        // of waiting for the old toast to time out.
        if(toast!=null)toast.cancel();

        toast = Toast.makeText(context, msg, during);
        // Anchored to the top centre and pushed down by the display height divided by 2.2. For
        // example, on a display 1920 pixels high the offset is (int)(1920/2.2) = 872, just under
        // half the height.
        toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, (int) (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() / 2.2));
        toast.show();

        return toast;
    }

    public static Toast makeToast(Context context, String msg, int during) {

        // Shares the static toast field with makeToastToTopCenter, so either method cancels a
        // toast started by the other.
        if(toast!=null)toast.cancel();

        toast = Toast.makeText(context, msg, during);
        toast.show();

        return toast;
    }


    /**
     * Inserts dashes only for 10- or 11-digit strings. For example, "0511234567" becomes
     * "051-123-4567" (3-3-4) and "01012345678" becomes "010-1234-5678" (3-4-4). Other lengths come
     * back unchanged, and a null argument throws on num.length().
     */
    public static String splitTelNum(String num) {
        String decoNum = num;

        int length = num.length();

        if (length == 10) {
            decoNum = num.substring(0, 3) + "-" + num.substring(3, 6) + "-"
                    + num.substring(6);
        } else if (length == 11) {
            decoNum = num.substring(0, 3) + "-" + num.substring(3, 7) + "-"
                    + num.substring(7);
        }

        return decoNum;
    }

    /**
     * 키워드 조회 로깅
     *
     * @param context
     * @param keyword
     */
    @Deprecated
    public static void loggingSearchKeywordAndClickItem(final Context context, final String keyword, final String subject, final String email) {

        // Fire-and-forget: the POST runs on a new thread and the caller is never told the outcome.
        // Failures are only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MargoHttpClient client = new MargoHttpClient();

                String url = Constant.DELICIOUS_DATA_HOST + "/keyword/loggingKeyword.do";

                Message msg = new Message();

                try {
                    client.setParam("keyword", keyword);
                    client.setParam("subject", subject);
                    client.setParam("email", email);

                    client.postForString(url);
                } catch (Exception e) {
                    e.printStackTrace();

                    msg.arg1 = -1;
                }
            }
        }).start();
    }

    /**
     * 페이지 진입 로그
     *
     * @param context
     * @param screenName
     */
    public static void hitAnaytics(Context context, String screenName) {
        // Get tracker.
        Tracker t = GoogleAnalyticsManager.getInstance().getTracker(context, GoogleAnalyticsManager.TrackerName.APP_TRACKER);

        // Set screen name.
        t.setScreenName(screenName);

        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());
    }

    /**
     * 업데이트 확인
     */
    public static void getShopCountAndSettingStatusAndRecentShopList(final Context context) {

        // new Handler() binds to the calling thread's Looper, so this method must be called from a
        // thread that has one, such as the main thread. The whole response is then applied on that
        // thread, which is what lets it touch activity fields and call activity methods.
        final Handler shopCountHandler = new Handler();

        new Thread(new Runnable() {
            @Override
            public void run() {
                MargoHttpClient client = new MargoHttpClient();

                String url = Constant.DELICIOUS_DATA_HOST + "/shop/getCountOfShopInBusan.do";

                try {
                    // lastShopId asks the server only for shops newer than the one saved locally.
                    // A value of 0, from a reset or from the fallback below, makes the server send
                    // the full list.
                    client.setParam("isNew", "Y");

                    try {
                        // getLastSavedShopId may clear the local shop table and reset the stored
                        // id as a side effect, so this call runs on the worker thread before the
                        // request is built.
                        client.setParam("lastShopId", getLastSavedShopId(context) + "");
                    } catch (Exception e) {
                        e.printStackTrace();

                        client.setParam("lastShopId", "0");
                    }

                    String responseData = client.postForString(url);

                    final Map<String, Object> map = Utils.JSONStringToMap(responseData);

                    // Every field below sits in its own try/catch, so a missing key or a value of
                    // the wrong type affects only that field; the others are still applied.
                    shopCountHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                // 신규 맛집 수
                                ShopListActivity.newShopCount = (Integer) map.get("NEW_COUNT");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                // 신규 맛집 검토대기 중인 수
                                ShopListActivity.pendingShopCount = (Integer) map.get("PENDING_COUNT");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                // 맛집 전체 개수 갱신
                                ShopListActivity.allShopCount = (Integer) map.get("COUNT");

                                // getShopCount returns -1 when nothing has been stored yet, so on
                                // the very first sync any count from the server is saved and
                                // increasedShopCount is set. Later it is set only when the server
                                // count grows, for example from a stored 500 to 503.
                                int preservedShopCount = getShopCount(context);

                                if (preservedShopCount < ShopListActivity.allShopCount) {
                                    setShopCount(context, ShopListActivity.allShopCount);

                                    // 새로 맛집이 등록되었음을 표시한다.
                                    ShopListActivity.increasedShopCount = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                // 광고 셋팅
                                Constant.AD_EXTERNAL_YN = (String) ((Map) map.get("SETTING_SATATUS")).get("AD_EXTERNAL_YN_NEW");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                // 광고 셋팅
                                Constant.AD_INTERNAL_YN = (String) ((Map) map.get("SETTING_SATATUS")).get("AD_INTERNAL_YN");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Durations depend on the flags read just above, so this order
                            // matters. When the external flag is not "Y", the external duration is
                            // forced to 0.
                            try {
                                if ("Y".equals(Constant.AD_EXTERNAL_YN)) {
                                    Constant.AD_EXTERNAL_DUR = (Integer) ((Map) map.get("SETTING_SATATUS")).get("AD_EXTERNAL_DUR");
                                } else {
                                    Constant.AD_EXTERNAL_DUR = 0;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                if ("Y".equals(Constant.AD_INTERNAL_YN)) {
                                    Constant.AD_INTERNAL_DUR = (Integer) ((Map) map.get("SETTING_SATATUS")).get("AD_INTERNAL_DUR");
                                } else {
                                    Constant.AD_INTERNAL_DUR = 0;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // With internal ads off, the rotation duration falls back to 4 rather
                            // than 0, unlike the two durations above.
                            try {
                                if ("Y".equals(Constant.AD_INTERNAL_YN)) {
                                    Constant.AD_INTERNAL_ROTATION_DUR = (Integer) ((Map) map.get("SETTING_SATATUS")).get("AD_INTERNAL_ROTATION_DUR");
                                } else {
                                    Constant.AD_INTERNAL_ROTATION_DUR = 4;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                Constant.AD_FULL_YN = (String) ((Map) map.get("SETTING_SATATUS")).get("AD_FULL_YN");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The full-screen image path and landing URL are updated only when
                            // AD_FULL_YN is "Y"; otherwise whatever values Constant already held
                            // are kept.
                            try {
                                if ("Y".equals(Constant.AD_FULL_YN)) {
                                    Constant.FULL_IMAGE_PATH = (String) ((Map) map.get("SETTING_SATATUS")).get("FULL_IMAGE_PATH");
                                    Constant.FULL_IMAGE_LANDING_URL = (String) ((Map) map.get("SETTING_SATATUS")).get("URL");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            //배너와 프로모션까지 완전 동작하는게 아무것도 없으면 스위치 하지 않는다.
                            try {
                                // ShopListActivity.activity is cast and called directly. If it is
                                // null or of another type, the exception is caught here and the
                                // promotion flag stays unset.
                                if ("Y".equals(Constant.AD_INTERNAL_YN) || "Y".equals(Constant.AD_EXTERNAL_YN)) {
                                    ((ShopListActivity) ShopListActivity.activity).switchAdAndPromotion();

                                    MainActivity.isLaunchPromotionSwitch = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            //배너 초기화
                            try {
                                if ("Y".equals(Constant.AD_INTERNAL_YN) || "Y".equals(Constant.AD_EXTERNAL_YN)) {
                                    ((ShopListActivity) ShopListActivity.activity).initBanner();

                                    MainActivity.isLaunchPromotionSwitch = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                // Stores the shops sent by the server and advances the saved last
                                // shop id, so the next sync asks only for newer entries.
                                addShopLocationInfoIntoDB(context, (List<Map<String, Object>>) map.get("SHOP_LIST"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            //태그검색
                            try {
                                // The tag screen is refreshed only if it is currently open;
                                // otherwise the new list waits in the static field until that
                                // screen reads it. If reading the list or refreshing throws, a
                                // fixed default tag list is installed and the open screen is
                                // refilled with it.
                                TagSearchActivity.tags = (List<String>) map.get("TOP10_TAG_LIST");

                                if (TagSearchActivity.tagActivity != null) {
                                    TagSearchActivity.tagActivity.fillTags();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                                TagSearchActivity.tags = Arrays.asList("여자친구", "술한잔", "부산여행", "아침식사", "서면", "삼겹살", "해운대", "점심특선", "데이트", "코스");

                                if (TagSearchActivity.tagActivity != null) {
                                    TagSearchActivity.tagActivity.fillTags();
                                }
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void addShopLocationInfoIntoDB(Context context, List<Map<String, Object>> recentShopList) {
        // DBHelper.addShops reports the last shop id it stored; -1 is treated as nothing to
        // record, so the saved id stays as it was.
        DBHelper db = new DBHelper(context);

        int lastShopId = db.addShops(db.getWritableDatabase(), recentShopList);

        if (lastShopId != -1) {
            setLastShopId(context, lastShopId);
        }
    }

    /**
     * 최단거리 순으로 지역  정보 리스트를 재조정한다
     *
     * @param context
     */
    public static void findNearState(Context context) {
        // Sorts the shared LOCATION_LIST in place with StateDistanceComparator, then takes the
        // first entry as the nearest. Its tab is chosen only when its distance is strictly between
        // 0 and TAB_SELECT_EXCEPTION_DISTANCE. A distance of exactly 0 or one at or above the
        // limit picks a random tab, and so does any exception, for example an empty list failing
        // on get(0).
        try {
            Collections.sort(Constant.LOCATION_LIST, StateDistanceComparator.getInstance(context));

            Constant.minDistance = Constant.LOCATION_LIST.get(0).getDistance();

            //가장 가까운 지역의 거리가 0~100 사이면 그 지역의 탭을, 아니면 임의의 탭을 선택한다.
            if (Constant.minDistance > 0.0 && Constant.minDistance < Constant.TAB_SELECT_EXCEPTION_DISTANCE) {
                ShopListActivity.smartPosition = Constant.LOCATION_LIST.get(0).getTabPosition();
            } else {
                int area2Count = ShopListActivity.tabDPName.length;

                // Math.random() is below 1, so the index falls in 0 to tabDPName.length - 1; with
                // 5 tab names, for example, it is 0 to 4.
                ShopListActivity.smartPosition = (int) (Math.random() * area2Count);
            }
        } catch (Exception e) {
            int area2Count = ShopListActivity.tabDPName.length;

            ShopListActivity.smartPosition = (int) (Math.random() * area2Count);
        }
    }

    /**
     * IMEI정보 반환
     *
     * @param context
     * @return
     */
    public static String getIMEI(Context context) {
        // Returns the cached Constant.IMEI when it has 5 or more characters. Otherwise it tries,
        // in order, the telephony device id, ANDROID_ID, the SIM serial number and Build.SERIAL,
        // and caches the first of the first three that has at least 5 characters. The Build.SERIAL
        // result is stored whatever its length, but a result shorter than 5 characters fails the
        // cache check, so the lookup runs again on the next call.
        String deviceId = "";

        if (Constant.IMEI == null || Constant.IMEI.isEmpty() || Constant.IMEI.length() < 5) {

            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                deviceId = telephonyManager.getDeviceId();

                if (deviceId != null && !deviceId.isEmpty() && deviceId.length() >= 5) {
                    Constant.IMEI = deviceId;
                } else {
                    deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

                    if (deviceId != null && !deviceId.isEmpty() && deviceId.length() >= 5) {
                        Constant.IMEI = deviceId;
                    } else {
                        deviceId = telephonyManager.getSimSerialNumber();

                        if (deviceId != null && !deviceId.isEmpty() && deviceId.length() >= 5) {
                            Constant.IMEI = deviceId;
                        } else {
                            deviceId = "";

                            try {
                                // Build.SERIAL is read by reflection; if the lookup or the
                                // toString call fails, deviceId stays "" and "" is stored in
                                // Constant.IMEI.
                                deviceId = Build.class.getField("SERIAL").get(null).toString();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                            Constant.IMEI = deviceId;
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception from the telephony calls, such as a missing permission, returns ""
                // without updating the cache.
                e.printStackTrace();

                deviceId = "";
            }
        } else {
            deviceId = Constant.IMEI;
        }

        return deviceId;
    }

    /**
     * 앱의 버전 코드 반환
     *
     * @param context
     */
    public static int getAppVersion(Context context) {
        // Returns the versionCode of this app's own package, or 0 if PackageManager cannot find
        // it.
        int version = 0;

        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return version;
    }

    /**
     * Also stores the current version code in Constant.APP_VER_CODE, which setFirstEnteringFlag
     * later writes out. Call this method first, so the flag records the right version.
     */
    public static boolean isFirstEntering(Context context) {
        Constant.APP_VER_CODE = getAppVersion(context);

        SharedPreferences pref = context.getSharedPreferences("Main", Activity.MODE_PRIVATE);
        // The default of -1 means a fresh install always counts as a first entry, because any real
        // versionCode is at least 0. An upgrade, say from 12 to 13, counts as a first entry too.
        int oldVersion = pref.getInt("verCode", -1);

        if (Constant.APP_VER_CODE > oldVersion) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Records Constant.APP_VER_CODE as the last seen version, so isFirstEntering returns false
     * until the versionCode rises again.
     */
    public static void setFirstEnteringFlag(Context context) {
        SharedPreferences pref = context.getSharedPreferences("Main", Activity.MODE_PRIVATE);

        pref.edit().putInt("verCode", Constant.APP_VER_CODE).commit();
    }

    /**
     * Copies the saved login fields from "ShopReview" into ShopListActivity's static fields;
     * missing strings become "" and a missing SNS type becomes -1.
     */
    public static void getLogonInfo(Context context) {
        SharedPreferences pref = context.getSharedPreferences("ShopReview", Activity.MODE_PRIVATE);

        ShopListActivity.logonEmail = pref.getString("email", "");
        ShopListActivity.logonNickname = pref.getString("nickname", "");
        ShopListActivity.logonSNSAvatarThumbnailURL = pref.getString("avatarThumbnailURL", "");
        ShopListActivity.logonSNSAvatarProfileURL = pref.getString("avatarProfileURL", "");
        ShopListActivity.logonSNSType = pref.getInt("logonSNSType", -1);
    }

    /**
     * The reverse of getLogonInfo: writes the current ShopListActivity login fields back under the
     * same keys, synchronously through commit().
     */
    public static void setLogonInfo(Context context) {
        SharedPreferences pref = context.getSharedPreferences("ShopReview", Activity.MODE_PRIVATE);

        pref.edit().putString("email", ShopListActivity.logonEmail)
                .putString("nickname", ShopListActivity.logonNickname)
                .putString("avatarThumbnailURL", ShopListActivity.logonSNSAvatarThumbnailURL)
                .putString("avatarProfileURL", ShopListActivity.logonSNSAvatarProfileURL)
                .putInt("logonSNSType", ShopListActivity.logonSNSType)
                .commit();
    }

    /**
     * Decides between an incremental sync and a full one. isNeedToResetShopInfo returns null while
     * the local data is still inside its refresh window, and the stored id (default 0) is
     * returned. Otherwise it returns today's date, and the reset branch runs.
     */
    public static int getLastSavedShopId(Context context) {
        int lastShopId = 0;

        String lastRefreshDate = getDateOfLastRefreshShopLocationInfo(context);

        String needToFresh = isNeedToResetShopInfo(lastRefreshDate);

        // 업데이트가 필요없는 경우
        if (needToFresh == null || needToFresh.length() <= 0) {
            SharedPreferences pref = context.getSharedPreferences("ShopInfo", Activity.MODE_PRIVATE);

            lastShopId = pref.getInt("lastShopId", 0);

            //업데이트가 필요한 경우
        } else {
            // The refresh date is saved before the table is cleared, and the saved id goes back to
            // 0. This method then returns 0, so the next request fetches everything, and so does a
            // later one if this request fails.
            setTodayForLastRefreshShopLocationInfo(context, needToFresh);
            setLastShopId(context, 0);

            DBHelper db = new DBHelper(context);
            // DB완전 초기화
            try {
                // A failure to clear the table is only printed; the stored id is still 0, so the
                // next request still asks for every shop.
                db.deleteAllShopLocationData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return lastShopId;
    }

    /**
     * 마지막으로 받은 맛집 ID 저장
     *
     * @param context
     * @param lastShopId
     */
    public static void setLastShopId(Context context, int lastShopId) {
        // Written after a successful save in addShopLocationInfoIntoDB and reset to 0 in
        // getLastSavedShopId; it is read back only through getLastSavedShopId.
        SharedPreferences pref = context.getSharedPreferences("ShopInfo", Activity.MODE_PRIVATE);

        pref.edit().putInt("lastShopId", lastShopId).commit();
    }

    /**
     * 맛집 위치 정보 마지막 갱신 날짜 반환
     *
     * @param context
     * @return
     */
    public static String getDateOfLastRefreshShopLocationInfo(Context context) {
        // Returns "" when no refresh date has been saved yet, which isNeedToResetShopInfo treats
        // as a first run.
        SharedPreferences pref = context.getSharedPreferences("ShopInfo", Activity.MODE_PRIVATE);

        return pref.getString("lastRefreshDate", "");
    }

    /**
     * 맛집 전체 정보 마지막 갱신 날짜 설정
     *
     * @param context
     */
    public static void setTodayForLastRefreshShopLocationInfo(Context context, String today) {
        // Stores the date string exactly as given; getLastSavedShopId passes the yyyy-MM-dd value
        // produced by isNeedToResetShopInfo.
        SharedPreferences pref = context.getSharedPreferences("ShopInfo", Activity.MODE_PRIVATE);

        pref.edit().putString("lastRefreshDate", today).commit();
    }

    /**
     * 금일기준 정보  최대 7일동안 유지
     *
     * @param lastSavedDateOfLastShopId
     * @return 최초 진입인 경우 오늘 날짜  리턴
     */
    public static String isNeedToResetShopInfo(String lastSavedDateOfLastShopId) {
        // Returns null when no reset is due, and today's date as yyyy-MM-dd when one is. The saved
        // date parses to midnight and is moved forward by DAYS_OF_REFRESH_SHOP_DATA days, then
        // compared with the current moment. With a value of 7, data saved on day D is kept through
        // day D+6; from midnight of day D+7 the comparison is no longer positive, so a reset is
        // signalled. An empty, null or unparseable saved date also returns today.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        Calendar today = Calendar.getInstance();
        today.setTime(new Date());

        //이전에 저장했던 업데이트 날짜가 없다.
        if (lastSavedDateOfLastShopId == null || "".equals(lastSavedDateOfLastShopId)) {
            return format.format(today.getTime());
            //있다.
        } else {
            try {
                Date lastSavedDate = format.parse(lastSavedDateOfLastShopId);

                Calendar lastPlusRefreshDays = Calendar.getInstance();

                lastPlusRefreshDays.setTime(lastSavedDate);
                lastPlusRefreshDays.add(Calendar.DATE, Constant.DAYS_OF_REFRESH_SHOP_DATA);

                int compare = lastPlusRefreshDays.compareTo(today);

                if (compare > 0) {
                    return null;
                } else {
                    return format.format(today.getTime());
                }
            } catch (ParseException e) {
                e.printStackTrace();

                return format.format(today.getTime());
            }
        }
    }

    /**
     * 맛집 갯수 반환
     *
     * @param context
     * @return
     */
    public static int getShopCount(Context context) {
        // -1 marks that no count has been stored, which makes the comparison in the sync treat any
        // server count as an increase.
        SharedPreferences pref = context.getSharedPreferences("ShopInfo", Activity.MODE_PRIVATE);

        return pref.getInt("shopCount", -1);
    }

    /**
     * 맛집 갯수 저장
     *
     * @param context
     */
    public static void setShopCount(Context context, int shopCount) {
        // Called from the sync only when the server count is larger than the stored one, so the
        // stored count does not drop when the server reports fewer shops.
        SharedPreferences pref = context.getSharedPreferences("ShopInfo", Activity.MODE_PRIVATE);

        pref.edit().putInt("shopCount", shopCount).commit();
    }

    /**
     * Builds a new list on every call from fixed entries, grouped by their second constructor
     * argument (1, 2, 3, 4, then 101), in the order written. Callers may change the returned list
     * without affecting later calls.
     */
    public static List<StationVo> getStationInfo() {
        List<StationVo> stationList = new ArrayList<StationVo>();

        stationList.add(new StationVo(1, 1, "신평", 523, 1911));
        stationList.add(new StationVo(5, 1, "하단", 616, 1911));
        stationList.add(new StationVo(9, 1, "당리", 678, 1911));
        stationList.add(new StationVo(13, 1, "사하", 752, 1911));
        stationList.add(new StationVo(17, 1, "괴정", 814, 1911));
        stationList.add(new StationVo(21, 1, "대티", 879, 1911));
        stationList.add(new StationVo(25, 1, "서대신", 958, 1911));
        stationList.add(new StationVo(29, 1, "동대신", 1026, 1911));
        stationList.add(new StationVo(33, 1, "토성", 1092, 1911));
        stationList.add(new StationVo(37, 1, "자갈치", 1054, 1910));
        stationList.add(new StationVo(41, 1, "남포", 1202, 1901));
        stationList.add(new StationVo(45, 1, "중앙", 1246, 1882));
        stationList.add(new StationVo(49, 1, "부산", 1286, 1835));
        stationList.add(new StationVo(53, 1, "초량", 1319, 1790));
        stationList.add(new StationVo(57, 1, "부산진", 1359, 1733));
        stationList.add(new StationVo(60, 1, "좌천", 1392, 1687));
        stationList.add(new StationVo(63, 1, "범일", 1433, 1629));
        stationList.add(new StationVo(66, 1, "범내골", 1464, 1582));
        stationList.add(new StationVo(68, 1, "서면", 1497, 1535));
        stationList.add(new StationVo(70, 1, "부전", 1531, 1487));
        stationList.add(new StationVo(72, 1, "양정", 1577, 1422));
        stationList.add(new StationVo(74, 1, "시청", 1612, 1369));
        stationList.add(new StationVo(76, 1, "연산", 1645, 1318));
        stationList.add(new StationVo(78, 1, "교대", 1652, 1239));
        stationList.add(new StationVo(80, 1, "동래", 1652, 1155));
        stationList.add(new StationVo(82, 1, "명륜", 1652, 1083));
        stationList.add(new StationVo(84, 1, "온천장", 1652, 995));
        stationList.add(new StationVo(86, 1, "부산대", 1652, 932));
        stationList.add(new StationVo(88, 1, "장전", 1652, 879));
        stationList.add(new StationVo(90, 1, "구서", 1652, 817));
        stationList.add(new StationVo(92, 1, "두실", 1652, 743));
        stationList.add(new StationVo(94, 1, "남산", 1652, 680));
        stationList.add(new StationVo(96, 1, "범어사", 1652, 618));
        stationList.add(new StationVo(98, 1, "노포", 1652, 534));
        stationList.add(new StationVo(2, 2, "양산", 932, 184));
        stationList.add(new StationVo(6, 2, "남양산", 932, 270));
        stationList.add(new StationVo(10, 2, "부산대양산캠퍼스", 932, 367));
        stationList.add(new StationVo(108, 2, "증산", 932, 465));
        stationList.add(new StationVo(14, 2, "호포", 932, 567));
        stationList.add(new StationVo(18, 2, "금곡", 932, 661));
        stationList.add(new StationVo(22, 2, "동원", 932, 740));
        stationList.add(new StationVo(26, 2, "율리", 932, 816));
        stationList.add(new StationVo(30, 2, "화명", 932, 899));
        stationList.add(new StationVo(34, 2, "수정", 932, 978));
        stationList.add(new StationVo(38, 2, "덕천", 932, 1062));
        stationList.add(new StationVo(42, 2, "구명", 932, 1123));
        stationList.add(new StationVo(46, 2, "구남", 932, 1182));
        stationList.add(new StationVo(50, 2, "모라", 932, 1233));
        stationList.add(new StationVo(54, 2, "모덕", 932, 1285));
        stationList.add(new StationVo(58, 2, "덕포", 932, 1341));
        stationList.add(new StationVo(61, 2, "사상", 942, 1403));
        stationList.add(new StationVo(64, 2, "감전", 977, 1470));
        stationList.add(new StationVo(67, 2, "주례", 1039, 1519));
        stationList.add(new StationVo(69, 2, "냉정", 1129, 1535));
        stationList.add(new StationVo(71, 2, "개금", 1207, 1535));
        stationList.add(new StationVo(73, 2, "동의대", 1290, 1535));
        stationList.add(new StationVo(75, 2, "가야", 1373, 1535));
        stationList.add(new StationVo(77, 2, "부암", 1443, 1535));
        stationList.add(new StationVo(81, 2, "전포", 1516, 1577));
        stationList.add(new StationVo(83, 2, "국제금융센터.부산은행", 1527, 1620));
        stationList.add(new StationVo(85, 2, "문현", 1568, 1658));
        stationList.add(new StationVo(87, 2, "지게골", 1652, 1664));
        stationList.add(new StationVo(89, 2, "못골", 1732, 1664));
        stationList.add(new StationVo(91, 2, "대연", 1804, 1646));
        stationList.add(new StationVo(93, 2, "경성대.부경대", 1852, 1594));
        stationList.add(new StationVo(95, 2, "남천", 1862, 1523));
        stationList.add(new StationVo(97, 2, "금련산", 1862, 1459));
        stationList.add(new StationVo(99, 2, "광안", 1862, 1390));
        stationList.add(new StationVo(100, 2, "수영", 1887, 1318));
        stationList.add(new StationVo(101, 2, "민락", 1963, 1299));
        stationList.add(new StationVo(102, 2, "센텀시티", 2047, 1299));
        stationList.add(new StationVo(103, 2, "시립미술관", 2137, 1299));
        stationList.add(new StationVo(104, 2, "동백", 2216, 1299));
        stationList.add(new StationVo(105, 2, "해운대", 2294, 1299));
        stationList.add(new StationVo(106, 2, "중동", 2373, 1299));
        stationList.add(new StationVo(107, 2, "장산", 2455, 1299));
        stationList.add(new StationVo(3, 3, "대저", 682, 1062));
        stationList.add(new StationVo(7, 3, "체육공원", 736, 1062));
        stationList.add(new StationVo(11, 3, "강서구청", 788, 1062));
        stationList.add(new StationVo(15, 3, "구포", 873, 1062));
        stationList.add(new StationVo(23, 3, "숙등", 1031, 1062));
        stationList.add(new StationVo(27, 3, "남산정", 1138, 1062));
        stationList.add(new StationVo(31, 3, "만덕", 1251, 1062));
        stationList.add(new StationVo(35, 3, "미남", 1534, 1121));
        stationList.add(new StationVo(39, 3, "사직", 1544, 1190));
        stationList.add(new StationVo(43, 3, "종합운동장", 1546, 1256));
        stationList.add(new StationVo(47, 3, "거제", 1592, 1300));
        stationList.add(new StationVo(55, 3, "물만골", 1698, 1317));
        stationList.add(new StationVo(59, 3, "배산", 1764, 1317));
        stationList.add(new StationVo(62, 3, "망미", 1824, 1317));
        stationList.add(new StationVo(4, 4, "안평", 2366, 734));
        stationList.add(new StationVo(8, 4, "고촌", 2306, 782));
        stationList.add(new StationVo(12, 4, "동부산대학", 2246, 832));
        stationList.add(new StationVo(16, 4, "영산대", 2183, 884));
        stationList.add(new StationVo(20, 4, "석대", 2097, 953));
        stationList.add(new StationVo(24, 4, "반여농산물시장", 2045, 996));
        stationList.add(new StationVo(28, 4, "금사", 1988, 1042));
        stationList.add(new StationVo(32, 4, "서동", 1943, 1079));
        stationList.add(new StationVo(36, 4, "명장", 1887, 1124));
        stationList.add(new StationVo(40, 4, "충렬사", 1826, 1154));
        stationList.add(new StationVo(44, 4, "낙민", 1764, 1167));
        stationList.add(new StationVo(48, 4, "수안", 1708, 1167));
        stationList.add(new StationVo(110, 101, "괘법 르네시떼", 876, 1403));
        stationList.add(new StationVo(111, 101, "서부산 유통지구", 732, 1372));
        stationList.add(new StationVo(112, 101, "공항", 694, 1315));
        stationList.add(new StationVo(113, 101, "덕두", 682, 1251));
        stationList.add(new StationVo(114, 101, "등구", 681, 1153));
        stationList.add(new StationVo(116, 101, "평강", 618, 998));
        stationList.add(new StationVo(117, 101, "대사", 544, 995));
        stationList.add(new StationVo(118, 101, "불암", 478, 995));
        stationList.add(new StationVo(119, 101, "지내", 415, 995));
        stationList.add(new StationVo(120, 101, "김해대학", 363, 995));
        stationList.add(new StationVo(121, 101, "인제대", 297, 995));
        stationList.add(new StationVo(122, 101, "김해시청", 214, 995));
        stationList.add(new StationVo(123, 101, "부원", 155, 974));
        stationList.add(new StationVo(124, 101, "봉황", 123, 941));
        stationList.add(new StationVo(125, 101, "수로왕릉", 104, 889));
        stationList.add(new StationVo(126, 101, "박물관", 103, 846));
        stationList.add(new StationVo(127, 101, "연지공원", 103, 782));
        stationList.add(new StationVo(128, 101, "장신대", 103, 721));
        stationList.add(new StationVo(129, 101, "가야대", 103, 639));

        return stationList;
    }

    public static List<StationVo> queryStationInfo(Context context, StationVo vo) {
        // Delegates the query to DBHelper.getAllStationInfo with the given StationVo; the
        // filtering is done there.
        DBHelper db = new DBHelper(context);

        return db.getAllStationInfo(vo);
    }

    public static void initSubwayDB(Context context) {
        // Errors from initDatabase are swallowed, so the caller is not told whether setup
        // succeeded.
        DBHelper db = new DBHelper(context);

        try {
            db.initDatabase();
        } catch (Exception e) {
        }
    }

    /**
     * Replaces the app's SERIF typeface with the bundled font file through TypefaceUtil; call it
     * before views are inflated so they pick up the override.
     */
    public static void setDefaultTextViewFont(Context context) {
        TypefaceUtil.overrideFont(context, "SERIF", "fonts/nanum_godick_L.ttf");
    }

    /**
     * 환경설정 셋팅
     *
     * @param context
     * @param spec
     */
    public static void setConfigurationToPreference(Context context, String spec, boolean value) {
        // Each setting is a boolean stored in the "Configuration" file under the caller's key,
        // written synchronously with commit().
        SharedPreferences pref = context.getSharedPreferences("Configuration", Activity.MODE_PRIVATE);

        pref.edit().putBoolean(spec, value).commit();
    }

    public static boolean getConfigurationFromPreference(Context context, String spec) {
        SharedPreferences pref = context.getSharedPreferences("Configuration", Activity.MODE_PRIVATE);

        // Keys that have never been set read as true, so every setting starts enabled until it is
        // turned off.
        return pref.getBoolean(spec, true);
    }

    /**
     * Push is always allowed when the quiet mode setting is off. When it is on, push is allowed
     * only from 08:00 to 23:59: at 07:30 the hour is 7 and the result is false, while at 08:05 it
     * is true. Because unset settings read as true, quiet mode starts on.
     */
    public static boolean isReceivableShopPush(Context context) {
        boolean isOn = getConfigurationFromPreference(context, Constant.CONFIGURATION_PUSH_MANNER_MODE);

        int hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        return !isOn || hours >= 8;
    }

    public static int getDisplayMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // Returns the screen density as dots per inch from the app's resources, not a full
        // DisplayMetrics object.
        return dm.densityDpi;
    }

    /**
     * Saves the registration id in the "GCM" file; getGCMRegistrationId returns null until this
     * has been called.
     */
    public static void setGCMRegistrationId(Context context, String gcmId) {
        context.getSharedPreferences("GCM", Activity.MODE_PRIVATE).edit().putString("gcmId", gcmId).commit();
    }

    public static String getGCMRegistrationId(Context context) {
        return context.getSharedPreferences("GCM", Activity.MODE_PRIVATE).getString("gcmId", null);
    }

    /**
     * overridePendingTransition takes effect only when called right after startActivity or finish,
     * so call this immediately after opening the next screen.
     */
    public static void trasitionToNext(Activity activity) {
        activity.overridePendingTransition(R.anim.open_next, R.anim.close_main);
    }

    /**
     * The mirror of trasitionToNext, with the enter and exit animations swapped; call it right
     * after finish() when going back.
     */
    public static void trasitionToBack(Activity activity) {
        activity.overridePendingTransition(R.anim.open_main, R.anim.close_next);
    }
}
