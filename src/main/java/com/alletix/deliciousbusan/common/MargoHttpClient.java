package com.alletix.deliciousbusan.common;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http Client method Util
 */
public class MargoHttpClient {

	/** TAG 참조명 **/
	private static final String TAG = HttpClient.class.getSimpleName();

	/** 요청 방식 구분값 **/
	public static final int METHOD_GET = 0;
	public static final int METHOD_POST = 1;

	/** Http Client for http Request **/
	private HttpClient httpclient;
	private HttpPost httpPost;
	private HttpResponse response;

	/** Buffer Size **/
	private final int SIZE_BUFFER = 4096;
	private final int SIZE_CAPACITY = 16384;

	/** Stream **/
	private InputStream content = null;
	private BufferedInputStream bis = null;
	private HashMap<String, String> requestHeader = null;
	private Map<String, String> requestData = new HashMap<String, String>();

	private StringBuffer sb;
	private byte[] b = new byte[SIZE_BUFFER];
	private int dump;
	private String responseString;

	/** Request Encode Type **/
	private String ENCODE_TYPE = "UTF-8";

	
	/**
	 * Http Request 에 대한 리턴값을 String으로 받을경우 사용.
	 * 
	 * @param param
	 * @return
	 * @throws Exception
	 */
	private String post(String param) throws Exception {

		String response = null;

		try {

			// 1. create HttpClient

			httpclient = new DefaultHttpClient();
			// param is the target URL; all parameters travel in the form-encoded body.
			httpPost = new HttpPost(param);
			httpPost.setEntity(getUrlEncodedEntity());

			// 2. make POST request to the given URL
			ResponseHandler<String> reshandler = new BasicResponseHandler();

			// BasicResponseHandler returns the body as a string and throws HttpResponseException
			// when the status is 300 or higher.
			response = httpclient.execute(httpPost, reshandler);
		} catch (Exception e) {

			e.printStackTrace();

			throw e;
		}

		return response;
	}

	/**
	 * Http Request 에 대한 리턴값을 받지 않을경우 사용.
	 * 
	 * @param param
	 * @throws Exception
	 */
	private void postResponseNothing(String param) throws Exception {

		try {

			// 1. create HttpClient
			httpclient = new DefaultHttpClient();
			httpPost = new HttpPost(param);
			httpPost.setEntity(getUrlEncodedEntity());

			// 2. make POST request to the given URL
			httpclient.execute(httpPost);
		} catch (Exception e) {

			e.printStackTrace();

			throw e;
		}
	}

	/**
	 * Http Request 에 대한 String 값으로 받을경우 사용.
	 * 
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public String postForString(String param) throws Exception {
		return post(param);
	}

	/**
	 * Http Request 에 대한 리턴값을 받지 않을경우 사용.
	 * 
	 * @param param
	 * @throws Exception
	 */
	public void postForVoid(String param) throws Exception {
		postResponseNothing(param);
	}

	/**
	 * Http Request 에 대한 Json 값으로 받을경우 사용.
	 * 
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public JSONObject postForJSON(String param) throws Exception {

		// Throws JSONException when the body is not a JSON object.
		return stringToJSON(post(param));
	}

	/**
	 * Key, Value 쌍으로 Param 값을 던져줄경우 사용
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	public MargoHttpClient setParam(String key, String value) {

		// A repeated key replaces the earlier value. Returns this so calls can be chained.
		requestData.put(key, value);

		return this;
	}

	/**
	 * Param 값 삭제가 필요할경우 사용.
	 * 
	 * @param paramName
	 * @return
	 */
	public MargoHttpClient delParam(String paramName) {

		requestData.remove(paramName);

		return this;
	}


	/**
	 * 등록된 Parameter값들을 가져오고싶을때 사용
	 * 
	 * @return
	 */
	public Map<String, String> getParams() {

		// Returns the live map, so changes made through it affect later requests.
		return requestData;
	}

	/**
	 * to get UrlEncodedEntity
	 * 
	 * @return
	 */
	private UrlEncodedFormEntity getUrlEncodedEntity() {

		UrlEncodedFormEntity entity = null;

		try {
			// If ENCODE_TYPE is not a supported charset, this returns null.
			entity = new UrlEncodedFormEntity(getConvertEntity(), ENCODE_TYPE);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return entity;
	}

	/**
	 * Entity Convert Method
	 * 
	 * @return
	 */
	private List<NameValuePair> getConvertEntity() {

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// HashMap order, so the order of fields in the body is unspecified.
		Iterator<String> iter = requestData.keySet().iterator();

		while (iter.hasNext()) {

			String key = iter.next();
			String value = requestData.get(key);

			// Null or empty keys are skipped; values are passed through unchanged.
			if(key == null || key.equalsIgnoreCase("")) continue;

			try{
				nameValuePairs.add(new BasicNameValuePair(key, value));
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		return nameValuePairs;
	}

	private String makeJsonParam(HashMap<String, Object> map) {

		JSONObject obj = null;
		String param = "";

		if (map == null) {
			param = "";
		} else {

			obj = new JSONObject();
			Iterator<String> iter = map.keySet().iterator();

			while (iter.hasNext()) {

				String key = iter.next();
				// Every value is turned into a string: the number 5 becomes "5" and null becomes
				// "null". A null map yields "".
				String value = String.valueOf(map.get(key));


				if (key == null || key.equalsIgnoreCase(""))
					continue;

				try {
					
					obj.put(key, value);
					
				} catch (JSONException e) {

					e.printStackTrace();
				}
			}

			param = obj.toString();

		}

		return param;
	}

	/**
	 * String to JSONObject
	 * 
	 * @param jsonFormString
	 * @return
	 * @throws JSONException
	 */
	public JSONObject stringToJSON(String jsonFormString) throws JSONException {

		return new JSONObject(jsonFormString);
	}

	/**
	 * to change the encode type of the request parameters
	 * 
	 * @param type
	 */
	public void setEncodeType(String type) {

		// Applies to requests built after this call. An unsupported name makes getUrlEncodedEntity
		// return null.
		ENCODE_TYPE = type;
	}

	
}
