/*
 * Shares a link through the Kakao app. The constructor stores the message parts and a Context.
 * startLink packs the Android install and execute URLs into a one-entry meta-info list. If
 * KakaoLink reports its intent is available, it passes everything to KakaoLink along with this
 * app's package name and version name.
 */
package com.alletix.deliciousbusan.link;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class LinkToKakao {

	private String market_URL;
	private String action;
	private String contents;
	private String title;
	private String url;
	private ArrayList<Map<String, String>> metaInfoArray;
	private Context mContext;
	
	public LinkToKakao(Context mContext, String market_URL, String action, String contents, String title, String url) {
		this.market_URL = market_URL;
		this.action = action;
		this.contents = contents;
		this.title = title;
		this.url = url;
		this.mContext = mContext;
	}

	public void startLink() {
		

		metaInfoArray = new ArrayList<Map<String, String>>();

		// Hashtable rejects null values, so market_URL and action must be non-null or put throws
		// NullPointerException.
		Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
		metaInfoAndroid.put("os", "android");
		metaInfoAndroid.put("devicetype", "phone");
		metaInfoAndroid.put("installurl", market_URL);
		metaInfoAndroid.put("executeurl", action);
		metaInfoArray.add(metaInfoAndroid);


		final KakaoLink kakaoLink = KakaoLink.getLink(mContext.getApplicationContext());

		if (kakaoLink.isAvailableIntent()) {
			try {
				// The Context must be an Activity for this cast to succeed. If the version-name
				// lookup fails, the exception is only printed and no link is opened.
				kakaoLink.openKakaoAppLink((Activity) mContext,
						url,							// 클릭 했을 때 액션 할 URL
						contents,										// 메세지
						mContext.getPackageName(),  // 현재 앱의 패키지 명
						mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName,  // 현재 앱의 버전명
						title, // 보여질 텍스트
						"UTF-8",
						metaInfoArray);

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
}
