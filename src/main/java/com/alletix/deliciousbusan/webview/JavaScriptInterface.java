/*
 * Holds the hosting activity, its WebView and the start URL, and is handed to page scripts by
 * WebviewActivity; it declares no methods of its own.
 */
package com.alletix.deliciousbusan.webview;

import android.content.Context;
import android.webkit.WebView;

public class JavaScriptInterface
{
	String udid;
	String phoneNum;
	String url;
	Context context;
	WebviewActivity activity;
	WebView webView;
	
	public JavaScriptInterface(WebviewActivity activity, WebView webView, String url)
	{
		// The application context is kept rather than the activity itself, though the activity is
		// stored as well.
		context = activity.getApplicationContext();

		this.webView = webView;
		this.url = url;
		this.activity = activity;
	}
	
}
