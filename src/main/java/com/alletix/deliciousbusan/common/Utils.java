package com.alletix.deliciousbusan.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Small helpers shared by the screens: JSON answers as maps, screen sizes, text and numbers, images.
 */
public class Utils {

	/**
	 * A JSON object as a Map: nested objects become Maps, arrays ArrayLists, whole numbers Integer
	 * (Long when too large), JSON null null. Throws when the text is not a JSON object.
	 */
	public static Map<String, Object> JSONStringToMap(String json) throws JSONException {
		return toMap(new JSONObject(new JSONTokener(json)));
	}

	private static Map<String, Object> toMap(JSONObject object) throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
		Iterator<String> keys = object.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			map.put(key, toJava(object.get(key)));
		}
		return map;
	}

	private static Object toJava(Object value) throws JSONException {
		if (value == JSONObject.NULL) {
			return null;
		} else if (value instanceof JSONObject) {
			return toMap((JSONObject) value);
		} else if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				list.add(toJava(array.get(i)));
			}
			return list;
		} else if (value instanceof Long && (Long) value == ((Long) value).intValue()) {
			return ((Long) value).intValue();
		}
		return value;
	}

	/** {width, height} of the display in pixels. */
	public static int[] getDeviceSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}

	public static int convertToPixel(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static String removeMultipleSpaces(String text) {
		return text.replaceAll("\\s+", " ");
	}

	/** "15000" gives "15,000"; text that is not a whole number comes back as it is. */
	public static String stringFormatNumber(String number) {
		try {
			return new DecimalFormat("#,###").format(Long.parseLong(number.trim()));
		} catch (NumberFormatException e) {
			return number;
		}
	}

	public static double deg2rad(double deg) {
		return deg * Math.PI / 180.0;
	}

	/** The image at the URL, or null when it can't be read. */
	public static Bitmap getBitmapFromURL(String src) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(src).openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(input);
			} finally {
				input.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The bitmap scaled to the size of a notification's large icon (null stays null). */
	public static Bitmap resizeBitmapForNotiLargeIcon(Context context, Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		Resources res = context.getResources();
		int width = res.getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
		int height = res.getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
