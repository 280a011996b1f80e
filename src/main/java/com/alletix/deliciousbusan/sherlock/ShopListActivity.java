/*
 * Runs the main shop list screen: a tab pager of shop-list fragments, a left slide-out menu
 * drawer, a search box in the action bar, and a banner strip that alternates an AdMob view with a
 * rotating promotion pager. onCreate sends the user to MainActivity unless MainActivity.isViaMain
 * is 1. It then fills area and theme title maps from string resources, attaches the drawer (which
 * sets the content view), builds the pager and tabs, and starts push registration when no
 * registration id is stored. Many public static fields (login info, filters, shop counts, tab
 * names) act as shared state, and onResume reads some of them as flags to refresh every tab or the
 * menu. Banner work runs on background threads that post to the UI thread and stop when
 * removeAboutAdThreads clears their loop flags.
 */
package com.alletix.deliciousbusan.sherlock;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.astuetz.PagerSlidingTabStrip;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.alletix.deliciousbusan.MainActivity;
import com.alletix.deliciousbusan.R;
import com.alletix.deliciousbusan.adapter.PromotionImageViewPagerAdapter;
import com.alletix.deliciousbusan.adapter.ShopListViewPagerAdapter;
import com.alletix.deliciousbusan.bean.ShopBean;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.common.Constant;
import com.alletix.deliciousbusan.common.MargoHttpClient;
import com.alletix.deliciousbusan.common.Utils;
import com.alletix.deliciousbusan.contents.BlurCatsLocationManager;
import com.alletix.deliciousbusan.contents.DaumMapActivityForNear;
import com.alletix.deliciousbusan.fragments.ShopListFragment;
import com.alletix.deliciousbusan.gcm.DeviceInformationRegister;
import com.alletix.deliciousbusan.imageLoader.RoundedImageView;
import com.alletix.deliciousbusan.imageLoader.UniversalImageLoaderManager;
import com.alletix.deliciousbusan.webview.WebviewActivity;
import com.kakao.auth.AuthType;
import com.kakao.auth.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

public class ShopListActivity extends Activity {
	private static final String STATE_ACTIVE_POSITION = "net.simonvt.menudrawer.samples.LeftDrawerSample.activePosition";
	/**
	 * Bundle key under which onSaveInstanceState stores mCurrentFragmentTag.
	 */
	private static final String STATE_CURRENT_FRAGMENT = "net.simonvt.menudrawer.samples.LeftDrawerSample.activePosition";
	/**
	 * Set to this in onCreate; the banner threads, menu handlers and search handler use it as
	 * their context and for runOnUiThread.
	 */
	public static Activity activity = null;
	public static ShopListActivity sherklockMainActivity;
	/**
	 * Shop list that menu item 13 passes as a Serializable extra to the nearby-map screen; this
	 * class only reads it.
	 */
	public static ArrayList<ShopBean> data = null;
	public static ShopListFragment currentFragment = null;
	/**
	 * Index of the current tab, used to index progressShowing when a food filter item is picked,
	 * so it must hold a valid tab index before then.
	 */
	public static int currentPosition = -1;
	/**
	 * Tab selected by jumpTabWhenShared on first entry when no shared shop is pending.
	 */
	public static int smartPosition = 6;
	/**
	 * -1 means the count is not loaded yet: onCreate fetches counts while both newShopCount and
	 * allShopCount are -1, and setShopCount shows them only once newShopCount is not -1.
	 */
	public static int newShopCount = -1;
	public static int pendingShopCount = -1;
	public static int allShopCount = -1;
	public static boolean increasedShopCount = false;
	private static boolean appReset = false;
	/**
	 * Tab titles, filled once from BUSAN_TAB_0 to BUSAN_TAB_15; the array length sizes
	 * progressShowing and the all-tabs offscreen page limit.
	 */
	public static String[] tabDPName;
	/**
	 * One flag per tab plus one spare, created all false in init.
	 */
	public static boolean progressShowing[];
	
	
	public static TextView selectedLikeTextView = null;
	public static TextView selectedReviewTextView = null;
	
	/**
	 * One flag per food category, true meaning shown; the filter handler in onOptionsItemSelected
	 * replaces the whole array on a reset or on the first specific pick.
	 */
	public static Boolean[] foodCategoryFilter = {true,true,true,true,true,true,true};
	public static Boolean[] themeCategoryFilter = {true,true,true,true,true,true,true};
	/**
	 * Theme codes paired by index with themeCategoryFilter; themeCodesSize holds their count,
	 * seven.
	 */
	public static String[] themeCategoryCodes = {"44","38","9",
				  								 "22","37","28","45"};
	public static int themeCodesSize = themeCategoryCodes.length;
	/**
	 * False means every food category is shown; the first specific pick after that starts from a
	 * fresh array instead of editing the current one.
	 */
	public static boolean isFoodFiltered = false;
	public static boolean isThemeFiltered = false;	
	public static boolean isChangedOrdering = false;
	public static int orderingType = Constant.ORDERING_LISTVIEW_DEFAULT;
	public static boolean isSharedActivity = false;
	public static boolean isFromDetail = false;
	/**
	 * Raised by refreshAllFragments just before the pager adapter is notified; this class only
	 * ever sets it to true.
	 */
	public static boolean notifyDataSetChangedFlag = false;
	public LinearLayout adLayout;
	/**
	 * Guard that lets setLogonInfo fill the drawer header once per login; logout sets it back to
	 * false.
	 */
	public static boolean isChangedEmail = false;
	/**
	 * When true, onResume clears it and calls setShopCount to redraw the menu counts and header.
	 */
	public static boolean isNeedRefreshSlideMenu = false;
	public ViewPager mPager;
	/**
	 * An empty logonEmail is treated as logged out by the logout item and by setLogonInfo; logout
	 * sets logonSNSType to -1 and the avatar URLs to empty strings.
	 */
	public static String logonEmail;
	public static String logonNickname;
	public static String logonSNSAvatarThumbnailURL;
	public static String logonSNSAvatarProfileURL;
	public static int logonSNSType;
	
	static int rotationCount = 0;
	/**
	 * Written by the tab pager's scroll listener and read by the drawer's drag test in
	 * isViewDraggable.
	 */
	private int mPagerPosition;
	private int mPagerOffsetPixels;
	/**
	 * Title text of the last tapped menu row, empty for the header row; saved in
	 * onSaveInstanceState.
	 */
	private String mCurrentFragmentTag;
	protected MenuDrawer mMenuDrawer;
	/**
	 * True for 2000 ms after the first back press; a second press in that window exits. The
	 * m_hHandler message 0 clears it.
	 */
	private boolean m_bFlag = false;
	private AdView adView = null;
	private Intent intent;
	/**
	 * Loop condition of switcherThread; removeAboutAdThreads clears it.
	 */
	private boolean adAllowFlag = true;
	private Menu menu;
	/**
	 * Eight action-bar icon frames, filled in init and cycled by the rotation methods by index
	 * modulo 8.
	 */
	int[] images = new int[8];
	
	private PromotionImageViewPagerAdapter imageAdapter;
    private LinearLayout indexLayout;
    public ViewPager promotionViewPager;
    private List<Map<String, Object>> promotionList;
    private String promotionImageNames[];
    /**
     * Next promotion page the rotation thread will show; it wraps to 0 once it reaches the list
     * size.
     */
    private int promotionIndex = 0;
    private Handler promotionhandler;
    private Thread promotionThread;
    public RelativeLayout promotionParent;
    /**
     * Loop condition of the promotion rotation thread; the switcher clears it while the external
     * ad shows and sets it while promotions show.
     */
    private boolean promotionStopper = true;
    private Thread switcherThread;
    /**
     * True shows the AdMob view, false the promotion pager; initBanner seeds it and the switcher
     * flips it each period when both sources are on.
     */
    private boolean adSwitch = true;
    /**
     * Lets one icon animation start per drawer slide: a slide event clears it, and reaching the
     * fully open or closed state sets it again.
     */
    private boolean rotationingFlag = true;
    
    private RoundedImageView userAvatar;
    private LinearLayout userAvatarParent;
    private LinearLayout slideEmailServiceLayout;
    private RelativeLayout slideNotificationLayout;
    private RelativeLayout slideNewShopLayout;
    private RelativeLayout slidePendingShopLayout;
    private RelativeLayout slideThemeShopLayout;
    private RelativeLayout slideFavoritesShopLayout;
    private RelativeLayout slideRankLayout;
    private RelativeLayout slideKakaoLayout;
    private RelativeLayout slideFacebookLayout;
    private RelativeLayout slideAskLayout;
    private RelativeLayout slideLogoutLayout;
    private RelativeLayout slideSubwayLayout;
    private RelativeLayout slideConfigurationLayout;
    private RelativeLayout slideRecentReviewsLayout;
    private RelativeLayout slideMapLayout;
    
    private TextView slideEmailServiceText;
    private TextView slideNewShopText;
    private TextView slidePendingShopText;
    private TextView slideLoginText;
    private TextView slideNowCountText;
    private ActionBar mActionBar;
    
    /**
     * Shared click handler for every slide-menu row; the Integer tag set in initSlidingMenuItem
     * picks the action. Tag 0 closes the drawer, 5 to 7 leave the app for social pages or mail, 8
     * logs out, and the rest open app screens with the forward transition.
     */
    View.OnClickListener slideMenuClickListener = new View.OnClickListener() {
        public void onClick(View v) {
			String itemTitle = "";
        	String itemName = "SlideMenu_";
        	// The cast assumes the row carries an Integer tag, which initSlidingMenuItem gives
        	// every row it registers.
        	int itemPosition = (Integer) v.getTag();
        	// The header row (tag 0) sends no analytics and leaves itemTitle empty.
        	if(itemPosition != 0 ){        		
				// The row's first child must be a TextView; its text becomes the analytics event
				// name after the SlideMenu_ prefix.
				itemTitle = ((TextView)((ViewGroup)v).getChildAt(0)).getText().toString();
				// setShopCount appends a count such as " (12)" to the new-shop label, so any title
				// containing NEW_SHOP is reduced to that string; the event name then stays the
				// same whatever the count is.
				if(itemTitle != null && (itemTitle.indexOf(getString(R.string.NEW_SHOP)) != -1)){
					itemName += getString(R.string.NEW_SHOP);
				}else if(itemTitle != null){
					itemName += itemTitle;
				}
        	
				final String analName = itemName;
		        // The analytics hit runs on its own thread so the click does not wait on it;
		        // failures are only printed.
		        new Thread(new Runnable() {
		        	public void run() {
		        		try {
		        			Common.hitAnaytics(getApplicationContext(),analName);
		        		}catch(Exception e){
		        			e.printStackTrace();
		        		}
		        	}
		        }).start();
        	}
            if(itemPosition == 0){
            	mMenuDrawer.closeMenu();
            }else if(itemPosition == 1){
            	intent = new Intent(ShopListActivity.this, NoticeListActivity.class);
            	startActivity(intent);
            	Common.trasitionToNext(activity);
            }else if(itemPosition == 2){
            	intent = new Intent(ShopListActivity.this, NewShopListActivity.class);
            	startActivity(intent);
                Common.trasitionToNext(activity);
            }else if(itemPosition == 3){
            	intent = new Intent(ShopListActivity.this, ShopThemeListActivity.class);
            	startActivity(intent);
            	Common.trasitionToNext(activity);
            }else if(itemPosition == 4){
            	intent = new Intent(ShopListActivity.this, FavoritesListActivity.class);
            	startActivity(intent);
            	Common.trasitionToNext(activity);
            }else if(itemPosition == 5){
            	// Tries the story app through its custom URI scheme first; startActivity throws
            	// when no app handles it, and the catch opens the channel page in WebviewActivity
            	// instead.
            	try{
            		intent = new Intent(Intent.ACTION_VIEW);
            		intent.addCategory(Intent.CATEGORY_DEFAULT);
            		intent.addCategory(Intent.CATEGORY_BROWSABLE);
            		intent.setData(Uri.parse("kakaostory://profile?id=10000000"));
            		startActivity(intent);
            	}catch (Exception e) {
            		String url = "https://story.kakao.com/ch/examplechannel/app";
            		intent = new Intent(ShopListActivity.this, WebviewActivity.class);
            		intent.putExtra("url", url);
            		intent.putExtra("shopName", "KakaoStory");
            		intent.putExtra("isUseChromeClient", false);
            		startActivity(intent);
				}
            }else if(itemPosition == 6){
				// getPackageInfo throws when the Facebook app is not installed, so the catch opens
				// the page in a browser through a plain ACTION_VIEW.
				try{		
					getPackageManager().getPackageInfo("com.facebook.katana", 0);
					Intent facebookAppIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("fb://page/100000000000000"));
					facebookAppIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
					startActivity(facebookAppIntent);	
				}catch(Exception e){
					e.printStackTrace();
					startActivity(new Intent(Intent.ACTION_VIEW, 
							Uri.parse("https://www.facebook.com/examplepage")));
				}
            }else if(itemPosition == 7){
            	// Opens a mail composer addressed to support through a mailto URI and
            	// ACTION_SENDTO.
            	Uri uri = Uri.parse("mailto:support@mail.example");
            	intent = new Intent(Intent.ACTION_SENDTO, uri);
            	startActivity(intent);
            }else if(itemPosition == 8){
            	// Logout: with no logged-in email only a toast is shown.
            	if("".equals(logonEmail)){
            		Toast.makeText(getApplicationContext(), getString(R.string.PRESSED_LOGOUT_NOTHING), Toast.LENGTH_SHORT).show();
            	}else{
            		// Puts the header back in its logged-out look: service title at size 20 with
            		// its icon, avatar and logout row hidden.
            		slideEmailServiceText.setText(getString(R.string.MAIN_SERVICES));
                	slideEmailServiceText.setTextSize(20);
                	slideEmailServiceText.setCompoundDrawablesWithIntrinsicBounds(
                			R.drawable.actionbar_title, 0, 0, 0);
                	slideLogoutLayout.setVisibility(View.GONE);
	            	userAvatar.setVisibility(View.GONE);
	            	userAvatarParent.setVisibility(View.GONE);
	            	userAvatar.setImageResource(0);
	            	logonEmail = "";
	            	logonSNSType = -1;
	            	logonSNSAvatarThumbnailURL = "";
	            	logonSNSAvatarProfileURL = "";
	            	// Hands the cleared fields to Common.setLogonInfo before signing out of the
	            	// social SDKs.
	            	Common.setLogonInfo(ShopListActivity.this);
	            	// Closes any open Kakao session; its errors are swallowed so the Facebook
	            	// logout below still runs.
	            	try {
	            		Session.initialize(ShopListActivity.this, AuthType.KAKAO_TALK);
	            		if( Session.getCurrentSession().isOpened() ){
	            			Session.getCurrentSession().close();
	            		}
	            	} catch (Exception e) {
	            		
	            	}
	            	try {
	            		// The Facebook SDK is initialized before LoginManager is used for the
	            		// logout.
	            		FacebookSdk.sdkInitialize(getApplicationContext());
						LoginManager.getInstance().logOut();
					} catch (Exception e) {
						e.printStackTrace();
					}
	            	logonEmail = "";
	            	logonSNSAvatarThumbnailURL = "";
	            	logonSNSType = -1;
	            	Toast.makeText(getApplicationContext(), getString(R.string.PRESSED_LOGOUT), Toast.LENGTH_SHORT).show();
	            	// Clearing the guard lets setLogonInfo fill the header again after the next
	            	// login.
	            	isChangedEmail = false;
	            	slideLoginText.setVisibility(View.VISIBLE);
	            	// The header text and avatar no longer open the account editor once logged
	            	// out.
	            	slideEmailServiceText.setOnClickListener(null);
	            	userAvatarParent.setOnClickListener(null);
            	}
            }else if(itemPosition == 9){
            	intent = new Intent(ShopListActivity.this, SubwayActivity.class);
            	startActivity(intent);
            	Common.trasitionToNext(activity);
            }else if(itemPosition == 10){
            	intent = new Intent(ShopListActivity.this, RankingActivity.class);
            	startActivity(intent);
            	Common.trasitionToNext(activity);
            }else if(itemPosition == 11){
            	intent = new Intent(ShopListActivity.this, ConfigurationActivity.class);
            	startActivity(intent);
            	Common.trasitionToNext(activity);
            }else if(itemPosition == 12){
            	intent = new Intent(ShopListActivity.this, RecentReviewListActivity.class);
            	startActivity(intent);
            	Common.trasitionToNext(activity);
            }else if(itemPosition == 13){
            	// A failure here returns at once, so mCurrentFragmentTag keeps its old value.
            	try{
	            	intent = new Intent(ShopListActivity.this, DaumMapActivityForNear.class);
	            	Bundle b = new Bundle();
	        		b.putSerializable("data", data);  
	        		intent.putExtras(b);
	        		startActivity(intent);
	        		Common.trasitionToNext(activity);
            	}catch(Exception e){
            		e.printStackTrace();
            		return;
            	}
            }else if(itemPosition == 14){
            	intent = new Intent(ShopListActivity.this, PendingShopListActivity.class);
            	startActivity(intent);
            	Common.trasitionToNext(activity);
            }
            // Records the tapped row's title, or an empty string for the header row.
            mCurrentFragmentTag = itemTitle;
        }
    };
    private ShopListViewPagerAdapter viewpageradapter;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Entry guard: unless MainActivity has set isViaMain to 1, MainActivity is started and
        // this activity is finished.
        if(MainActivity.isViaMain != 1) {
        	startActivity(new Intent(ShopListActivity.this,MainActivity.class));
        	finish();
        }
        // Tab names are built once and kept in the static array across instances.
        if(tabDPName == null || tabDPName.length <= 0){
        	setShopActivityTabNames();
        }
        // Both counts at -1 means they were never fetched, so Common fetches counts, settings and
        // the recent list.
        if(newShopCount == -1 && allShopCount == -1){
        	Common.getShopCountAndSettingStatusAndRecentShopList(this);
        }
		// Setting 2 means a later onCreate of this screen goes back to MainActivity unless that
		// class sets 1 again.
		MainActivity.isViaMain = 2;           
        setResourcesFromStringXml();
		// requestFeature has to come before any content view is set, and initSlidingMenu sets it
		// through MenuDrawer.setContentView.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		// The static references are set before init and the drawer listeners, which use activity.
		activity = this;
		sherklockMainActivity = this;
		// The drawer must attach first: it installs the content layout in which init finds the
		// pager, tabs and banner views.
		initSlidingMenu(savedInstanceState);
		init();
		setShopCount();
		checkGotGCMRegistrationId();
		// The close popup builder is configured now so a back press can show it at once.
		closePopupDialogBuilder = NiftyDialogBuilder.getInstance(this);
		makeClosePopup();
	}

	PagerSlidingTabStrip tabs;

	private void init() {
        // Common.findNearState is only called when a cached location is available.
        if(BlurCatsLocationManager.getInstance(activity).getLocationByCache() != null) {
        	Common.findNearState(this);
        }
		// One progress flag per tab plus a spare, all false.
		progressShowing = new boolean[tabDPName.length+1];
		mActionBar = getActionBar();
		mActionBar.setDisplayUseLogoEnabled(false);
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setDisplayShowTitleEnabled(true);
		mActionBar.setIcon(R.drawable.actionbar_icon_1);
		mActionBar.setTitle(Html.fromHtml("<B>" + getString(R.string.title_activity_main) + "</B>"));
		mPager = (ViewPager) findViewById(R.id.pager);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		addTab();

		FragmentManager fm = getFragmentManager();
		// Logs page events and records the scroll position and pixel offset that the drawer drag
		// test reads.
		ViewPager.SimpleOnPageChangeListener ViewPagerListener = new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				System.out.println("onPageSelected : " + position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
				System.out.println("onPageScrolled : " + position);
				System.out.println("positionOffset : " + positionOffset);
				System.out.println("positionOffsetPixels : "+ positionOffsetPixels);
				mPagerPosition = position;
				mPagerOffsetPixels = positionOffsetPixels;
			}
		};
		mPager.setOnPageChangeListener(ViewPagerListener);
		// The adapter takes the activity's FragmentManager, which holds the tab fragments.
		viewpageradapter = new ShopListViewPagerAdapter(fm);
		mPager.setAdapter(viewpageradapter);
		// The tab strip reads page titles from the pager's adapter, so the adapter is set before
		// binding.
		tabs.setViewPager(mPager);
		tabs.setTextColor(Color.WHITE);
		setTitleListener();
		// Runs after the tabs are bound so the chosen page is also shown in the tab strip.
		jumpTabWhenShared();
		images[0] = R.drawable.actionbar_icon_1;
		images[1] = R.drawable.actionbar_icon_2;
		images[2] = R.drawable.actionbar_icon_3;
		images[3] = R.drawable.actionbar_icon_4;
		images[4] = R.drawable.actionbar_icon_5;
		images[5] = R.drawable.actionbar_icon_6;
		images[6] = R.drawable.actionbar_icon_7;
		images[7] = R.drawable.actionbar_icon_8;
		// adLayout is the banner container holding both the AdMob view and the promotion pager.
		adLayout = (LinearLayout) findViewById(R.id.gallery_parent);
		promotionParent = (RelativeLayout) findViewById(R.id.promotion_view);

	}
	
	private void initAdam(){
		
	}
	
	/**
	 * Loads a default ad request into the layout's AdView; only switchAdAndPromotion calls it, and
	 * only when the external ad flag is Y.
	 */
	private void initAdMob(){
		adView = (AdView) findViewById(R.id.adview);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
	
	public void initPromotion() {
		// With either ad source on, isLaunchInitBanner is raised and initBanner fetches
		// promotions; with both off the banner container is hidden.
		if("Y".equals(Constant.AD_INTERNAL_YN) || "Y".equals(Constant.AD_EXTERNAL_YN)){
			MainActivity.isLaunchInitBanner = true;
			initBanner();
		}else{
			adLayout.setVisibility(View.GONE);
		}
		// The MainActivity flags gate the start-up calls: the switcher starts only while
		// isLaunchPromotionSwitch is false, and initBanner runs here only if no ad flag was Y
		// above.
		if(!MainActivity.isLaunchPromotionSwitch){
			switchAdAndPromotion();
		}
		if(!MainActivity.isLaunchInitBanner){
			initBanner();
		}
	}
	
	/**
	 * Shows the banner container when either ad source is on and hides it when both are off.
	 */
	private void controlAdView(){
		if("Y".equals(Constant.AD_EXTERNAL_YN) || "Y".equals(Constant.AD_INTERNAL_YN)){
			adLayout.setVisibility(View.VISIBLE);
		}else{
			adLayout.setVisibility(View.GONE);
		}
	}
	
	public void switchAdAndPromotion(){
		if(MainActivity.sharedAreaPosition != -1){
		} 
		// The container is shown first, then controlAdView hides it again if both ad flags are
		// off.
		adLayout.setVisibility(View.VISIBLE);
		controlAdView();
		// The external ad's view, which the switch below shows
		if("Y".equals(Constant.AD_EXTERNAL_YN)){
			initAdMob();
		}
		// Each pass posts one visibility update to the UI thread, then sleeps for the length of
		// the source just shown and flips adSwitch. Example: external 10 s and internal 5 s give
		// ad 10 s, promotion 5 s, and so on until adAllowFlag is cleared. With only one source on,
		// the single update is posted and the thread ends.
		switcherThread = new Thread(new Runnable(){
			public void run() {
				while(adAllowFlag){
					activity.runOnUiThread(new Runnable(){
						public void run(){
							// External ad side: the rotation thread is stopped by clearing
							// promotionStopper and dropping its reference, then the promotion
							// pager hides and the AdView shows.
							if(adSwitch){
								if("Y".equals(Constant.AD_EXTERNAL_YN)){
									try {
										promotionThread = null;
										promotionStopper = false;
										promotionParent.setVisibility(View.GONE);
										adView.setVisibility(View.VISIBLE);
										adView.refreshDrawableState();
									}catch (Exception e) {
										e.printStackTrace();
									}
									try{
										if("Y".equals(Constant.AD_INTERNAL_YN)){
											
										}
									}catch(Exception e){
										e.printStackTrace();
									}
								}
							}else {
								// Promotion side: hides the AdView, restarts rotation from page 0
								// when no live rotation thread exists, and shows the promotion
								// pager.
								if("Y".equals(Constant.AD_INTERNAL_YN)){
									try{
										if(adView != null){
											adView.setVisibility(View.GONE);
										}
									}catch(Exception e){
										e.printStackTrace();
									}
									promotionStopper = true;
									promotionIndex = 0;
									if(promotionThread == null || (!promotionThread.isAlive())){
										promotionChanger();
									}
									promotionParent.setVisibility(View.VISIBLE);
									if("Y".equals(Constant.AD_EXTERNAL_YN)){
										
									}
								}
							}
						}
					});
					try{
						if("Y".equals(Constant.AD_EXTERNAL_YN) && "Y".equals(Constant.AD_INTERNAL_YN)){
							if(adSwitch){
								// An interrupt from removeAboutAdThreads lands in the catch before
								// the flip, and the loop then checks adAllowFlag again.
								Thread.sleep(Constant.AD_EXTERNAL_DUR*1000L);
							}else{
								Thread.sleep(Constant.AD_INTERNAL_DUR*1000L);
							}
							adSwitch = !adSwitch;
						}else{
							// Only one ad source is enabled, so there is nothing to alternate
							return;
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				try{
					return;
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
		// Started under the activity lock, the same lock removeAboutAdThreads holds while
		// interrupting.
		synchronized (this) {
			switcherThread.start();
		}
	}

	private void setTitleListener() {

	}

	
	private void initSlidingMenu(Bundle inState){
		mMenuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, Position.LEFT, MenuDrawer.MENU_DRAG_WINDOW);
		// Drawer width is three quarters of the device width, for example 810 px on a 1080 px wide
		// screen.
		mMenuDrawer.setMenuSize((int) (Utils.getDeviceSize(this)[0] * 0.75));
		mMenuDrawer.setMenuView(R.layout.sliding_menu);
		mMenuDrawer.setOnDrawerStateChangeListener(new MenuDrawer.OnDrawerStateChangeListener() {
			@Override public void onDrawerStateChange(int oldState, int newState) {
				// Any drawer movement puts the tab pager's offscreen limit back to 1, undoing the
				// all-tabs limit set for filtering.
				mPager.setOffscreenPageLimit(1);
				// Reaching the fully closed or open state re-arms the icon animation for the next
				// slide.
				if(newState == MenuDrawer.STATE_CLOSED){
					rotationingFlag = true;
				}
				if(newState == MenuDrawer.STATE_OPEN) {
					rotationingFlag = true;
				}
			}
			// The first slide event after a re-arm starts one icon animation on a worker thread:
			// backward while closing, forward while opening, plus an analytics hit for opening.
			@Override public void onDrawerSlide(float openRatio, int offsetPixels) {
				int drawerState = mMenuDrawer.getDrawerState();
				mPager.setOffscreenPageLimit(1);
				if (drawerState == MenuDrawer.STATE_CLOSED || 
						drawerState == MenuDrawer.STATE_CLOSING){
					if(rotationingFlag){
						rotationingFlag = false;
						// rotationIndicator sleeps between frames, so it runs off the UI thread
						// and posts each frame through imagesRotationHandler.
						new Thread() {
							public void run() {
								rotationIndicator(mActionBar, false);
							}
						}.start();
					}
				}else if (drawerState == MenuDrawer.STATE_OPENING){
					if(rotationingFlag){
						rotationingFlag = false;
						new Thread() {
							public void run() {
								rotationIndicator(mActionBar, true);
							}
						}.start();
						final String analName = "SlideMenu_OPENED";
						new Thread(new Runnable() {
				        	public void run() {
				        		try {
				        			Common.hitAnaytics(getApplicationContext(),analName);
				        		}catch(Exception e){
				        			e.printStackTrace();
				        		}
				        	}
				        }).start();
					}
				}
			}
		});
		mMenuDrawer.setContentView(R.layout.shop_list_activity);
		mMenuDrawer.setSlideDrawable(R.drawable.ic_drawer);
		mMenuDrawer.setDrawerIndicatorEnabled(true);
		// Bezel touch mode opens the drawer by dragging from the screen edge.
		mMenuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_BEZEL);
		// Returning true lets the child view keep a horizontal drag. The promotion pager always
		// keeps it; the tab pager keeps it unless it rests on tab 0 with no offset and dx is 0 or
		// positive. Example: tab 0, offset 0, dx 12 returns false, so the drawer takes the drag.
		mMenuDrawer.setOnInterceptMoveEventListener(new MenuDrawer.OnInterceptMoveEventListener() {
			@Override public boolean isViewDraggable(View v, int dx, int x, int y) {
				if(v == promotionViewPager){
					return true;
				}
				if (v == mPager) {
					return mPagerPosition != 0 || mPagerOffsetPixels != 0 || dx < 0;
				}
				return false;
			}
		});
		initSlidingMenuItem();
	}
	
	/**
	 * Looks up the menu rows and header views and gives each row an Integer tag from 0 to 14 that
	 * slideMenuClickListener dispatches on.
	 */
	private void initSlidingMenuItem(){
		slideEmailServiceLayout = (LinearLayout) findViewById(R.id.slideEmailServiceLayout);
		slideNotificationLayout = (RelativeLayout) findViewById(R.id.slideNotificationLayout);
		slideNewShopLayout = (RelativeLayout) findViewById(R.id.slideNewShopLayout);
		slidePendingShopLayout = (RelativeLayout) findViewById(R.id.slidePendingShopLayout);
		slideThemeShopLayout = (RelativeLayout) findViewById(R.id.slideThemeShopLayout);
		slideFavoritesShopLayout = (RelativeLayout) findViewById(R.id.slideFavoritesShopLayout);
		slideRankLayout = (RelativeLayout) findViewById(R.id.slideRankLayout);
		slideKakaoLayout = (RelativeLayout) findViewById(R.id.slideKakaoLayout);
		slideFacebookLayout = (RelativeLayout) findViewById(R.id.slideFacebookLayout);
		slideAskLayout = (RelativeLayout) findViewById(R.id.slideAskLayout);
		slideLogoutLayout = (RelativeLayout) findViewById(R.id.slideLogoutLayout);
		slideSubwayLayout = (RelativeLayout) findViewById(R.id.slideSubwayLayout);
		slideConfigurationLayout = (RelativeLayout) findViewById(R.id.slideConfigurationLayout);
		slideRecentReviewsLayout = (RelativeLayout) findViewById(R.id.slideRecentReviewsLayout);
		slideMapLayout = (RelativeLayout) findViewById(R.id.slideMapLayout);
		
		slideEmailServiceText = (TextView) findViewById(R.id.slideEmailServiceText);
		slideLoginText = (TextView) findViewById(R.id.slideLoginText);
		slideNewShopText = (TextView) findViewById(R.id.slideNewShopText);
		slidePendingShopText = (TextView) findViewById(R.id.slidePendingShopText);
		slideNowCountText = (TextView) findViewById(R.id.slideNowCountText);
		
		userAvatar = (RoundedImageView) findViewById(R.id.avatar);
		userAvatarParent = (LinearLayout) findViewById(R.id.avatarParent);
		
		// The login text opens LoginActivity with the forward transition.
		slideLoginText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(ShopListActivity.this, LoginActivity.class);
            	startActivity(intent);
            	Common.trasitionToNext(ShopListActivity.this);
			}
		});
		
		// Called before onCreate reaches setShopCount, which reads the static login fields through
		// setLogonInfo.
		Common.getLogonInfo(this);
		
		// Tag numbers here must match the branches of slideMenuClickListener.
		slideEmailServiceLayout.setTag(0);
		slideEmailServiceLayout.setOnClickListener(slideMenuClickListener);
		slideNotificationLayout.setTag(1);
		slideNotificationLayout.setOnClickListener(slideMenuClickListener);
		slideNewShopLayout.setTag(2);
		slideNewShopLayout.setOnClickListener(slideMenuClickListener);
		slideThemeShopLayout.setTag(3);
		slideThemeShopLayout.setOnClickListener(slideMenuClickListener);
		slideFavoritesShopLayout.setTag(4);
		slideFavoritesShopLayout.setOnClickListener(slideMenuClickListener);
		slideKakaoLayout.setTag(5);
		slideKakaoLayout.setOnClickListener(slideMenuClickListener);
		slideFacebookLayout.setTag(6);
		slideFacebookLayout.setOnClickListener(slideMenuClickListener);
		slideAskLayout.setTag(7);
		slideAskLayout.setOnClickListener(slideMenuClickListener);
		slideLogoutLayout.setTag(8);
		slideLogoutLayout.setOnClickListener(slideMenuClickListener);
		slideSubwayLayout.setTag(9);
		slideSubwayLayout.setOnClickListener(slideMenuClickListener);
		slideRankLayout.setTag(10);
		slideRankLayout.setOnClickListener(slideMenuClickListener);
		slideConfigurationLayout.setTag(11);
		slideConfigurationLayout.setOnClickListener(slideMenuClickListener);
		slideRecentReviewsLayout.setTag(12);
		slideRecentReviewsLayout.setOnClickListener(slideMenuClickListener);
		slideMapLayout.setTag(13);
		slideMapLayout.setOnClickListener(slideMenuClickListener);
		slideMapLayout.setTag(13);
		slideMapLayout.setOnClickListener(slideMenuClickListener);
		slidePendingShopLayout.setTag(14);
		slidePendingShopLayout.setOnClickListener(slideMenuClickListener);
	}
	
	/**
	 * Appends counts to the new and pending labels only once: the "(" check stops repeats, so with
	 * newShopCount 12 a label L becomes "L (12)" and stays that way on later calls. Nothing is
	 * added while newShopCount is -1. The header is refreshed through setLogonInfo either way.
	 */
	public void setShopCount(){
        String newCountText = slideNewShopText.getText().toString();
        String pendingCountText = slidePendingShopText.getText().toString();
        if(newShopCount != -1 && newCountText.indexOf("(") == -1){        	
        	slideNewShopText.setText(newCountText + " (" + newShopCount + ")");
        	slideNewShopText.setTypeface(Constant.typeFaceLight);
        	
        	slidePendingShopText.setText(pendingCountText + " (" + pendingShopCount + ")");
        	slidePendingShopText.setTypeface(Constant.typeFaceLight);
        	
        	// Total line is NOW_SHOP_COUNT, a space, the number, then GOOT.
        	slideNowCountText.setText(getString(R.string.NOW_SHOP_COUNT) + " " + allShopCount + getString(R.string.GOOT));
        }
        setLogonInfo();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(STATE_CURRENT_FRAGMENT, mCurrentFragmentTag);
	}
	
	private void addTab() {
		for (String title : ShopListActivity.tabDPName) {
		}
	}
	
	/**
	 * Key handling is wrapped in do-while(false) so break jumps straight to the single return;
	 * events that are not ACTION_DOWN return false untouched.
	 */
	@Override
	public boolean onKeyDown(int KeyCode, KeyEvent event) {
		boolean bRtn = false;

		do {
			if (event.getAction() != KeyEvent.ACTION_DOWN) {
				break;
			}
			switch (KeyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back order: an open drawer closes first; otherwise, with a full-screen close
				// image configured and no exit pending, the close popup shows; otherwise the
				// two-press rule applies.
				if (mMenuDrawer.isMenuVisible()) {
					mMenuDrawer.closeMenu();
				} else if(!m_bFlag && "Y".equals(Constant.AD_FULL_YN) && Constant.FULL_IMAGE_PATH != null && !Constant.FULL_IMAGE_PATH.isEmpty()){
					showClosePopup();
				}else {
					// First press toasts, arms m_bFlag and queues message 0 to disarm it after
					// 2000 ms; a press before then exits. Example: presses at 0 s and 1.5 s exit,
					// while at 0 s and 2.5 s the second only toasts again.
					if (!m_bFlag) {
	                    Toast.makeText(getApplicationContext(), getString(R.string.pressed_back_key),
	                    		Toast.LENGTH_SHORT).show();
	                    m_bFlag = true;
	                    m_hHandler.sendEmptyMessageDelayed(0, 2000);
	                    break;
	                } else {
	                	destroyApp();
	                }
				}
				bRtn = true;
				break;
			// The menu key refreshes the counts and header, then opens or closes the drawer.
			case KeyEvent.KEYCODE_MENU:
				setShopCount();
				mMenuDrawer.toggleMenu();
				bRtn = true;
				break;
			}
		} while (false);

		return bRtn;
	}
	
	/**
	 * Inflates the action bar menu, keeps it in this.menu for the filter handler, and sets up the
	 * search view; any failure is printed and super's result is still returned.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			MenuInflater inflater = getMenuInflater();
			this.menu = menu;
			inflater.inflate(R.menu.bar_shop, menu);
			
			final MenuItem newShopItem = menu.findItem(R.id.action_new);
			final MenuItem searchItem = menu.findItem(R.id.action_search);
			final MenuItem filterItem = menu.findItem(R.id.bar_shop_item3);
			
			SearchView searchView = (SearchView) searchItem.getActionView();
			
			searchView.setQueryHint(Html.fromHtml("<font color='#B3FFFFFF'>"+"상호 및 메뉴로 검색"+"</font>"));
			searchView.setIconifiedByDefault(true);
			// The search view's inner EditText is looked up by its framework id name so its text
			// colour and tag editing can be set.
			int id = searchView.getContext()
				    .getResources()
				    .getIdentifier("android:id/search_src_text", null, null);
			final EditText editText = (EditText) searchView.findViewById(id);
			editText.setTextColor(Color.WHITE);
			searchView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {				
				@Override
				public void onCreateContextMenu(ContextMenu menu, View v,
						ContextMenu.ContextMenuInfo menuInfo) {
					Log.d(getClass().getName(), "onCreateContextMenu");
					
				}
			});
			searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
					@Override
					public boolean onQueryTextSubmit(String query) {
						Log.d(getClass().getName(), "onQueryTextSubmit");
						Intent intent = new Intent(activity, SearchedListActivity.class);
						Bundle b = new Bundle();
						// Hash marks are dropped and spaces become commas, so "#a #b" is sent as
						// "a,b". Returning false leaves the search view's default submit handling
						// in place.
						String searchKeywords = editText.getText().toString().replace("#", "").replace(" ", ",");
		            	b.putString("keyword", searchKeywords); 
		            	intent.putExtras(b);
		            	startActivity(intent);
		            	Common.trasitionToNext(activity);
						return false;
					}
	
					@Override
					public boolean onQueryTextChange(String newText) {
						Log.d(getClass().getName(), "onQueryTextChange");
						return false;
					}
				});
			
			// Expanding the search hides the filter and new-shop items, and collapsing brings them
			// back; returning true allows both.
			searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
				
				@Override
				public boolean onMenuItemActionExpand(MenuItem item) {
					filterItem.setVisible(false);
					newShopItem.setVisible(false);
					return true;
				}
				
				@Override
				public boolean onMenuItemActionCollapse(MenuItem item) {
					filterItem.setVisible(true);
					newShopItem.setVisible(true);
					return true;
				}
			});
			
			
			addTagEditing(editText);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Makes a search box edit "#tag" lists: the TagSearchActivity home screen uses it too.
	 */
	public static void addTagEditing(final EditText editText) {
			// Both listeners use TagSearchActivity.ignoreChange as a re-entry guard: setText
			// inside afterTextChanged fires the watcher again, and the raised flag makes that
			// nested call do nothing.
			editText.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					if (!TagSearchActivity.ignoreChange) 
					{
					    String text = editText.getText().toString();
					    TagSearchActivity.ignoreChange = true;
					    if(text.length() > 0){
					    	// Empty text becomes "#". A trailing space with fewer than two spaces
					    	// in total sends the text through Utils.removeMultipleSpaces and adds
					    	// "#"; with two or more, the trailing space is removed. Example: "#a
					    	// #b " has two spaces and becomes "#a #b".
					    	int spacesCount = text.length() - ((text).replaceAll(" ", "")).length();
						    if (text.charAt(text.length() - 1) == ' ') 
						    {
						        if(spacesCount<2){			        	
						        	editText.setText(Utils.removeMultipleSpaces(text) + "#");
						        	// The cursor is moved to the end after each rewrite so typing
						        	// continues after the new text.
						        	editText.setSelection(editText.getText().length());
						        }else{
						        	editText.setText(text.substring(0,text.length() - 1));
						        	editText.setSelection(editText.getText().length());
						        }
						       
						    }
					    }else{
					    	editText.setText("#");
					    	editText.setSelection(1);
					    }
						TagSearchActivity.ignoreChange = false;
					}					
				}
			});
			
			editText.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Delete on text ending in " #" removes only the "#"; since false is returned
					// the EditText then handles the key as well, so "#a #" ends as "#a" on a
					// hardware delete.
					if (keyCode == KeyEvent.KEYCODE_DEL) {
						int length = editText.getText().toString().length();
						if (length > 1 && editText.getText().toString().substring(length - 2, length).equals(" #")) {
							TagSearchActivity.ignoreChange = true;
							editText.setText(editText.getText().toString().substring(0, length - 1));
							editText.setSelection(editText.getText().length());
							TagSearchActivity.ignoreChange = false;
						}
					}
					return false;
				}
			});
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isHandled = true;
		Intent intent;
		switch (item.getItemId()) {
		// Home refreshes the counts and header before toggling the drawer.
		case android.R.id.home:
			setShopCount();
			mMenuDrawer.toggleMenu();
			break;
		case R.id.action_new:
			intent = new Intent(this, NewShopListActivity.class);
			startActivity(intent);
			Common.trasitionToNext(activity);
			break;
		case R.id.bar_shop_item3:
			intent = new Intent(this, FilteringShopActivity.class);
			// Started for result so onActivityResult can refresh every tab when filtering returns
			// its result code.
			startActivityForResult(intent, 0);
			Common.trasitionToNext(activity);
			break;
		case R.id.bar_shop_item3_0:
		case R.id.bar_shop_item3_1:
		case R.id.bar_shop_item3_2:
		case R.id.bar_shop_item3_3:
		case R.id.bar_shop_item3_4:
		case R.id.bar_shop_item3_6:
		case R.id.bar_shop_item3_7:
		case R.id.bar_shop_item3_8:
			// Food filter items: the current tab's progress flag is cleared and the adapter shows
			// its progress before the reload. currentPosition must be a valid tab index here.
			progressShowing[currentPosition] = false;
			viewpageradapter.showProgress(currentPosition);
			// Order 0 is "all": it resets the array, checks and disables itself and unchecks the
			// other items.
			if (item.getOrder() == 0) {
				isFoodFiltered = false;
				item.setEnabled(false).setChecked(true);
				foodCategoryFilter = new Boolean[] { true, true, true, true, true, true, true, true };
				menu.findItem(R.id.bar_shop_item3_1).setChecked(false);
				menu.findItem(R.id.bar_shop_item3_2).setChecked(false);
				menu.findItem(R.id.bar_shop_item3_3).setChecked(false);
				menu.findItem(R.id.bar_shop_item3_4).setChecked(false);
				menu.findItem(R.id.bar_shop_item3_6).setChecked(false);
				menu.findItem(R.id.bar_shop_item3_7).setChecked(false);
				menu.findItem(R.id.bar_shop_item3_8).setChecked(false);
			} else {
				// Order n toggles category n-1. The first specific pick starts from an array with
				// only index 4 on, so picking order 2 from "all" leaves indexes 1 and 4 on.
				if (!isFoodFiltered) {
					foodCategoryFilter = new Boolean[] { false, false, false, false, true, false, false, false };
				} 
				foodCategoryFilter[item.getOrder() - 1] = !item.isChecked();
				menu.findItem(R.id.bar_shop_item3_0).setEnabled(true).setChecked(false);
				isFoodFiltered = true;
				item.setChecked(!item.isChecked());
			}
			// Every tab is kept alive and then rebuilt so each applies the new filter.
			setAllOffscreenPageLimit();
			refreshAllFragments();
			break;
		default:
			isHandled = super.onOptionsItemSelected(item);
			break;
		}
		return isHandled;
	}
	/**
	 * The flag is set before the adapter is notified, so it is already raised for code run during
	 * the notification.
	 */
	private void refreshAllFragments(){
		notifyDataSetChangedFlag = true;
		viewpageradapter.notifyDataSetChanged();
	}
	/**
	 * Keeps every tab's fragment alive, for example a limit of 16 with 16 tabs; drawer movement
	 * sets it back to 1.
	 */
	private void setAllOffscreenPageLimit(){
		mPager.setOffscreenPageLimit(tabDPName.length);
	}

	/**
	 * A new intent to this running activity marks the screen as shared and jumps to the shared
	 * tab.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		if (intent != null) {
			isSharedActivity = true;
			jumpTabWhenShared();
		}
	}

	/**
	 * Shared area positions start at 1, so area 3 selects tab index 2; otherwise, on first entry,
	 * smartPosition is selected.
	 */
	private void jumpTabWhenShared(){
		if(MainActivity.sharedAreaPosition != -1
				&& MainActivity.sharedShopId != -1){
			mPager.setCurrentItem(MainActivity.sharedAreaPosition - 1);
		}else if (MainActivity.isFirstEntering) {
			mPager.setCurrentItem(smartPosition);
		}
	}
	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	/**
	 * adSwitch starts false (promotions first) when internal promotions are on, and true
	 * otherwise. promotionCallFlag lets each activity instance fetch promotions once.
	 */
	public void initBanner() {
		adSwitch = !"Y".equals(Constant.AD_INTERNAL_YN);
		if(promotionCallFlag){
			promotionCallFlag = false;
			getPromotionData();
		}
	}

	/**
	 * The Handler is bound to the calling thread's looper, so setPromotionViewPager runs there
	 * when the worker reports arg1 200.
	 */
	private void getPromotionData(){
		promotionhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.arg1) {
				case 200:
					setPromotionViewPager();
					break;
				}
			}
		};
		new Thread(new Runnable() {
			public void run() {
				MargoHttpClient client = new MargoHttpClient();
				int versionCode = Common.getAppVersion(ShopListActivity.this);
				String url = Constant.DELICIOUS_DATA_HOST 
							+ "/promotion/getPromotionList.do?isNew=Y&deviceVersionCode=" + versionCode;
				Map<String, Object> resultMap = null;
				Message msg = new Message();
				try {
					// A list already loaded is not fetched again and reports -1, so the pager is
					// not built twice.
					if(promotionList == null){
						resultMap = Utils.JSONStringToMap(client.postForString(url));
						// A parse failure ends in -1; a response without PROMOTION_LIST leaves the
						// list null with 200, and setPromotionViewPager then hides the banner.
						promotionList = (List<Map<String, Object>>) resultMap.get("PROMOTION_LIST");
						msg.arg1 = 200;
					}else{
						msg.arg1 = -1;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.arg1 = -1;
				}
				promotionhandler.sendMessage(msg);
			}
		}).start();
	}
	
	/**
	 * Starts one rotation thread, only when promotions exist and no thread is recorded. Every
	 * AD_INTERNAL_ROTATION_DUR seconds it posts a page change: page 0 jumps without animation,
	 * later pages scroll smoothly. Example with 3 pages: 0, 1, 2, 0, and so on.
	 */
	private void promotionChanger(){
		if(promotionList != null && promotionList.size() > 0 && promotionThread == null){
			promotionThread = new Thread(new Runnable() {
				public void run() {
					while (promotionStopper) {
						if(promotionList.size() <= promotionIndex){
							promotionIndex = 0;
						}
						activity.runOnUiThread(new Runnable(){
							public void run() {
								if(promotionIndex == 0){
									promotionViewPager.setCurrentItem(promotionIndex++ , false);
								}else{
									promotionViewPager.setCurrentItem(promotionIndex++ , true);
								}
							}
						});
						try {
							Thread.sleep(Constant.AD_INTERNAL_ROTATION_DUR*1000L);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					// Clearing the field when the loop ends lets promotionChanger start a new
					// thread later.
					promotionThread = null;
				}
			});
			synchronized (this) {
				promotionThread.start();
			}
		}
	}

	public void removeAboutAdThreads() {
		// Clearing promotionStopper and adAllowFlag ends the rotation and switch loops at their
		// next check. interrupt wakes a thread blocked in sleep.
		promotionStopper = false;
		adAllowFlag = false;
		try{
			if(promotionThread != null && promotionThread.isAlive()){
				synchronized (this) {
					promotionThread.interrupt();
					promotionThread.interrupt();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		try{
			if(switcherThread != null && switcherThread.isAlive()){
				synchronized (this) {
					switcherThread.interrupt();
					switcherThread.interrupt();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		// Dropping promotionThread lets promotionChanger's null check pass again.
		try{
			if(promotionThread != null){
    			promotionThread = null;
			}
		}catch (Exception e) {
		}
		try{
			if(switcherThread != null){
    			switcherThread = null;
			}
		}catch (Exception e) {
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// A refresh armed by an earlier resume runs now. After onNewIntent marks the screen
		// shared, the first onResume only arms isNeedRefresh; the next onResume refreshes every
		// tab and clears both flags.
		if(isNeedRefresh){
			isSharedActivity = false;
			isNeedRefresh = false;
			refreshAllFragments();
			setAllOffscreenPageLimit();
		}
		if(isSharedActivity){
			isNeedRefresh = true;
		}
    	if((promotionList != null || promotionList != null) && promotionStopper &&
    			!MainActivity.isFirstEntering){
    	}
		// Plays the icon animation once after a 3 s delay, on a worker thread because it sleeps.
		new Thread() {
			public void run() {
				rotationIndicatorForFirst(mActionBar);
			}
		}.start();
    	// The flag is cleared before redrawing so the menu refresh happens once per request.
    	if(isNeedRefreshSlideMenu){
    		isNeedRefreshSlideMenu = false;
    		setShopCount();
    	}
	}
	
	public void onloadShopListData() {
		if(!promotionStopper){
		}
	}

	/**
	 * Builds the promotion banner: one page per IMG_PATH, one 8 dp dot per page in indexLayout,
	 * and a pager as wide as the screen and as tall as the banner container currently is. A null
	 * or empty list hides the container.
	 */
	private void setPromotionViewPager(){
		indexLayout = (LinearLayout)activity.findViewById(R.id.indexLayout);
		promotionViewPager = (ViewPager)activity.findViewById(R.id.viewPager);
		if(promotionList != null && promotionList.size() > 0){
			int imageCount = promotionList.size();
			promotionImageNames = new String[imageCount];
			for(int count = 0 ; count < imageCount; count++) {
				promotionImageNames[count] = (String)promotionList.get(count).get("IMG_PATH");
			}
			controlAdView();
	        // The offscreen limit equals the page count so every promotion image stays loaded.
	        promotionViewPager.setOffscreenPageLimit(promotionImageNames.length);
			imageAdapter = new PromotionImageViewPagerAdapter(activity, promotionImageNames, false);
			imageAdapter.saveState();
			promotionViewPager.setAdapter(imageAdapter);
			for(int i=0; i< promotionImageNames.length; i++){
				TextView tv = new TextView(activity);
				tv.setLayoutParams(new LinearLayout.LayoutParams(Utils.convertToPixel(activity, 8), Utils.convertToPixel(activity, 8)));
				tv.setGravity(Gravity.CENTER);
				tv.setTextColor(Color.parseColor("#DDDDDD"));
				tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_off));
				indexLayout.addView(tv);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
				// Dot margins are 8 raw pixels, unlike the 8 dp dot size.
				params.leftMargin = 8;
				params.rightMargin = 8;
				tv.setLayoutParams(params);
			}
			int width = Utils.getDeviceSize(activity)[0];
			int height = adLayout.getHeight();
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
			promotionViewPager.setLayoutParams(lp);
	        promotionViewPager.setOnTouchListener(new View.OnTouchListener() {
	            public boolean onTouch(View v, MotionEvent m) {
	        		((ShopListActivity)activity).requestDisallowInterceptTouchEvent(true);
	        		return false;
	            }
	        });
	        // Each page change lights the matching dot.
	        promotionViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int pos) {
					selectMenuData(pos);
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}
				
				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
	        // Tells taps from swipes by horizontal travel between down and up: under 25 px is a
	        // tap on the current page and consumes the up event; longer moves reset and let the
	        // pager scroll. Example: down at x 100, up at x 110 travels 10, a tap.
	        promotionViewPager.setOnTouchListener(new View.OnTouchListener() {
	            float oldX = 0, newX = 0, sens = 25;
	            public boolean onTouch(View v, MotionEvent event) {
	                switch (event.getAction()) {
	                case MotionEvent.ACTION_DOWN:
	                    oldX = event.getX();
	                    break;
	                case MotionEvent.ACTION_UP:
	                    newX = event.getX();
	                    // A touch that barely moved counts as a tap on the banner
	                    if(Math.abs(oldX-newX)<sens){
	                    	promotionItemClicked(promotionViewPager.getCurrentItem());
	                    	return true;
	                    }else{
	                        oldX = 0;
	                        newX = 0;
	                    }
	            }
	            return false;
	            }
	            // The URL picks the target: a "GotoMarket=" value opens the store page for the
	            // package after that prefix, Kakao open chat links go to ACTION_VIEW, and anything
	            // else opens in WebviewActivity. Null or empty URLs only send the analytics hit.
	            void promotionItemClicked( final int pomotionPosition){
					
	        		Intent intent = new Intent(activity, WebviewActivity.class);
	        		final String url = (String)promotionList.get(pomotionPosition).get("URL");
	        		new Thread(new Runnable() {
	    	        	public void run() {
	    	        		try {
	    	        			Common.hitAnaytics(getApplicationContext(),"Prom_" + url);
	    	        		}catch(Exception e){
	    	        			e.printStackTrace();
	    	        		}
	    	        	}
	    	        }).start();
					if(url != null && url.length() > 0){
						if(url.indexOf("GotoMarket") > -1) {
							String packageName = url.replace("GotoMarket=", "");
							Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
							marketLaunch.setData(Uri.parse("market://details?id=" + packageName));
							startActivity(marketLaunch);
						}else if(url.indexOf("open.kakao.com") > -1) {
							Intent kakaoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							startActivity(kakaoIntent);
						}else{
							intent.putExtra("url", url);
							intent.putExtra("shopName", getString(R.string.title_activity_main));
							intent.putExtra("isUseChromeClient", false);
							startActivity(intent);
						}
					}
				}
	        });
	        // Lights the first dot to match the starting page.
	        selectMenuData(0);
		}else{
			adLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Turns every dot off, then the one at index on; index must be below the dot count.
	 */
	private void selectMenuData(int index){
		for(int i=0; i< indexLayout.getChildCount(); i++){
			indexLayout.getChildAt(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_off));
		}
		indexLayout.getChildAt(index).setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_on));
	}

	
	/**
	 * Lets the promotion pager stop the tab pager from taking its horizontal touches.
	 */
	public void requestDisallowInterceptTouchEvent(boolean b) {
		mPager.requestDisallowInterceptTouchEvent(b);
	}
	
	/**
	 * Steps the action-bar icon 60 ms apart: opening shows frames 1 to 6, closing frames 5 down to
	 * 0. Each frame is posted to imagesRotationHandler, while the loop sleeps on the worker
	 * thread.
	 */
	private void rotationIndicator(final ActionBar mActionBar, boolean isToSlideMenu){
		try {
			int loopCnt = 0;
			int count = 6;
			if(isToSlideMenu){
				loopCnt = 1;
			}else{
				loopCnt = count - 1;
			}
			do{
				final int inLoopCnt = loopCnt;
				imagesRotationHandler.post(new Runnable() {
					@Override
					public void run() {
						mActionBar.setIcon(images[inLoopCnt%8]);
					}
				});
				if(isToSlideMenu){
					if (!(++loopCnt <= count)) break;
				}else{
					if (!(--loopCnt >= 0)) break;
				}
				try {Thread.sleep(60);} catch (InterruptedException e) {e.printStackTrace();}
			}while(true);
		} catch (Exception e) {}
	}
	
	/**
	 * After 3 s shows frames 1 to 7 and then 0 (count plus one, modulo 8, for counts 0 to 7), 60
	 * ms apart, ending on the first icon.
	 */
	private void rotationIndicatorForFirst(final ActionBar mActionBar){
		try {Thread.sleep(3000);} catch (InterruptedException e) {e.printStackTrace();}
		for(int count = 0; count <= 7; count++){
			final int inLoopCnt = count + 1;
			imagesRotationHandler.post(new Runnable() {
				@Override
				public void run() {
					mActionBar.setIcon(images[inLoopCnt%8]);
				}
			});
			try {Thread.sleep(60);} catch (InterruptedException e) {e.printStackTrace();}
		}
	}
	
	/**
	 * Created along with the activity on the main thread, so posted icon changes run there.
	 */
	Handler imagesRotationHandler = new Handler();
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void resetApplication() {
				
	}

	/**
	 * Message 0, sent 2000 ms after a first back press, disarms the exit window.
	 */
	private Handler m_hHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				m_bFlag = false;
			}
		}
	};
	/**
	 * Cleared by initBanner so promotions are fetched once per instance.
	 */
	boolean promotionCallFlag = true;

	/**
	 * Armed by onResume while the screen is marked shared; the following onResume refreshes every
	 * tab.
	 */
	boolean isNeedRefresh = false;

	/**
	 * For each of 16 areas, joins ATTRACTION_TAB_<area>_<n> for n = 1, 2 and on after two leading
	 * spaces, with three spaces after each, and stores it under area + 1. A missing n gives id 0,
	 * getString throws, and the catch stores the line. Example: two strings give "  s1   s2   ".
	 */
	private void setResourcesFromStringXml(){
		String ShopListPackageName = getPackageName();
		for(int areaPosition = 0; areaPosition < 8 * 2; areaPosition++){
			String tmpString = "  ";
			int themePosition = 0;
			// Reads ATTRACTION_TAB_<area>_<n> until a missing resource ends the area
			while(true){
				try {
					Resources resources = getResources();
					themePosition++;
					int resId = resources.getIdentifier("ATTRACTION_TAB_" + areaPosition + "_" + themePosition, "string", ShopListPackageName);
					tmpString += getString(resId);
				} catch (Exception e) {
					Constant.AREA2_TITLE_MAP.put(areaPosition + 1, tmpString);
					break;
				} 
				tmpString += "   ";
			}
		}
		// Theme titles keyed 1 to 6 from THEME_TAB_0 to THEME_TAB_5.
		Constant.THEME_OF_SHOP.put(1,getString(R.string.THEME_TAB_0));
		Constant.THEME_OF_SHOP.put(2,getString(R.string.THEME_TAB_1));
		Constant.THEME_OF_SHOP.put(3,getString(R.string.THEME_TAB_2));
		Constant.THEME_OF_SHOP.put(4,getString(R.string.THEME_TAB_3));
		Constant.THEME_OF_SHOP.put(5,getString(R.string.THEME_TAB_4));
		Constant.THEME_OF_SHOP.put(6,getString(R.string.THEME_TAB_5));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The filtering result code, whatever the request code, refreshes every tab.
		switch (resultCode) {
		case Constant.ACTIVITY_RESULT_CODE_FILTERING:
			setAllOffscreenPageLimit();
			refreshAllFragments();
			break;
		default:
		}
	}
	
	
	/**
	 * Without a stored registration id, DeviceInformationRegister is run to register the device.
	 */
	public void checkGotGCMRegistrationId(){
		String gcmRegistrationId = Common.getGCMRegistrationId(this);
        if(gcmRegistrationId == null){
        	DeviceInformationRegister deviceInformationRegister = DeviceInformationRegister.getInstance(this);
        	deviceInformationRegister.execute();
        }
	}

	/**
	 * closePopupCancelFlag tells the dismiss listener that the cancel button closed the popup;
	 * closePopupCancelFirstFlag marks that the popup has been shown, so later shows rebuild it
	 * first.
	 */
	NiftyDialogBuilder closePopupDialogBuilder;
	boolean closePopupCancelFlag = false;
	boolean closePopupCancelFirstFlag = false;
	
	private void showClosePopup(){
		closePopupCancelFlag = false;
		if(closePopupCancelFirstFlag){
			makeClosePopup();
		}
		closePopupCancelFirstFlag = true;
		closePopupDialogBuilder.show();
	}
	
	/**
	 * Configures the shared dialog builder: the cancel button hides it and flags the cancel, the
	 * close button exits, the full image loads from FULL_IMAGE_PATH, and a touch outside dismisses
	 * it.
	 */
	private void makeClosePopup(){
		closePopupDialogBuilder
		.withTitle(null)
		.withTitleColor(getResources().getColor(R.color.white))
		.withTitleBackgroundColor(0)
		.withMessage(null)
		.withDialogColor(getResources().getColor(R.color.CloseMainDialogColor))
		.withIcon(null)
		.withDuration(0)
		.withEffect(Effectstype.Fadein)
		.withButton1Text(getString(R.string.BTN_CANCEL))
		.withButton2Text(getString(R.string.APP_CLOSED))
		.setCustomView(R.layout.custom_dialog_close_popup, this)
		.setButton1Click(new View.OnClickListener() {@Override public void onClick(View v) {closePopupDialogBuilder.hide(); closePopupCancelFlag = true;}})
		.isCancelable(false)
		.isCancelableOnTouchOutside(true)
		.setButton2Click(new View.OnClickListener() {@Override public void onClick(View v) {destroyApp();}}
		);
		UniversalImageLoaderManager.displayImage(this, Constant.FULL_IMAGE_PATH, (ImageView)closePopupDialogBuilder.findViewById(R.id.fullImage));
		final ImageView view = (ImageView)closePopupDialogBuilder.findViewById(R.id.fullImage);
		closePopupDialogBuilder.getmButton1().setBackgroundColor(getResources().getColor(R.color.close_main_btn_unpress_color));
		closePopupDialogBuilder.getmButton2().setBackgroundColor(getResources().getColor(R.color.close_main_btn_unpress_color));
		int deviceDemention[] = Utils.getDeviceSize(this);
		// The image is 60% of the screen height, for example 1152 px on a 1920 px tall screen.
		int height = (int) (deviceDemention[1] * 0.6); 
		view.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, height));

		// A dismissal that is not from the cancel button counts as a back press: the first toasts
		// and arms the 2 s window, and the next back press in that window skips the popup and
		// exits.
		closePopupDialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (!closePopupCancelFlag){
					if (!m_bFlag) {
	                    Toast.makeText(getApplicationContext(), getString(R.string.pressed_back_key),
	                    		Toast.LENGTH_SHORT).show();
	                    m_bFlag = true;
	                    m_hHandler.sendEmptyMessageDelayed(0, 2000);
	                } else {
	                	destroyApp();
	                }
				}
			}
		});
		
		// With a landing URL set, a tap on the image sends analytics, opens either the store page
		// or WebviewActivity, and finishes this activity.
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(Constant.FULL_IMAGE_LANDING_URL != null){
	        		Intent intent = new Intent(activity, WebviewActivity.class);
					new Thread(new Runnable() {
			        	public void run() {
			        		try {
			        			Common.hitAnaytics(getApplicationContext(),"Prom_FULL_" + Constant.FULL_IMAGE_LANDING_URL);
			        		}catch(Exception e){
			        			e.printStackTrace();
			        		}
			        	}
			        }).start();
					if(Constant.FULL_IMAGE_LANDING_URL.indexOf("GotoMarket=") > -1) {
						String packageName = Constant.FULL_IMAGE_LANDING_URL.replace("GotoMarket=", "");
						Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
						marketLaunch.setData(Uri.parse("market://details?id=" + packageName));
						startActivity(marketLaunch);
						finish();
					}else{
						intent.putExtra("url", Constant.FULL_IMAGE_LANDING_URL);
						intent.putExtra("shopName", getString(R.string.title_activity_main));
						intent.putExtra("isUseChromeClient", false);
						startActivity(intent);
						finish();
					}
				}
			}
		});
	}

	/**
	 * Sends the Exit analytics hit on the calling thread, then ends the whole process with
	 * System.exit(0).
	 */
	private void destroyApp(){
		Common.hitAnaytics(this,"Exit");
		System.exit(0);
	}

	/**
	 * Opens JoinMemberActivity with isModifyMode true to edit the account.
	 */
	private void moveToModifyAccount(){
		Intent intent = new Intent(this, JoinMemberActivity.class);
		Bundle b = new Bundle();
		b.putBoolean("isModifyMode", true);
		intent.putExtras(b);
		startActivity(intent);
		Common.trasitionToNext(this);
	}
	
	/**
	 * Fills the drawer header once per login, while isChangedEmail is false. Afterwards the header
	 * text and avatar open the account editor, the login text hides and the logout row shows.
	 */
	private void setLogonInfo(){
		if(!"".equals(logonEmail) && !isChangedEmail){
			isChangedEmail = true;
			String path = "";
			// Kakao and Facebook users see their nickname at size 20, plus their avatar when a
			// thumbnail URL is set.
			if(logonSNSType == Constant.LOGON_SNS_KAKAOTALK || logonSNSType == Constant.LOGON_SNS_FACEBOOK){
				try{
					String id = logonNickname;
					slideEmailServiceText.setText(id);
					slideEmailServiceText.setTextSize(20);
					if(logonSNSAvatarThumbnailURL != null && !logonSNSAvatarThumbnailURL.isEmpty()){
						UniversalImageLoaderManager.displayImage(this, logonSNSAvatarThumbnailURL, userAvatar);
						userAvatar.setVisibility(View.VISIBLE);
						userAvatarParent.setVisibility(View.VISIBLE);
						slideEmailServiceText.setCompoundDrawables(null, null, null, null);
					}
				}catch(Exception kakaoTalkException){
					// On any error the header falls back to the member label with the email.
					slideEmailServiceText.setText(getString(R.string.MEMBER_INFORMATION) + logonEmail);
				}
			}else{
				// Other users get a bundled default image unless an avatar thumbnail URL is set.
				path = "drawable://" + R.drawable.default_avatar_image;
				if(logonSNSAvatarThumbnailURL != null && !"".equals(logonSNSAvatarThumbnailURL)){
					path = logonSNSAvatarThumbnailURL;
				}
				UniversalImageLoaderManager.displayImage(this, path, userAvatar);
				userAvatar.setVisibility(View.VISIBLE);
				userAvatarParent.setVisibility(View.VISIBLE);
				slideEmailServiceText.setCompoundDrawables(null, null, null, null);
				slideEmailServiceText.setText(getString(R.string.MEMBER_INFORMATION) + logonEmail);
				slideEmailServiceText.setText(getString(R.string.MEMBER_INFORMATION) + logonNickname);
				slideEmailServiceText.setTextSize(15);
				
			}
			
			// One listener instance serves both the header text and the avatar.
			View.OnClickListener moveToModifyAccount = new View.OnClickListener() {
				public void onClick(View v) {
					moveToModifyAccount();
				}
			};
			slideEmailServiceText.setOnClickListener(moveToModifyAccount);
			userAvatarParent.setOnClickListener(moveToModifyAccount);
			slideLoginText.setVisibility(View.GONE);
			slideLogoutLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Opens the tag search screen with a fade instead of the forward transition; failures are only
	 * printed.
	 */
	private void gotoTagSearchPage(){
		try{
			Intent intent = new Intent(this, TagSearchActivity.class);
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * The index of each name is its tab position, so shared area n maps to tab n - 1 in
	 * jumpTabWhenShared.
	 */
	private void setShopActivityTabNames(){
		 tabDPName = new String[]{getString(R.string.BUSAN_TAB_0),
					getString(R.string.BUSAN_TAB_1),
					getString(R.string.BUSAN_TAB_2),
					getString(R.string.BUSAN_TAB_3),
					getString(R.string.BUSAN_TAB_4),
					getString(R.string.BUSAN_TAB_5),
					getString(R.string.BUSAN_TAB_6),
					getString(R.string.BUSAN_TAB_7),
					getString(R.string.BUSAN_TAB_8),
					getString(R.string.BUSAN_TAB_9),
					getString(R.string.BUSAN_TAB_10),
					getString(R.string.BUSAN_TAB_11),
					getString(R.string.BUSAN_TAB_12),
					getString(R.string.BUSAN_TAB_13),
					getString(R.string.BUSAN_TAB_14),
					getString(R.string.BUSAN_TAB_15)
			};

	}
}
