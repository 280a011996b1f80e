/*
 * Shows one URL from the launching intent in a WebView, in one of two modes chosen by the
 * isUseChromeClient extra. Without the flag, an action bar shows the shopName extra, and a
 * WebViewClient adds a progress overlay when a page starts and removes it when it finishes. In
 * that mode, listed load errors raise a dialog that closes the screen. With the flag, the title
 * bar is dropped and the URL is reached through a generated page that redirects on load. In both
 * modes script alerts and confirms become native dialogs built by getNewAlertDialog, and the back
 * key first hides the overlay, then walks WebView history.
 */
package com.alletix.deliciousbusan.webview;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.alletix.deliciousbusan.R;

@SuppressWarnings("deprecation")
public class WebviewActivity extends FragmentActivity {
	
	/**
	 * Read once from the intent in onCreate; it decides which of the later setup steps run.
	 */
	private boolean isUseChromeClient;
	private WebView webView;
	private WebSettings wSet;
	private Intent intent;

	/**
	 * Set to true by onReceivedError on any reported load error.
	 */
	private boolean isError = false;

	private JavaScriptInterface jsif;
	private String shopName;
	
	/**
	 * Shared by every dialog path; each path replaces it with a fresh builder before use.
	 */
	private AlertDialog.Builder builder;
	private ProgressLayout progressLayout;
	
	/**
	 * The url extra; it is loaded directly or through the redirect page, and it is also handed to
	 * the JavaScriptInterface.
	 */
	private String HOME_URL;
	
	private ActionBar mActionBar;
	/**
	 * Cached SDK level, compared against the API gates for the dialog theme and the script bridge.
	 */
	private int sdkVersion;
	
	/**
	 * True while the overlay is meant to be visible; onKeyDown checks it so that back closes the
	 * overlay before anything else.
	 */
	private boolean onFragmentProgressFlag = false;
	/**
	 * Container from the layout that the progress overlay is added to and removed from.
	 */
	private RelativeLayout rl;
	
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, which comes later in this
		// method.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		
		sdkVersion = Build.VERSION.SDK_INT;
		intent = getIntent();
		// getExtras must not be null here; a missing flag reads as false, which selects the
		// action-bar mode.
		isUseChromeClient = intent.getExtras().getBoolean("isUseChromeClient");
		
		if (isUseChromeClient)
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.webview_shop);
		// Created once and never replaced; setFragmentProgress relies on it being non-null.
		progressLayout =  new ProgressLayout(this.getApplicationContext());

		rl = (RelativeLayout)findViewById(R.id.mainView);
		
		// The url extra is required, because calling toString on a missing value throws.
		HOME_URL = intent.getExtras().get("url").toString();
		
		webView = (WebView) findViewById(R.id.webview);
		wSet = webView.getSettings();
		
		
		if(!isUseChromeClient)
		{
			// Only this mode sets up the action bar and the custom WebViewClient; the other mode
			// keeps the default client.
			mActionBar = getActionBar();
			mActionBar.setDisplayUseLogoEnabled(false);
			mActionBar.setDisplayHomeAsUpEnabled(true);
			mActionBar.setIcon(R.drawable.actionbar_title);
			
			shopName = intent.getExtras().get("shopName").toString();
			mActionBar.setTitle(shopName);
			
			webView.setWebViewClient(new WebViewClient() {
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Defers to the default handling, so links keep loading inside this WebView.
					return super.shouldOverrideUrlLoading(view, url);
				}
 
				public void onPageFinished(WebView view, String url) {
					// Each finished load hides the overlay that onPageStarted added.
					setFragmentProgress(false);
				}

				public void onPageStarted(WebView view, String url, Bitmap favicon) {		
					super.onPageStarted(view, url, favicon);
					setFragmentProgress(true);
				}	

				public void onReceivedError(final WebView view, int errorCode,
						String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
					((WebviewActivity)view.getContext()).isError = true;
					// Each listed code except the last shows the same error dialog that finishes
					// the activity; any code not listed is ignored.
					switch (errorCode) {
					case -2:
						builder = getNewAlertDialog();
						// setCancelable(false) stops the back key from dismissing the dialog, so
						// OK is the only way out and it always finishes the screen.
						builder.setTitle(getString(R.string.TITLE_ERROR)).setMessage(getString(R.string.NETWORK_ERROR_MSG)).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								((Activity) view.getContext()).finish();
							}
						}).setCancelable(false);

						AlertDialog alertdialog = builder.create();
						alertdialog.show();
						break;
						
					case -6:
						builder = getNewAlertDialog();
						builder.setTitle(getString(R.string.TITLE_ERROR)).setMessage(getString(R.string.NETWORK_ERROR_MSG)).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								((Activity) view.getContext()).finish();
							}
						}).setCancelable(false);

						alertdialog = builder.create();
						alertdialog.show();
						break;
						
					case -8:
						builder = getNewAlertDialog();
						builder.setTitle(getString(R.string.TITLE_ERROR)).setMessage(getString(R.string.NETWORK_ERROR_MSG)).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								((Activity) view.getContext()).finish();
							}
						}).setCancelable(false);

						alertdialog = builder.create();
						alertdialog.show();
						break;

						
					case 404:
						builder = getNewAlertDialog();
						builder.setTitle(getString(R.string.TITLE_ERROR)).setMessage(getString(R.string.NETWORK_ERROR_MSG)).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								((Activity) view.getContext()).finish();
							}
						}).setCancelable(false);

						alertdialog = builder.create();
						alertdialog.show();
						break;

					case 500:
						builder = getNewAlertDialog();
						builder.setTitle(getString(R.string.TITLE_ERROR)).setMessage(getString(R.string.NETWORK_ERROR_MSG)).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								((Activity) view.getContext()).finish();
							}
						}).setCancelable(false);

						alertdialog = builder.create();
						alertdialog.show();
						break;	
						
					case -10:
						if(failingUrl.contains("market://")){
							Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
							marketLaunch.setData(Uri.parse(failingUrl));
							try {
								startActivity(marketLaunch);
							} catch (ActivityNotFoundException e) {
								e.printStackTrace();
							}
						}
						break;
					}
				}						
			});
		}
		
		// The chrome client is installed in both modes, so the script dialog hooks always apply.
		webView.setWebChromeClient(new WebChromeClient() {


		    // alert message control.
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				builder = getNewAlertDialog();
				// A newline is appended to the page's message, and dismissing by back also
				// confirms, so the page's alert() always gets its result.
				builder.setTitle(getString(R.string.title_activity_main)).setMessage(message + "\n").setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				}).setCancelable(true).setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						result.confirm();
					}
				});

				AlertDialog alertdialog = builder.create();
				alertdialog.show();

				// Returning true means this client must settle result; OK, or closing the dialog, does so
				// with confirm().
				return true;
			}
			

			// confirm message control.
			@Override
			public boolean onJsConfirm(WebView view, String url, String message,
					final JsResult result) {
				// OK resolves the page's confirm() to true, Cancel or closing the dialog to false.
				builder = getNewAlertDialog();

				builder.setTitle(getString(R.string.title_activity_main)).setMessage(message + "\n").setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						result.cancel();
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						result.cancel();
					}
				});

				AlertDialog alertdialog = builder.create();
				alertdialog.show();
				return true;
			}
			
			
			// error message control.
			public boolean onConsoleMessage(ConsoleMessage cm) {
				// Every console message, not only errors, is logged at info level with its line
				// number, then passed on to the default handler.
				Log.i("margo", "JavaScript Error : " + cm.message() + "Line : " + cm.lineNumber());
				return super.onConsoleMessage(cm);
			}

		});
		
		// webView setting.
		wSet.setBuiltInZoomControls(true);
		wSet.setSupportZoom(true);
		// Scripts must be on for pages to run and for the alert and confirm hooks above to fire.
		wSet.setJavaScriptEnabled(true);
		wSet.setLoadWithOverviewMode(true);
		// With overview mode, a wide viewport lays the page out at its own width and then zooms
		// out to fit the screen.
		wSet.setUseWideViewPort(true);
		// Lets scripts call window.open without a user gesture.
		wSet.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setVerticalScrollbarOverlay(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		// Gives pages localStorage and sessionStorage.
		webView.getSettings().setDomStorageEnabled(true);
		// Built in both modes, but only registered with the page on API 17 and above.
		jsif = new JavaScriptInterface(this, webView, HOME_URL);
		// Page scripts reach jsif as the global margoScript; only from API 17, where just members
		// annotated @JavascriptInterface are callable (before it, scripts could reflect into Java).
		if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			webView.addJavascriptInterface(jsif, "margoScript");	

		// if param 'isUseChromeClient' is true, the url is opened through an onload redirect page.
		if(!isUseChromeClient)
			webView.loadUrl(HOME_URL);
		else {
			String myHtmlString = "";
			
			myHtmlString += "<html>";
			// toJsStringContent escapes the URL, so a quote or backslash in it cannot end the
			// double-quoted script string early.
			myHtmlString += "<body onload='location.href = \"" + toJsStringContent(HOME_URL) + "\";'>";
			myHtmlString += "</body>";
			myHtmlString += "</html>";
			
			// The generated page is loaded as data rather than fetched, and its onload then
			// navigates to HOME_URL.
			webView.loadData(myHtmlString, "text/html; charset=UTF-8", null);
		}
	}
	
	/**
	 * Rewrites a string so it can sit inside a JavaScript string literal: ASCII letters and digits
	 * pass through, and every other char becomes a backslash, a u and four hex digits. Example:
	 * ':' is 0x3a, so toHexString gives "3a", which is padded to "003a"; "a:" becomes a followed
	 * by that escape. Work is done per UTF-16 char, so a surrogate pair becomes two escapes that
	 * JavaScript joins again.
	 */
	private static String toJsStringContent(String value)
	{
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9'))
				sb.append(c);
			else
			{
				// A char promoted to int is at most 0xFFFF, so the result has one to four
				// lowercase hex digits.
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				// Left-pads with zeros up to four digits, as the escape form requires.
				for (int j = hex.length(); j < 4; j++)
					sb.append('0');
				sb.append(hex);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Returns a builder on the WebView's context, passing theme value 3 on API 14 and above and
	 * the default theme below that. If the themed constructor throws, it falls back to the plain
	 * one.
	 */
	private AlertDialog.Builder getNewAlertDialog()
	{
		AlertDialog.Builder newBuilder = null;
		try
		{
			if (isUsableNewAlertDialog())
				newBuilder = new AlertDialog.Builder(webView.getContext(), 3);
			else
				newBuilder = new AlertDialog.Builder(webView.getContext());
		}
		catch (Exception e)
		{
			newBuilder = new AlertDialog.Builder(webView.getContext());
		}
		
		return newBuilder;
	}
	
	/**
	 * True only when the cached SDK level is at least ICE_CREAM_SANDWICH.
	 */
	private boolean isUsableNewAlertDialog()
	{
		boolean result = false;
		
		try
		{
			if(sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				result = true;
		}
		catch(Exception e)
		{
		}
		
		return result;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {  // 웹뷰에서 백버튼이 눌렸을때
		// Back first hides a visible overlay, then steps back in WebView history; only when
		// neither applies does the default handling run.
		if( keyCode == KeyEvent.KEYCODE_BACK ) {
			if(onFragmentProgressFlag) {
				setFragmentProgress(false);
				return false;
			}
			if( webView.canGoBack()) {
				webView.goBack();
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * The screen is finished whenever it stops being visible, so leaving it discards it instead of
	 * keeping it in the back stack.
	 */
	@Override
	protected void onStop() {
		finish();
		super.onStop();
	}

	/**
	 * The flag is recorded at once, but the view tree is changed through runOnUiThread. Removing
	 * before adding keeps the overlay in rl at most once, because adding a view that already has a
	 * parent throws.
	 */
	public void setFragmentProgress(final boolean show) {
		if(progressLayout != null)
		{
			onFragmentProgressFlag = show;
			runOnUiThread(new Runnable() {
				public void run() {
					rl.removeView(progressLayout);
					if (show) {
						rl.addView(progressLayout);
					}
				}
			});
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The action-bar up button closes the screen; all other items go to the default handling.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
}
