/*
 * Fetches shop, menu and recent-review data from a remote JSON service over HTTP GET and turns
 * each response into bean lists. Each public method builds a URL from Constant.DELICIOUS_DATA_HOST
 * plus query parameters and reads the whole body as text through getStringFromUrl, which pulls
 * from getInputStreamFromUrl. It then hands that text to a matching private parser. The two
 * parseShopInformation overloads share the same ShopBean field mapping: one walks a SHOP_LIST
 * array, the other maps a single shop object embedded in a review record. Each parser starts a
 * fresh list in its instance field (data, menuData or recentReviewBeans) on every call and returns
 * that same list.
 */
package com.alletix.deliciousbusan.data;

import android.content.Context;

import com.alletix.deliciousbusan.bean.MenuBean;
import com.alletix.deliciousbusan.bean.RecentReviewBean;
import com.alletix.deliciousbusan.bean.ShopBean;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.common.Constant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class MainJsonData {

   /**
    * Rebuilt by each call of the list parser and handed back to the caller as its return value, so
    * it always reflects the latest shop response only.
    */
   private ArrayList<ShopBean> data;
   private ArrayList<MenuBean> menuData;
   private ArrayList<RecentReviewBean> recentReviewBeans;

   public static int SEARCH_MONTH = 0;
   public static int SEARCH_MONTH_DIVIDER = 1;
   public static int SEARCH_F_ID = 2;

   private static boolean test = true;


   public MainJsonData() {

   }

   /**
    * callType picks the endpoint and which argument is used: pass_value for area, room and subway;
    * favorites_or_keyword for favorites, search and theme. For example, CALL_BY_AREA with
    * pass_value 12 gives HOST/shop/selectInformationOfShop.do?area2_code=12&imei=<IMEI>&isNew=Y.
    */
   public ArrayList<ShopBean> getShopList(Context context, int callType, int pass_value, String favorites_or_keyword) throws Exception {
      String url = "";
      // The device id is cached in Constant on first use. getRecentReviews reads Constant.IMEI
      // without filling it, so it only has a value there after an earlier call has set it.
      if(Constant.IMEI == null || "".equals(Constant.IMEI)) Constant.IMEI = Common.getIMEI(context);

      if(callType == Common.CALL_BY_AREA) {
         url += Constant.DELICIOUS_DATA_HOST+"/shop/selectInformationOfShop.do?";
         url += "area2_code="+pass_value;
      } else if(callType == Common.CALL_BY_FAVORITES){
         url += Constant.DELICIOUS_DATA_HOST+"/shop/selectInformationOfShop.do?";
         // The favorites string is appended as-is, while the search keyword and theme name are
         // URL-encoded as UTF-8.
         url += "favorites="+favorites_or_keyword;
      } else if(callType == Common.CALL_BY_ROOM) {
         url += Constant.DELICIOUS_DATA_HOST+"/shop/getShopInfoList.do?";
         url += "shop_type_id="+pass_value;
         url += "&mode=keyword";
      } else if(callType == Common.CALL_BY_SEARCH) {
         url += Constant.DELICIOUS_DATA_HOST+"/shop/getShopListByTagName.do?";
         url += "tagName="+ URLEncoder.encode(favorites_or_keyword,"UTF-8");
      } else if(callType == Common.CALL_BY_NEW_SHOP) {
         // This endpoint has no query string of its own, which is why the imei step below must
         // open one with '?'.
         url += Constant.DELICIOUS_DATA_HOST+"/shop/getNewShopList.do";
      } else if(callType == Common.CALL_BY_THEME) {
         url += Constant.DELICIOUS_DATA_HOST+"/shop/getShopListByTheme.do?cateName="+URLEncoder.encode(favorites_or_keyword,"UTF-8");
      } else if(callType == Common.CALL_BY_SUBWAY) {
         url += Constant.DELICIOUS_DATA_HOST+"/shop/getNearBySubwayShopList.do?s_id="+pass_value;
      } else if(callType == Common.CALL_BY_TOP10_BY_HIT) {
         url += Constant.DELICIOUS_DATA_HOST+"/shop/getShopListByRanking.do?category=hit";
      } else if(callType == Common.CALL_BY_TOP10_BY_LIKE) {
         url += Constant.DELICIOUS_DATA_HOST+"/shop/getShopListByRanking.do?category=like";
      } else if(callType == Common.CALL_BY_TOP10_BY_FOVORITE) {
         url += Constant.DELICIOUS_DATA_HOST+"/shop/getShopListByRanking.do?category=favorite";
      } else if(callType == Common.CALL_BY_PENDING_LIST) {
         url += Constant.DELICIOUS_DATA_HOST+"/shop/selectInformationOfShop.do?";
         url += "statusCode=5";
      }

      // Every other branch already ends in '?' or '?param=value', so imei joins with '&'. The
      // new-shop URL has no '?' yet, so it starts the query here.
      if(callType == Common.CALL_BY_NEW_SHOP) url += "?imei=" + Constant.IMEI;
      else url += "&imei=" + Constant.IMEI;

      try{
         // After the imei step a recognised callType always leaves a '?' in the URL, so isNew is
         // normally added with '&'.
         if(url.indexOf("?") > -1) url += "&isNew=Y";
         else url += "?isNew=Y";
      }catch(Exception e) {}

      // Blocks until the whole body is read, so on Android this must run off the main thread.
      String jsonRawData = getStringFromUrl(url);
      ArrayList<ShopBean> rd = parseShopInformation(jsonRawData, callType);

      return rd;

   }

   /**
    * Menu items for one shop. The raw JSON goes to parseShopMenuInformation, which throws if
    * MENU_LIST is absent.
    */
   public ArrayList<MenuBean> getShopMenuList(int shopId) throws Exception {
      String url = Constant.DELICIOUS_DATA_HOST+"/shop/getFoodMenuList.do?";
      url += "shop_id="+shopId;

      String jsonRawData = getStringFromUrl(url);
      ArrayList<MenuBean> rd = parseShopMenuInformation(jsonRawData);

      return rd;
   }

   /**
    * Pages through recent reviews from startNum. The result map holds "data" (a list of
    * RecentReviewBean) and "isMore" (a Boolean telling whether the server has further pages).
    */
   public Map<String, Object> getRecentReviews(int startNum) throws Exception {
      String url = Constant.DELICIOUS_DATA_HOST+"/shop/getRecentReviewList.do";
      url += "?start_num=" + startNum;
      url += "&isNew=Y";
      url += "&imei=" + Constant.IMEI;

      String jsonRawData = getStringFromUrl(url);
      return parseRecentReviewInformations(jsonRawData);
   }

   /**
    * SHOP_LIST is read with optString and reparsed, so it works whether the server sends a real
    * array or an array encoded as a string. When it is missing, optString gives "" and the
    * JSONArray constructor throws, so an empty list is returned instead.
    */
   private ArrayList<ShopBean> parseShopInformation(String content, int callType) throws Exception {
      data = new ArrayList<ShopBean>();

      ShopBean fb;
      JSONObject obj;
      JSONArray jarr = null;
      JSONObject review_obj_;

      // Content that is not a JSON object throws here and propagates to the caller.
      JSONObject jobj = new JSONObject(content);

      // 일반
      try {
         jarr = new JSONArray(jobj.optString("SHOP_LIST"));
      } catch (Exception e) {
         return data;
      }

      // review
      try {
         // A missing or unparsable REVIEW_LIST becomes an empty object, so the optInt and
         // optString lookups below fall back to 0 and "".
         review_obj_ = new JSONObject(jobj.optString("REVIEW_LIST"));
      } catch (Exception e) {
         review_obj_ = new JSONObject();
      }

      // Every call type except CALL_BY_ROOM uses this general mapping; any other value leaves the
      // list empty.
      if(callType == Common.CALL_BY_AREA || callType == Common.CALL_BY_FAVORITES || callType == Common.CALL_BY_SEARCH
         || callType == Common.CALL_BY_NEW_SHOP || callType == Common.CALL_BY_THEME || callType == Common.CALL_BY_SUBWAY
         || callType == Common.CALL_BY_TOP10_BY_HIT || callType == Common.CALL_BY_TOP10_BY_LIKE || callType == Common.CALL_BY_TOP10_BY_FOVORITE
          || callType == Common.CALL_BY_PENDING_LIST) {

         for (int i = 0; i < jarr.length(); i++) {
            fb = new ShopBean();
            obj = jarr.optJSONObject(i);

            // SHOP_ID is parsed from its string form. If it is missing or not numeric,
            // Integer.valueOf throws and aborts the whole list, not just this entry.
            int shop_id = Integer.valueOf(obj.optString("SHOP_ID"));

            fb.setId(shop_id);
            fb.setContents_id(shop_id);

            fb.setImgPath(obj.optString("IMG_PATH"));
            fb.setName(obj.optString("SHOP_NAME"));
            fb.setAddress(obj.optString("ADDRESS")); // 주소
            fb.setDescription(obj.optString("SHOP_DESC"));
            fb.setTelNum(obj.optString("TEL_NUM")); // 전화번호
            fb.setF_lat(obj.optString("LATITUDE"));
            fb.setF_lng(obj.optString("LONGITUDE"));
            fb.setOpenTime(obj.optString("OPEN_TIME")); // 오픈시간
            fb.setCloseTime(obj.optString("CLOSE_TIME"));
            fb.setOpenTime2(obj.optString("OPEN_TIME2")); // 오픈시간
            fb.setCloseTime2(obj.optString("CLOSE_TIME2"));
            fb.setRestDate(obj.optString("REST_DATE"));
            fb.setReviewContent(obj.optString("TEAM_REVIEW"));
            fb.setParking(obj.optString("PARKING_INFO"));
            fb.setCategoryId(obj.optInt("CATE_CODE")); // 카테고리 아이디
            fb.setAreaCode(obj.optInt("AREA2_CODE"));
            fb.setHitCount(obj.optInt("HIT_CNT"));
            fb.setBudget(obj.optInt("BUDGET"));
            fb.setBudget(obj.optInt("BUDGET"));
            fb.setBlogPostingURL(obj.optString("BLOG_POSTING_URL"));
            fb.setKakaoOpenChatURL(obj.optString("KAKAO_OPEN_CHAT_URL"));

            try {
               // split always yields at least one element, so "3,7" becomes [3, 7] and an absent
               // THEME_CODE becomes a list holding one empty string, not an empty list.
               fb.setThemeCodes(new ArrayList<String>(Arrays.asList(obj.optString("THEME_CODE").split(","))));
            }catch(Exception e){
               e.printStackTrace();
               fb.setThemeCodes(new ArrayList<String>());
            }

            try {
               fb.setTagNames(new ArrayList<String>(Arrays.asList(obj.optString("TAG_NAMES").split(","))));
            }catch(Exception e){
               e.printStackTrace();
               fb.setTagNames(new ArrayList<String>());
            }

            // 일반 (1)
            fb.setShopType(1);

            try {
               // Counts live in REVIEW_LIST under keys built from the shop id, e.g. id 42 gives
               // keys "42", "42_LIKE" and "42_FAVORITE". Missing keys give 0 through optInt, so
               // the catch fallback rarely applies.
               fb.setReviewCount(review_obj_.optInt("" + shop_id));
               fb.setLikeCount(review_obj_.optInt(shop_id + "_LIKE"));
               fb.setFavoriteCount(review_obj_.optInt(shop_id + "_FAVORITE"));
            }catch(Exception e) {
               fb.setReviewCount(0);
               fb.setLikeCount(0);
               fb.setFavoriteCount(0);
            }

            try{
               // A missing flag yields "" from optString, not "N"; the "N" values below are set
               // only if an exception occurs.
               fb.setLikeYN(review_obj_.optString(shop_id + "_LIKE_YN"));
               fb.setFavoriteYN(review_obj_.optString(shop_id + "_FAVORITE_YN"));
            }catch(Exception e ) {
               e.printStackTrace();
               fb.setLikeYN("N");
               fb.setFavoriteYN("N");
            }

            // 신규 매장
            try {
               // Set only when the key exists, so an absent key leaves the bean's own default in
               // place.
               if(obj.has("NEW_SHOP")) {
                  fb.setNewShop(obj.optString("NEW_SHOP"));
               }
            }catch(Exception e){
               e.printStackTrace();
            }

            // 매장 업데이트
            try {
               if(obj.has("UDT_SHOP")) {
                  fb.setUpdatedShop(obj.optString("UDT_SHOP"));
               }
            }catch(Exception e){
               e.printStackTrace();
            }

            try{
               if(obj.has("DATA_TYPE")){
                  fb.setDataType(obj.optInt("DATA_TYPE"));
               }
            }catch(Exception e){
               e.printStackTrace();
            }

            data.add(fb);
         }

      } else if(callType == Common.CALL_BY_ROOM) {
         // The room branch maps a different field set: CHECKIN_TIME is stored as the open time,
         // plus homepage and extra info. The review count comes from each record's REVIEW_CNT
         // instead of REVIEW_LIST.
         for (int i = 0; i < jarr.length(); i++) {
            fb = new ShopBean();
            obj = jarr.optJSONObject(i);

            fb.setId(Integer.valueOf(obj.optString("SHOP_ID")));
            fb.setContents_id(Integer.valueOf(obj.optString("SHOP_ID")));

            fb.setImgPath(obj.optString("IMG_PATH"));
            fb.setName(obj.optString("SHOP_NAME"));
            fb.setAddress(obj.optString("ADDRESS")); // 주소
            fb.setDescription(obj.optString("SHOP_DESC"));
            fb.setTelNum(obj.optString("TEL_NUM")); // 전화번호
            fb.setF_lat(obj.optString("LATITUDE"));
            fb.setF_lng(obj.optString("LONGITUDE"));
            fb.setOpenTime(obj.optString("CHECKIN_TIME")); // 체크인 시간
            fb.setParking(obj.optString("PARKING_INFO"));
            fb.setHomepage(obj.optString("HOMEPAGE"));
            fb.setEtcInfo(obj.optString("ETC_INFO_DESC"));

            try {
               fb.setShopType(obj.optInt("SHOP_TYPE_ID"));
            }catch(Exception e) {}

            try {
               fb.setReviewCount(obj.optInt("REVIEW_CNT"));
            }catch(Exception e) {}

            try{
               if(obj.has("DATA_TYPE")){
                  fb.setDataType(obj.optInt("DATA_TYPE"));
               }
            }catch(Exception e){
               e.printStackTrace();
            }

            data.add(fb);
         }
      }

      return data;

   }

   private ArrayList<MenuBean> parseShopMenuInformation(String content) throws Exception {
      menuData = new ArrayList<MenuBean>();

      MenuBean mb;
      JSONObject obj;
      JSONArray jarr = null;

      JSONObject jobj = new JSONObject(content);
      // Unlike the shop parser, a missing or malformed MENU_LIST is not caught and propagates to
      // the caller.
      jarr = new JSONArray(jobj.optString("MENU_LIST"));

      for(int i = 0; i < jarr.length(); i++) {
         mb = new MenuBean();
         obj = jarr.optJSONObject(i);

         mb.setMainYN(obj.optString("FOOD_MAIN_YN"));
         mb.setMenuName(obj.optString("FOOD_SHOP_NAME"));
         mb.setPrice(obj.optString("PRICE"));
         mb.setEditDate(obj.optString("UPDATE_DATE"));

         menuData.add(mb);
      }

      return menuData;
   }


   private Map<String, Object> parseRecentReviewInformations(String content) throws Exception {
      recentReviewBeans = new ArrayList<RecentReviewBean>();
      JSONObject jobj = new JSONObject(content);
      // Both RECENT_REVIEW_LIST and REVIEW_LIST must be present and parsable here; either failing
      // throws out of getRecentReviews.
      JSONArray jarr = new JSONArray(jobj.optString("RECENT_REVIEW_LIST"));
      JSONObject reviewInfo = new JSONObject(jobj.optString("REVIEW_LIST"));

      RecentReviewBean record;
      JSONObject obj;
      JSONObject shopObj;

      for(int i=0;i<jarr.length();i++) {
         record = new RecentReviewBean();
         obj = jarr.optJSONObject(i);
         // optJSONObject returns null when SHOP_INFO is absent or not an object, which is what the
         // filter below relies on.
         shopObj = obj.optJSONObject("SHOP_INFO");

         record.setContent(obj.optString("CONTENT"));
         record.setRegData(obj.optString("REG_DATE"));
         record.setNickname(obj.optString("NICKNAME"));
         record.setShopTypeId(obj.optString("SHOP_TYPE_ID"));
         record.setAvatarImgPath(obj.optString("IMG_PATH"));
         record.setAvatarThumbnailImgPath(obj.optString("THUMB_IMG_PATH"));

         // 매장 정보가 있는 리뷰만 담는다
         if(shopObj != null){
            // Reuses the single-object overload with the shared REVIEW_LIST, so counts and
            // like/favorite flags are looked up by shop id exactly as in shop lists.
            record.setShop(parseShopInformation(shopObj, reviewInfo));
            recentReviewBeans.add(record);
         }
      }

      Map<String,Object> returnMap = new HashMap<String,Object>();
      returnMap.put("data", recentReviewBeans);

      String isMore = jobj.optString("IS_MORE");
      // Only the exact string "Y" counts as more pages; a missing IS_MORE gives "" and maps to
      // false.
      if(isMore != null && "Y".equals(isMore)) {
         returnMap.put("isMore", true);
      }else{
         returnMap.put("isMore", false);
      }

      return returnMap;

   }



   /**
    * readLine drops line terminators, so a multi-line body is joined without newlines, which is
    * harmless for JSON. An IOException part-way through is printed and the partial text is
    * returned, and the later JSON parse may then fail on it.
    */
   public String getStringFromUrl(String url) throws Exception {
      BufferedReader br = new BufferedReader(new InputStreamReader(getInputStreamFromUrl(url), "UTF-8"));

      String temp;
      StringBuffer sb = new StringBuffer();

      try {
         while ((temp = br.readLine()) != null){
            sb.append(temp);
         }
      } catch (IOException e) {
         e.printStackTrace();
      } finally {
         // Closing the reader also closes the HTTP entity stream from getInputStreamFromUrl, which
         // returns it open.
         br.close();
      }

      return sb.toString();
   }

   /**
    * Maps one shop object with the same field mapping as the general branch of the list parser,
    * including the fixed shop type 1. Any change to that mapping has to be made in both places.
    */
   private ShopBean parseShopInformation(JSONObject obj, JSONObject review_obj_) throws Exception {
      ShopBean fb = new ShopBean();

      int shop_id = Integer.valueOf(obj.optString("SHOP_ID"));

      fb.setId(shop_id);
      fb.setContents_id(shop_id);

      fb.setImgPath(obj.optString("IMG_PATH"));
      fb.setName(obj.optString("SHOP_NAME"));
      fb.setAddress(obj.optString("ADDRESS")); // 주소
      fb.setDescription(obj.optString("SHOP_DESC"));
      fb.setTelNum(obj.optString("TEL_NUM")); // 전화번호
      fb.setF_lat(obj.optString("LATITUDE"));
      fb.setF_lng(obj.optString("LONGITUDE"));
      fb.setOpenTime(obj.optString("OPEN_TIME")); // 오픈시간
      fb.setCloseTime(obj.optString("CLOSE_TIME"));
      fb.setOpenTime2(obj.optString("OPEN_TIME2")); // 오픈시간
      fb.setCloseTime2(obj.optString("CLOSE_TIME2"));
      fb.setRestDate(obj.optString("REST_DATE"));
      fb.setReviewContent(obj.optString("TEAM_REVIEW"));
      fb.setParking(obj.optString("PARKING_INFO"));
      fb.setCategoryId(obj.optInt("CATE_CODE")); // 카테고리 아이디
      fb.setAreaCode(obj.optInt("AREA2_CODE"));
      fb.setHitCount(obj.optInt("HIT_CNT"));
      fb.setBudget(obj.optInt("BUDGET"));
      fb.setBudget(obj.optInt("BUDGET"));
      fb.setBlogPostingURL(obj.optString("BLOG_POSTING_URL"));
      fb.setKakaoOpenChatURL(obj.optString("KAKAO_OPEN_CHAT_URL"));

      try {
         fb.setThemeCodes(new ArrayList<String>(Arrays.asList(obj.optString("THEME_CODE").split(","))));
      }catch(Exception e){
         e.printStackTrace();
         fb.setThemeCodes(new ArrayList<String>());
      }

      try {
         fb.setTagNames(new ArrayList<String>(Arrays.asList(obj.optString("TAG_NAMES").split(","))));
      }catch(Exception e){
         e.printStackTrace();
         fb.setTagNames(new ArrayList<String>());
      }

      // 일반 (1)
      fb.setShopType(1);

      try {
         fb.setReviewCount(review_obj_.optInt("" + shop_id));
         fb.setLikeCount(review_obj_.optInt(shop_id + "_LIKE"));
         fb.setFavoriteCount(review_obj_.optInt(shop_id + "_FAVORITE"));
      }catch(Exception e) {
         fb.setReviewCount(0);
         fb.setLikeCount(0);
         fb.setFavoriteCount(0);
      }

      try{
         fb.setLikeYN(review_obj_.optString(shop_id + "_LIKE_YN"));
         fb.setFavoriteYN(review_obj_.optString(shop_id + "_FAVORITE_YN"));
      }catch(Exception e ) {
         e.printStackTrace();
         fb.setLikeYN("N");
         fb.setFavoriteYN("N");
      }

      // 신규 매장
      try {
         if(obj.has("NEW_SHOP")) {
            fb.setNewShop(obj.optString("NEW_SHOP"));
         }
      }catch(Exception e){
         e.printStackTrace();
      }

      // 매장 업데이트
      try {
         if(obj.has("UDT_SHOP")) {
            fb.setUpdatedShop(obj.optString("UDT_SHOP"));
         }
      }catch(Exception e){
         e.printStackTrace();
      }

      try{
         if(obj.has("DATA_TYPE")){
            fb.setDataType(obj.optInt("DATA_TYPE"));
         }
      }catch(Exception e){
         e.printStackTrace();
      }

      return fb;

   }

   /**
    * Creates a new DefaultHttpClient for every request and returns the response entity's stream
    * without closing it. The caller owns the stream; getStringFromUrl closes it after reading.
    */
   public static InputStream getInputStreamFromUrl(String url) throws Exception {
      InputStream content;
      HttpClient httpclient = new DefaultHttpClient();
      HttpResponse response = httpclient.execute(new HttpGet(url));
      content = response.getEntity().getContent();

      return content;
   }
}
