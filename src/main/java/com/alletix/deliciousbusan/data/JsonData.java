/*
 * Wraps the app's server calls for reviews, user accounts, review reports and like or favorite
 * toggles. Each public method builds a form parameter list, posts it through getStringFromUrl and
 * parses the reply with Utils.JSONStringToMap. It then maps the server's RES_CODE onto its own
 * integer or boolean result. getStringFromUrl reads the whole body as UTF-8 text from the stream
 * that getInputStreamFromUrl opens with a new DefaultHttpClient. Several methods read static state
 * on ShopListActivity and ShopDetailActivity, and loginNickName writes the logon fields back, so
 * those statics must be set before these calls are made.
 */
package com.alletix.deliciousbusan.data;

import com.alletix.deliciousbusan.bean.LoginBean;
import com.alletix.deliciousbusan.bean.ReviewBean;
import com.alletix.deliciousbusan.bean.ShopBean;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.common.Constant;
import com.alletix.deliciousbusan.common.Utils;
import com.alletix.deliciousbusan.sherlock.ShopDetailActivity;
import com.alletix.deliciousbusan.sherlock.ShopListActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class JsonData {
	/**
	 * Marker that getReply looks for in each review's EMAIL; indexOf matches it anywhere in the
	 * address, not only as a whole value.
	 */
	private final String I_AM_DEV = "개발팀";
	
	/**
	 * Send-mode selectors compared in getInputStreamFromUrl; every method in this class passes
	 * POST, and a value matching neither leaves no response, so a null stream comes back.
	 */
	private static int GET = 0;
	private static int POST = 1;
	
	//리뷰 등록을 위한 함수
	public int insertReply(ReviewBean frb){
		// Stays -2 when the request or parsing throws, or when RES_CODE is neither 100 nor 156;
		// 100 maps to 1 and 156 maps to -1.
		int result = -2;
		String path = Constant.DELICIOUS_DATA_HOST + "/shop/addReview.do";

		try{
			ArrayList<NameValuePair> insertReplyData = new ArrayList<NameValuePair>();

			// Text values are URL-encoded here and again by UrlEncodedFormEntity, so they travel
			// encoded twice; for example a space becomes "+" here and then "%2B" on the wire.
			insertReplyData.add(new BasicNameValuePair("content", URLEncoder.encode(frb.getReview(), "UTF-8")));
			insertReplyData.add(new BasicNameValuePair("shop_id", String.valueOf(frb.getShopId())));
			insertReplyData.add(new BasicNameValuePair("shop_name", URLEncoder.encode(frb.getShopName(), "UTF-8")));
			insertReplyData.add(new BasicNameValuePair("shop_type_id", String.valueOf(frb.getShopType())));
			insertReplyData.add(new BasicNameValuePair("email", URLEncoder.encode(frb.getUserId(), "UTF-8")));
			insertReplyData.add(new BasicNameValuePair("position", frb.getArea2Code() + ""));
			// The device id comes through the static ShopListActivity.activity and the image URL
			// from the static ShopDetailActivity.firstImageUrl, so both must already be set when a
			// review is posted.
			insertReplyData.add(new BasicNameValuePair("imei", Common.getIMEI(ShopListActivity.activity) + ""));
			insertReplyData.add(new BasicNameValuePair("shopImage", ShopDetailActivity.firstImageUrl));

			String jsonString = getStringFromUrl(path, POST, insertReplyData);
			jsonString = jsonString.replace("", "");

			Map<String, Object> replyData = Utils.JSONStringToMap(jsonString);

			// Unboxing cast: a missing or non-Integer RES_CODE throws here, and the catch then
			// leaves the default result.
			int resCode = (Integer) replyData.get("RES_CODE");
			if(resCode == 100) result = 1;//리뷰 등록을 성공했을 때
			else if(resCode == 156) result = -1;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	//리뷰 리스트를 가져오는 함수. 서버에서 데이터를 읽어와서 파싱하고, 보여줄 수 있는 데이터 형태로 변환
	public HashMap<String, Object> getReply(int shopId, int shopTypeId, int startNum){
		String path = Constant.DELICIOUS_DATA_HOST + "/shop/getReviewList.do";
		String devPi = I_AM_DEV;
		String tempTxt = "";
		HashMap<String, Object> hmap = new HashMap<String, Object>();
		List<ReviewBean> data = new ArrayList<ReviewBean>();

		try{
			ArrayList <NameValuePair>getReplyData = new ArrayList<NameValuePair>();

			// start_num is passed through unchanged for paging; the reply's IS_MORE flag tells the
			// caller whether another page exists.
			getReplyData.add(new BasicNameValuePair("isNew", "Y"));		
			getReplyData.add(new BasicNameValuePair("shop_id", String.valueOf(shopId)));
			getReplyData.add(new BasicNameValuePair("shop_type_id", String.valueOf(shopTypeId)));
			getReplyData.add(new BasicNameValuePair("start_num", String.valueOf(startNum)));

			Map<String, Object> outputData = Utils.JSONStringToMap(getStringFromUrl(path, POST, getReplyData));
			
			// Only code 100 fills the list; any other code still reaches the footer step below and
			// returns an empty data list.
			if((Integer) outputData.get("RES_CODE") == 100){
				List<Map<String, Object>> replyOutputData = (ArrayList<Map<String, Object>>) outputData.get("REVIEW_LIST");

				for(int i=0, j=replyOutputData.size();i<j;i++){				
					// Per-item try: an entry with no EMAIL throws a NullPointerException at
					// indexOf, and a wrongly typed field throws a ClassCastException. Either way
					// that entry is skipped silently and the rest of the page still loads.
					try{
						Map<String, Object> tmp = replyOutputData.get(i);

						//개발팀 계정이 작성한 리뷰는 목록에서 제외한다.
						tempTxt = (String) tmp.get("EMAIL");
						if(tempTxt.indexOf(devPi)<=-1)
						{
							ReviewBean srb = new ReviewBean();

							srb.setShopId((Integer) tmp.get("SHOP_ID"));
							srb.setReview((String) tmp.get("CONTENT"));
							srb.setShopType((Integer) tmp.get("SHOP_TYPE_ID"));
							srb.setUserId((String) tmp.get("EMAIL"));
							srb.setDate((String) tmp.get("REG_DATE"));

							// The optional profile fields get their own try, so a bad avatar value
							// still lets the review be added with its required fields set.
							try{
								//소셜 닉네임이 있으면 넣어줌									
								if(tmp.get("NICKNAME") != null) srb.setNickName((String) tmp.get("NICKNAME"));

								//소셜 유저의 아바타 이미지 경로
								if(tmp.get("IMG_PATH") != null) srb.setImgPath((String) tmp.get("IMG_PATH"));
								if(tmp.get("THUMB_IMG_PATH") != null) srb.setThumbImgPath((String) tmp.get("THUMB_IMG_PATH"));
							}catch(Exception e){
								e.printStackTrace();
							}

							data.add(srb);
						}
					}catch(Exception e){}
				}
			}

			String moreFlg = (String) outputData.get("IS_MORE");		
			// footer is true only for the exact string "Y"; null, "N" or any other value gives
			// false.
			if(moreFlg != null && "Y".equals(moreFlg)){hmap.put("footer", true);}
			else{hmap.put("footer", false);}

			// If anything throws before the footer step, the returned map is empty with neither
			// "footer" nor "data", so callers must handle missing keys.
			hmap.put("data", data);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return hmap;
	}

	//리뷰 삭제 함수
	public int deleteReply(ReviewBean frb){
		// -1 is returned only when an exception occurs; code 100 gives 2 and every other code
		// gives -3.
		int result = -1;
		String path = Constant.DELICIOUS_DATA_HOST + "/shop/removeReview.do";

		try
		{
			ArrayList<NameValuePair> deleteReplyData = new ArrayList<NameValuePair>();

			deleteReplyData.add(new BasicNameValuePair("email", URLEncoder.encode(frb.getUserId(), "UTF-8")));
			deleteReplyData.add(new BasicNameValuePair("shop_id", String.valueOf(frb.getShopId())));
			deleteReplyData.add(new BasicNameValuePair("shop_type_id", String.valueOf(frb.getShopType())));

			String jsonString = getStringFromUrl(path, POST, deleteReplyData);
			Map<String, Object> replyData = Utils.JSONStringToMap(jsonString);
			int resCode = (Integer) replyData.get("RES_CODE");

			if(resCode == 100) result = 2;
			else result = -3;

		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	//이메일 ID 중복확인 함수
	public int selectNickName(String email){
		// Every path assigns result. An empty body from a failed request fails parsing and lands
		// in the catch as -3, the same value an unknown code gives.
		int result;
		String path = Constant.DELICIOUS_DATA_HOST + "/user/checkEmail.do";
		try
		{
			ArrayList<NameValuePair> insertReplyData = new ArrayList<NameValuePair>();	

			insertReplyData.add(new BasicNameValuePair("email", URLEncoder.encode(email, "UTF-8")));

			String jsonString = getStringFromUrl(path, POST, insertReplyData);
			Map<String, Object> replyData = Utils.JSONStringToMap(jsonString);

			int resCode = (Integer) replyData.get("RES_CODE");
			if(resCode == 100) result = 0;//가능 
			else if(resCode == 151) result = 1;//불가능
			else result = -3;
		}catch (Exception e) {
			result = -3;
			e.printStackTrace();
		}
		return result;
	}

	//로그인 함수. 성공하면 서버가 돌려준 사용자 정보를 로그온 정보로 저장한다.
	public int loginNickName(LoginBean flb) {
		// Results: 202 for code 100, 201 for 154, 200 for 152, and -2 for any other code or an
		// exception.
		int result = -2;
		String path = Constant.DELICIOUS_DATA_HOST + "/user/login.do";
		try {
			ArrayList<NameValuePair> getUserData = new ArrayList<NameValuePair>();
			getUserData.add(new BasicNameValuePair("email", URLEncoder.encode(flb.getEMail(), "UTF-8")));
			getUserData.add(new BasicNameValuePair("pwd", URLEncoder.encode(flb.getPw(), "UTF-8")));
			getUserData.add(new BasicNameValuePair("imei", Common.getIMEI(ShopListActivity.activity)));
			getUserData.add(new BasicNameValuePair("type", flb.getJoinType() + ""));
			
			// URLEncoder.encode throws a NullPointerException on a null string, so a missing
			// nickname or image path just omits that parameter instead of aborting the login.
			try {
				getUserData.add(new BasicNameValuePair("nickname", URLEncoder.encode(flb.getNickName(), "UTF-8")));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				getUserData.add(new BasicNameValuePair("avatarImgPath", URLEncoder.encode(flb.getImgPath(), "UTF-8")));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Image Path
			try {
				getUserData.add(new BasicNameValuePair("thumbImgPath", URLEncoder.encode(flb.getThumbImgPath(), "UTF-8")));
			} catch (Exception e) {
				e.printStackTrace();
			}
			Map<String, Object> nickNameData = Utils.JSONStringToMap(getStringFromUrl(path, POST, getUserData));
			int resultCode = (Integer) nickNameData.get("RES_CODE");
			if (resultCode == 100) {
				// If the "user" object is missing or malformed, the catch falls back to the typed
				// email as both address and nickname with the general type, and the method still
				// returns 202.
				try {
					Map<String, Object> tmp = (Map<String, Object>) nickNameData.get("user");
										
					int nLoginUserSNSType = (Integer) tmp.get("TYPE");
					// Only types at or below LOGON_GENERAL update the static logon fields and call
					// Common.setLogonInfo; higher types leave the previous logon fields in place,
					// though 202 is still returned.
					if (nLoginUserSNSType <= Constant.LOGON_GENERAL) {
						ShopListActivity.logonEmail = (String) tmp.get("EMAIL");
						ShopListActivity.logonSNSType = nLoginUserSNSType;
						ShopListActivity.logonNickname = (String) tmp.get("NICKNAME");
						
						ShopListActivity.logonSNSAvatarProfileURL = (String) tmp.get("IMG_PATH");
						ShopListActivity.logonSNSAvatarThumbnailURL = (String) tmp.get("THUMB_IMG_PATH");
						
						Common.setLogonInfo(ShopListActivity.activity);
					}
				}catch (Exception ex){
					ex.printStackTrace();
					// These fallback values are set only on the statics; Common.setLogonInfo is
					// not called on this path.
					ShopListActivity.logonEmail = flb.getEMail();
					ShopListActivity.logonSNSType = Constant.LOGON_GENERAL;
					ShopListActivity.logonNickname = flb.getEMail();
				}
				result = 202;
			} else if (resultCode == 154) {
				result = 201;
				
			} else if (resultCode == 152) {
				result = 200;
			} 
		} catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}

	//회원 가입 시, 닉네임을 insert하는 함수
	public int insertNickName(LoginBean flb){
		// Code 100 gives 2 and code 151 gives 100; other codes keep -2.
		int result = -2;
		String path = Constant.DELICIOUS_DATA_HOST + "/user/addUser.do";
		
		String sErrorValue = ""; 
		
		try{
			ArrayList<NameValuePair> insertReplyData = new ArrayList<NameValuePair>();

			insertReplyData.add(new BasicNameValuePair("email", URLEncoder.encode(flb.getEMail(), "UTF-8")));
			insertReplyData.add(new BasicNameValuePair("pwd", URLEncoder.encode(flb.getPw(), "UTF-8")));
			insertReplyData.add(new BasicNameValuePair("imei", Common.getIMEI(ShopListActivity.activity)));
			insertReplyData.add(new BasicNameValuePair("type", "0"));//일반 회원 가입일 경우 0
			try {
				insertReplyData.add(new BasicNameValuePair("nickname", URLEncoder.encode(flb.getNickName(), "UTF-8")));
			} catch (Exception e) {
				e.printStackTrace();
			}

			String jsonString = getStringFromUrl(path, POST, insertReplyData);
			
			// The raw body is kept so the catch can try to read it as a plain integer when it is
			// not parseable JSON.
			sErrorValue = jsonString;
			
			Map<String, Object> replyData = Utils.JSONStringToMap(jsonString);
						
			int resCode = (Integer) replyData.get("RES_CODE");

			if(resCode == 100) result = 2;
			else if(resCode == 151) result = 100;
		}catch (Exception e) {
			e.printStackTrace();
			
			//JSON 파싱에 실패하면 응답을 정수 결과값으로 해석한다.
			try{
				// Numeric-body fallback: a body of "1" becomes 2 and a body of "5" stays 5. A
				// non-numeric or empty body, as after a failed request, throws
				// NumberFormatException and yields -2.
				result = Integer.valueOf(sErrorValue);
				
				if(result == 1)
					result = 2;	
				
			}catch (NumberFormatException e1) {
				result = -2;			
			}			
		}

		return result;
	}
	
	/**
	 * 사용자 정보(닉네임 등)를 수정하고 서버의 결과 코드를 그대로 돌려준다.
	 * @param flb
	 * @return
	 */
	public int modifyUser(LoginBean flb){
		// RES_CODE is returned unchanged, so callers compare against server codes such as 100
		// rather than remapped values; the numeric-body fallback still applies on parse failure.
		int result = -2;
		String path = Constant.DELICIOUS_DATA_HOST + "/user/modifyUser.do";
		
		String sErrorValue = ""; 
		
		try{
			ArrayList<NameValuePair> infoData = new ArrayList<NameValuePair>();

			infoData.add(new BasicNameValuePair("email", URLEncoder.encode(flb.getEMail(), "UTF-8")));
			infoData.add(new BasicNameValuePair("nickname", URLEncoder.encode(flb.getNickName(), "UTF-8")));
			infoData.add(new BasicNameValuePair("imei", Common.getIMEI(ShopListActivity.activity)));
			// The account type comes from the static ShopListActivity.logonSNSType, not from flb,
			// so it reflects whoever is currently logged on.
			infoData.add(new BasicNameValuePair("type", ShopListActivity.logonSNSType +""));
			
			try {
				// The password is optional here; a null password is dropped by the encode failure
				// instead of aborting the update.
				infoData.add(new BasicNameValuePair("pwd", URLEncoder.encode(flb.getPw(), "UTF-8")));	
			} catch (Exception e) {
				e.printStackTrace();
			}
						

			String jsonString = getStringFromUrl(path, POST, infoData);
			 
			sErrorValue = jsonString;
			
			Map<String, Object> replyData = Utils.JSONStringToMap(jsonString);

			result = (Integer) replyData.get("RES_CODE");
		}catch (Exception e) {
			e.printStackTrace();
			
			//JSON 파싱에 실패하면 응답을 정수 결과값으로 해석한다.
			try{
				result = Integer.valueOf(sErrorValue);
				
				if(result == 1)
					result = 2;	
				
			}catch (NumberFormatException e1) {
				result = -2;			
			}		
		}

		return result;
	}

	//리뷰에 대한 신고 함수
	public int reportReply(ReviewBean frb){
		// -1 is returned only on an exception; code 100 gives 101, code 156 gives 100 and any
		// other code gives -2.
		int result = -1;
		String path = Constant.DELICIOUS_DATA_HOST + "/shop/reportReview.do";
		
		try{
			ArrayList<NameValuePair> insertReplyData = new ArrayList<NameValuePair>();

			insertReplyData.add(new BasicNameValuePair("email", URLEncoder.encode(frb.getUserId(), "UTF-8")));
			insertReplyData.add(new BasicNameValuePair("shop_id", String.valueOf(frb.getShopId())));
			insertReplyData.add(new BasicNameValuePair("shop_type_id", String.valueOf(frb.getShopType())));
			insertReplyData.add(new BasicNameValuePair("report_type", String.valueOf(frb.getReportType())));
			insertReplyData.add(new BasicNameValuePair("reported_email", URLEncoder.encode(frb.getReportedEmail(), "UTF-8")));

			String jsonString = getStringFromUrl(path, POST, insertReplyData);
			Map<String, Object> replyData = Utils.JSONStringToMap(jsonString);

			int resCode = (Integer) replyData.get("RES_CODE");

			if(resCode == 100) result = 101;
			else if(resCode == 156) result = 100;
			else result = -2;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	//좋아요 및 즐겨찾기 처리하는 함수
	//				vo는 좋아요 및 즐겨찾기를 처리할 가게이다.
	//				processType이 1이면 좋아요, 2이면 즐겨찾기이고
	//				isAdd가 true이면 추가, false이면 해제한다.
	public boolean toggleLikeOrFavoriteShop(ShopBean vo, int processType, boolean isAdd){
		boolean result = false;
		String path = "";

		// A processType other than 1 or 2 returns false before any request is made.
		if(processType == 1){
			if (isAdd) path = Constant.DELICIOUS_DATA_HOST + "/shop/addLike.do";
			else path = Constant.DELICIOUS_DATA_HOST + "/shop/removeLike.do";
		}
		else if(processType == 2){
			if (isAdd) path = Constant.DELICIOUS_DATA_HOST + "/shop/addFavorite.do";
			else path = Constant.DELICIOUS_DATA_HOST + "/shop/removeFavorite.do";
		}else{
			return result;
		}

		try
		{
			ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();
			data.add(new BasicNameValuePair("shop_id", String.valueOf(vo.getId())));
			data.add(new BasicNameValuePair("shop_type_id", String.valueOf(vo.getShopType())));
			// The device id here is the static Constant.IMEI rather than a fresh Common.getIMEI
			// call, so it must already be filled in.
			data.add(new BasicNameValuePair("imei", Constant.IMEI));

			String jsonString = getStringFromUrl(path, POST, data);
			Map<String, Object> replyData = Utils.JSONStringToMap(jsonString);

			int resCode = (Integer) replyData.get("RES_CODE");

			// Code 157 is treated as success as well as 100, so both give true; any other code or
			// an exception gives false.
			if(resCode == 100) result = true;
			else if(resCode == 157) result = true;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Asks the server to handle a forgotten password for flb's email. Code 100 gives 3, code 152
	 * gives 200 and other codes keep -2, with the same numeric-body fallback as insertNickName
	 * when the reply is not JSON.
	 */
	public int findPassWordFromEmail(LoginBean flb){
		int result = -2;
		String path = Constant.DELICIOUS_DATA_HOST + "/user/findPassword.do";
		
		String sErrorValue = ""; 
		
		try{
			ArrayList<NameValuePair> insertReplyData = new ArrayList<NameValuePair>();
			
			insertReplyData.add(new BasicNameValuePair("email", URLEncoder.encode(flb.getEMail(), "UTF-8")));
			
			String jsonString = getStringFromUrl(path, POST, insertReplyData);
			
			sErrorValue = jsonString;
			
			Map<String, Object> replyData = Utils.JSONStringToMap(jsonString);
			int resCode = (Integer) replyData.get("RES_CODE");

			if(resCode == 100) result = 3;
			else if(resCode == 152) result = 200;
		}catch (Exception e) {
			e.printStackTrace();
			
			//JSON 파싱에 실패하면 응답을 정수 결과값으로 해석한다.
			try{
				result = Integer.valueOf(sErrorValue);
				
				if(result == 1)
					result = 2;	
				
			}catch (NumberFormatException e1) {
				result = -2;			
			}
		}
		return result;
	}

	//서버로 부터 데이터를 가져와서 스트링으로 변환
	//			sendMode에 따라 post인지 get인지 판단한다.
	//			sendData는 서버로 보낼 데이터(지역코드, 업종코드, 등록 IMEI 등)이다.
	//			(만약에 get 방식으로 data를 보내려면 url을 수정해야 한다!!!)
	private String getStringFromUrl (String url, int sendMode,  ArrayList<NameValuePair> sendData){
		String line;
		StringBuffer sb = new StringBuffer();

		// try-with-resources closes the reader and with it the response stream. If
		// getInputStreamFromUrl returned null, the InputStreamReader constructor throws a
		// NullPointerException, which is not caught here and reaches the caller's catch.
		try (BufferedReader br = new BufferedReader (new InputStreamReader(getInputStreamFromUrl(url, sendMode, sendData), "UTF-8"))) {

			// readLine strips line terminators, so a multi-line body is joined without newlines.
			// An IOException part way through returns whatever was read so far.
			while((line = br.readLine())!=null){
				sb.append(line);
			}
		}catch(IOException e){
			e.printStackTrace();
		}
		return sb.toString();
	}

	//지정된 주소에 데이터를 요청하고 해당 응답을 stream형태로 받기 위한 함수
	//				sendData는 서버로 보낼 데이터(지역코드, 업종코드, 등록 IMEI 등)이다.
	//				(만약에 get 방식으로 data를 보내려면 url을 수정해야 한다!!!)
	public static InputStream getInputStreamFromUrl(String url, int sendMode, ArrayList<NameValuePair> sendData){
		// Stays null when the request fails or when sendMode matches neither GET nor POST.
		InputStream content = null;
		try{
			HttpResponse response = null;
			// A new client is built for every call, so no connections or cookies are shared
			// between requests.
			HttpClient httpclient = new DefaultHttpClient();

			if(sendMode == GET){
				response = httpclient.execute(new HttpGet(url));
			}else if(sendMode == POST){
				HttpPost httpPost = new HttpPost(url);
				// The parameters are sent as an application/x-www-form-urlencoded body in UTF-8; a
				// GET request ignores sendData, so its values would have to be in the url itself.
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(sendData, "UTF-8");
				httpPost.setEntity(entity);
				response = httpclient.execute(httpPost);	
			}
			// Closes connections that have been idle for more than 5000 ms; the connection still
			// backing this response remains in use until its stream is read and closed.
			httpclient.getConnectionManager().closeIdleConnections(5000L, TimeUnit.MILLISECONDS);
			// The caller owns the returned stream and must close it, as getStringFromUrl does
			// through try-with-resources.
			content = response.getEntity().getContent();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	} 
}
