/*
 * Shows one shop's detail screen built from the ShopBean passed in the fragment arguments under
 * "data". The screen has an image pager, text fields, hashtag links and buttons for calling, maps,
 * like, favorite and sharing. onCreateView runs init, setLayout and addListener in that order: the
 * first finds the views and syncs the favorite state, the second fills the texts, the third wires
 * the clicks. Like and favorite changes go to the server on background threads, then update this
 * bean, ShopListAdapter.currentData and the list's selected TextView through runOnUiThread.
 * Sharing uses the Kakao link dialog when the KakaoTalk package is installed; otherwise it fetches
 * a short URL on a worker thread and hands it to a Handler.
 */
package com.alletix.deliciousbusan.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.alletix.deliciousbusan.R;
import com.alletix.deliciousbusan.adapter.ShopDetailImageViewPagerAdapter;
import com.alletix.deliciousbusan.adapter.ShopListAdapter;
import com.alletix.deliciousbusan.bean.ShopBean;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.common.Constant;
import com.alletix.deliciousbusan.common.FavoriteShopManager;
import com.alletix.deliciousbusan.common.MargoHttpClient;
import com.alletix.deliciousbusan.common.Utils;
import com.alletix.deliciousbusan.contents.BlurCatsLocationManager;
import com.alletix.deliciousbusan.contents.MapActivity;
import com.alletix.deliciousbusan.data.JsonData;
import com.alletix.deliciousbusan.layout.PredicateLayout;
import com.alletix.deliciousbusan.sherlock.SearchedListActivity;
import com.alletix.deliciousbusan.sherlock.ShopDetailActivity;
import com.alletix.deliciousbusan.sherlock.ShopListActivity;
import com.alletix.deliciousbusan.webview.WebviewActivity;
import com.kakao.AppActionBuilder;
import com.kakao.AppActionInfoBuilder;
import com.kakao.KakaoLink;
import com.kakao.KakaoParameterException;
import com.kakao.KakaoTalkLinkMessageBuilder;

import java.util.List;
import java.util.StringTokenizer;

/**
 * 가게 자세히
 */
@SuppressLint("NewApi")
public class ShopDetailFragment extends Fragment implements OnClickListener
{
    /**
     * Root of the inflated layout; every findViewById in init, setLayout and onClick searches
     * inside it, so it must be set before init runs.
     */
    private View              mainView;
    private LinearLayout      button_3;

    /**
     * Last toast shown by processLike or processFavorite, kept so stopToast can cancel it before
     * the next one is shown.
     */
    private Toast             toast;

    private TextView          likeButton;
    private TextView          favoriteButton;
    private TextView          pesterButton;

    private LinearLayout telLayout;
    private LinearLayout addressLayout;
    private LinearLayout editorReviewLayout;
    private LinearLayout blogLayout;
    private LinearLayout reservationLayout;

    private TextView     hitText;
    private TextView     likeText;
    private TextView     favoriteText;
    private TextView     reservationText;

    /**
     * Filled in init in the same order as textIDs, so setLayout reaches each field by index (0
     * name, 1 description, 2 tel, 3 address, 4 time, 5 rest date, 6 parking, 7 budget, 8 editor
     * review).
     */
    private TextView[] textView;
    /**
     * The order here fixes the indexes used in setLayout and in the address long click; inserting
     * an id in the middle shifts every later index.
     */
    private int[] textIDs = {
        R.id.tv_shop_name,  R.id.tv_shop_description,R.id.tv_shop_tel,R.id.tv_shop_address,R.id.tv_shop_time,    R.id.tv_shop_rest_date,R.id.tv_shop_parking, R.id.tv_shop_budget,
        R.id.editorReview
    };
    private TextView  businessTime2;

    /**
     * Shop shown by this fragment, read from the arguments in onCreate; processLike and
     * processFavorite also write its like and favorite flags.
     */
    private ShopBean data;
    private ScrollView scrollView;
    private ViewPager        viewPager;

    private TextView  currentImageIndexText;
    /**
     * Image paths split from the comma-separated image path string; a length of zero means the
     * pager is removed from the layout.
     */
    private String[]          imageNames;
    private AdView            adView = null;

    private LinearLayout bottomButton3;

    /**
     * Static, so it is shared by all instances; when true, a tap on the address opens the route
     * dialog instead of MapActivity. onDestroyView and the dialog's agree button set it back to
     * false.
     */
    public static boolean isEnterViaDaumMap   = false;

    private ShopDetailImageViewPagerAdapter imageAdapter;
    /**
     * Used from background threads in processLike and processFavorite for the server toggle calls.
     */
    final JsonData net = new JsonData();

    private Context                         mContext;
	/**
	 * Created in getShortenURL on the thread that calls it (the UI thread when reached from
	 * onClick), so handleMessage runs there and may touch views.
	 */
	private Handler shortenUrlhandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The creator of this fragment must put a ShopBean under the "data" key; every later step
        // reads this field.
        data = (ShopBean) getArguments().get("data");
        // Held as the context for views, the adapter and the intents; it is cast to
        // ShopDetailActivity in the pager touch listener.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_shop_detail, container, false);
        // 셋팅한다.
        init();
        // setLayout must come after init, because it uses the textView array, businessTime2 and
        // the layouts that init looks up.
        setLayout();
        addListener();
        return mainView;
    }

    /**
     * Hashtag container; setTags adds one TextView per tag, and the layout listener in onResume
     * resets its bottom margin.
     */
    private PredicateLayout tagsLayout;
    private void init() {
        // 전달된 데이터를 세팅한다.
        tagsLayout = (PredicateLayout) mainView.findViewById(R.id.tagslayout);



        // StringTokenizer does not return empty tokens. For example, "a.jpg,b.jpg" gives 2 names,
        // ",," gives none, and an empty string gives an empty array.
        StringTokenizer tokenizer = new StringTokenizer(data.getImgPath(),",");
        int picSize = tokenizer.countTokens();
        imageNames = new String[picSize];
        for(int i=0;i<picSize;i++){
            imageNames[i] = tokenizer.nextToken();
            // Only the first image goes to the static ShopDetailActivity.firstImageUrl, which the
            // Kakao share uses as a fallback image.
            if(i == 0)
                ShopDetailActivity.firstImageUrl = imageNames[i];
        }
        // TextView 설정
        textView = new TextView[textIDs.length];
        for (int i = 0; i < textIDs.length; i++) {
            textView[i] = (TextView) mainView.findViewById(textIDs[i]);
        }
        businessTime2 = (TextView) mainView.findViewById(R.id.businessTime2);

        currentImageIndexText = (TextView) mainView.findViewById(R.id.currentImageIndexText);
        currentImageIndexText.setTypeface(Constant.typeFaceLight);
        // Alpha 150 of 255 makes the background of the "n / total" counter partly transparent over
        // the image.
        currentImageIndexText.getBackground().setAlpha(150);

        viewPager = (ViewPager) mainView.findViewById(R.id.viewPager);
        // With no images, the else branch removes the pager container from its parent, so
        // selectMenuData is never called with an empty array.
        if(imageNames != null && imageNames.length > 0) {
            //viewPager 크기설정
            int width = Utils.getDeviceSize(mContext)[0];
            // The pager is given a 4:3 box from the device width; for example, a width of 1080
            // gives a height of 810.
            int height = width * 3 / 4;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
            viewPager.setLayoutParams(lp);

            // 이미지를 넘기는 동안 부모가 터치 이벤트를 가로채지 않도록 한다.
            viewPager.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ((ShopDetailActivity)mContext).requestDisallowInterceptTouchEvent(true);
                    // Returning false leaves the event unconsumed, so the pager still swipes; the
                    // call above only stops the parent from taking over the drag.
                    return false;
                }
            });

            // Keeping every page alive means swipes back and forth do not rebuild the image pages;
            // all images stay in memory for as long as the pager lives.
            viewPager.setOffscreenPageLimit(imageNames.length);
            imageAdapter = new ShopDetailImageViewPagerAdapter(mContext,imageNames,true);
            viewPager.setOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int arg0) {

                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageSelected(int pos) {
                    // Updates the "n / total" label and records the visible image in
                    // ShopDetailActivity.currentImageUrl, which the Kakao share may pick as its
                    // image.
                    selectMenuData(pos);
                    ShopDetailActivity.currentImageUrl = imageNames[pos];
                }

            });
            viewPager.setAdapter(imageAdapter);

            // onPageSelected is not fired for the first page, so the label and the current image
            // URL are set by hand for index 0.
            selectMenuData(0);
            ShopDetailActivity.currentImageUrl = imageNames[0];
        }else{
            ((LinearLayout)mainView.findViewById(R.id.listview_shop_detail_parent)).removeView(mainView.findViewById(R.id.listview_shop_detail_viewPager));
        }

        // 버튼 설정
        telLayout = (LinearLayout) mainView.findViewById(R.id.telLayout);
        addressLayout = (LinearLayout) mainView.findViewById(R.id.addressLayout);
        editorReviewLayout = (LinearLayout) mainView.findViewById(R.id.editorReviewLayout);
        blogLayout = (LinearLayout) mainView.findViewById(R.id.blogLayout);
        reservationLayout = (LinearLayout) mainView.findViewById(R.id.reservationLayout);

        button_3 = (LinearLayout) mainView.findViewById(R.id.button_3);

        likeButton = (TextView) mainView.findViewById(R.id.likeButton);
        favoriteButton = (TextView) mainView.findViewById(R.id.favoriteButton);
        pesterButton = (TextView) mainView.findViewById(R.id.pesterButton);

        hitText = (TextView) mainView.findViewById(R.id.hitText);
        likeText = (TextView) mainView.findViewById(R.id.likeText);
        favoriteText = (TextView) mainView.findViewById(R.id.favoriteText);
        reservationText = (TextView) mainView.findViewById(R.id.reservationText);

        hitText.setTypeface(Constant.typeFaceLight);
        likeText.setTypeface(Constant.typeFaceLight);
        favoriteText.setTypeface(Constant.typeFaceLight);

        // Concatenating with an empty string turns the int counts into text; setText with a bare
        // int would be read as a resource id.
        hitText.setText(data.getHitCount() + "");
        likeText.setText(data.getLikeCount() + "");
        favoriteText.setText(data.getFavoriteCount() + "");
        reservationText.setText("\"" + data.getName() + "\" 카카오톡으로 연결");

        // Syncs the local favorites list with the server flag. If the shop is a local favorite but
        // the server says anything other than "Y", the server is told to add it. If it is not a
        // local favorite but the server says "Y", it is added locally. A null flag skips both
        // syncs.
        if (isFavorite()) {
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_favorite_on, 0, 0, 0);

            if(data.getFavoriteYN() != null && !"Y".equals(data.getFavoriteYN())){
                processFavorite(true);
            }
        } else {
            if(data.getFavoriteYN() != null && "Y".equals(data.getFavoriteYN())){
                favoriteButton.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.icon_favorite_on, 0, 0, 0);
                FavoriteShopManager.getInstance(getActivity()).addFavoriteShop(data.getId());
            }
        }

        // The like icon starts on only when the server flag is exactly "Y"; null or any other
        // value leaves the layout's default icon.
        if(data.getLikeYN() != null && "Y".equals(data.getLikeYN())){
            likeButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_like_on, 0, 0, 0);
        }

        bottomButton3 = (LinearLayout) mainView.findViewById(R.id.bottomButton3);
        // The touch listener only swaps the background color (dark on press, translucent white on
        // release). It returns true, so it consumes every event, and a click listener on this view
        // would not receive clicks.
        bottomButton3.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        bottomButton3.setBackgroundColor(getActivity().getResources().getColor(R.color.dark_gray));
                        break;

                    case MotionEvent.ACTION_UP:
                        bottomButton3.setBackgroundColor(getActivity().getResources().getColor(R.color.white_alpha_88));
                        break;
                }
                return true;
            }

        });
        // Adds the tags after tagsLayout has been found at the top of init; setTags needs that
        // view to be set.
        setTags(data.getTagNames());
    }

    /**
     * onOff true asks the server to add a like, false to remove one. The icon has already been
     * flipped in onClick before this runs.
     */
    private void processLike(boolean onOff){
        if(onOff){
            new Thread(new Runnable() {
				public void run() {
				    // Blocking network call, which is why it runs on a new thread; the second
				    // argument is 1 here and 2 in processFavorite.
				    boolean result = net.toggleLikeOrFavoriteShop(data,
				    		1, true);
	
				    // Nothing changes on failure. On success the flag is written on the background
				    // thread, and the count and views are updated later on the UI thread.
				    if(result){
			            ShopListAdapter.currentData.setLikeYN("Y");
			            data.setLikeYN("Y");
				    	try {
				            // If the fragment has been detached, getActivity() returns null and
				            // the exception is swallowed, so the flags are set but the toast and
				            // counts are not updated.
				            getActivity().runOnUiThread(new Runnable() {
				                public void run() {
				                    stopToast();
				                    toast = Common.makeToastToTopCenter(getActivity(),
				                            getString(R.string.DETAIL_ADD_LIKE),
				                            Toast.LENGTH_SHORT);

				                    // The count is taken from the shared list item, not from data,
				                    // and the new value is pushed into likeText and into the list
				                    // row's TextView, so the two screens show the same number. For
				                    // example, 4 becomes 5.
				                    ShopListAdapter.currentData.setLikeCount(ShopListAdapter.currentData.getLikeCount() + 1);
				                    likeText.setText(ShopListAdapter.currentData.getLikeCount() + "");				                    
				                    if (ShopListActivity.selectedLikeTextView !=null)
				                    	ShopListActivity.selectedLikeTextView.setText(ShopListAdapter.currentData.getLikeCount() + "");
				                }
				            });
				        } catch (Exception e) {
				        }
				    }
				}
			}).start();
        }else{
            new Thread(new Runnable() {
				public void run() {
				    boolean result = net.toggleLikeOrFavoriteShop(data,
				    		1, false);
	
				    if(result){
				        ShopListAdapter.currentData.setLikeYN("N");
				        data.setLikeYN("N");
				    	try {
				    		getActivity().runOnUiThread(new Runnable() {
				    			public void run() {
				    				stopToast();
				    				toast = Common.makeToastToTopCenter(getActivity(),
				    						getString(R.string.DETAIL_CANCEL_LIKE),
				    						Toast.LENGTH_SHORT);
	
				    				// Mirrors the add case: the shared list item's count drops by
				    				// one, for example 5 to 4, and both TextViews show it.
				    				ShopListAdapter.currentData.setLikeCount(ShopListAdapter.currentData.getLikeCount() - 1);
				    				likeText.setText(ShopListAdapter.currentData.getLikeCount() + "");
				    				if (ShopListActivity.selectedLikeTextView != null)
				    					ShopListActivity.selectedLikeTextView.setText(ShopListAdapter.currentData.getLikeCount() + "");
				    			}
				    		});
				    	} catch (Exception e) {
				    	}
				    }
				}
			}).start();
        }
    }

    /**
     * Same flow as processLike with type code 2, but only favoriteText is updated; no list row
     * TextView is refreshed here.
     */
    private void processFavorite(boolean onOff){
        if(onOff){
            new Thread(new Runnable() {
				public void run() {
				    boolean result = net.toggleLikeOrFavoriteShop(data,
				    		2, true);
	
				    if(result){
			            ShopListAdapter.currentData.setFavoriteYN("Y");
			            data.setFavoriteYN("Y");
				    	try {
				    		getActivity().runOnUiThread(new Runnable() {
				    			public void run() {
				    				stopToast();
				    				toast = Common.makeToastToTopCenter(getActivity(),
				    						getString(R.string.DETAIL_ADD_FAVORITE),
				    						Toast.LENGTH_SHORT);
	
				    				// Increments the favorite count on ShopListAdapter.currentData
				    				// and shows that value, for example 12 becoming 13.
				    				ShopListAdapter.currentData.setFavoriteCount(ShopListAdapter.currentData.getFavoriteCount() + 1);
				    				favoriteText.setText(ShopListAdapter.currentData.getFavoriteCount() + "");
				    			}
				    		});
				    	} catch (Exception e) {
				    	}
				    }
				}
			}).start();
        }else{
            new Thread(new Runnable() {
				public void run() {
				    boolean result = net.toggleLikeOrFavoriteShop(data,
				    		2, false);
	
				    if(result){
						ShopListAdapter.currentData.setFavoriteYN("N");
						data.setFavoriteYN("N");
				    	try {
				    		getActivity().runOnUiThread(new Runnable() {
				
				    			public void run() {
				    				stopToast();
				                    
				                    toast = Common.makeToastToTopCenter(getActivity(),
				                            getString(R.string.DETAIL_CANCEL_FAVORITE),
				                            Toast.LENGTH_SHORT);
	
				                    // Decrements the shared list item's favorite count and shows
				                    // it in favoriteText.
				                    ShopListAdapter.currentData.setFavoriteCount(ShopListAdapter.currentData.getFavoriteCount() - 1);
				                    favoriteText.setText(ShopListAdapter.currentData.getFavoriteCount() + "");
				                }
				            });
				        } catch (Exception e) {
				        }
				    }
				}
			}).start();
        }
    }

    /**
     * Cancelling the previous toast keeps repeated taps from queuing several messages one after
     * another.
     */
    private void stopToast(){
        if(toast != null) {
            toast.cancel();
        }
    }

    /**
     * The index is zero-based and the label is one-based: index 0 of 3 images shows "1 / 3".
     */
    private void selectMenuData(int index){
        currentImageIndexText.setText(((index+1) + " / " + imageNames.length));
    }

    private void initAdam() {

    }

    private void initAdMob() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the ad view only when one was set, then drops the reference.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public void onAttach(Activity activity) {// 프래그먼트가 액티비티에 붙었을 때 처리
        super.onAttach(activity);
    }

    // 셋팅
    private void setLayout() {
        textView[0].setText(data.getName());//상점명
        String desc = data.getDescription();

        String telNum = data.getTelNum();
        // An empty or null description is replaced by a single space.
        if(desc != null && !"".equals(desc)){
            textView[1].setText(data.getDescription());//상점설명
        }else{
            textView[1].setText(" ");//상점설명
        }

        // NO_TEL_NUMBER means no phone number; the dial icon and label are hidden, and onClick
        // checks the same value before dialing.
        if(telNum != null && !Constant.NO_TEL_NUMBER.equals(telNum)){
            // Common.splitTelNum formats the stored number for display only; onClick dials the raw
            // number from the bean.
            textView[2].setText(Common.splitTelNum(telNum));
        }else{
            textView[2].setText(getString(R.string.DETAIL_NO_PHONE_NUMBER));//상점전화번호
            mainView.findViewById(R.id.phoneCall).setVisibility(View.INVISIBLE);
            mainView.findViewById(R.id.phoneCallIcon).setVisibility(View.INVISIBLE);
        }
        textView[3].setText(data.getAddress());//상점주소

        // splitTime turns "1130" into "11:30". Both times "0000" give "00:00 ~ 00:00", which
        // split("0") cuts into 7 pieces after dropping trailing empty ones, so the 24-hours text
        // is shown. "10:00 ~ 22:00" gives 4 pieces and shows the range.
        String time = splitTime(data.getOpenTime()) + " ~ " + splitTime(data.getCloseTime());
        if(time.split("0").length >= 7) // 0으로 나뉜 조각이 7개 이상이면 24시간 영업으로 본다
            textView[4].setText(mContext.getString(R.string.DETAIL_INFO_24HOURS));
        else
            textView[4].setText(time);//상점영업시간

        // The second range is shown only when both its open and close times are non-empty; in that
        // case the first range gets the lunch label and the second gets the dinner label.
        if(data.getOpenTime2() != null && !"".equals(data.getOpenTime2()) &&
                data.getCloseTime2() != null && !"".equals(data.getCloseTime2())){
            businessTime2.setVisibility(View.VISIBLE);
            String time2 = splitTime(data.getOpenTime2()) + " ~ " + splitTime(data.getCloseTime2());
            businessTime2.setText(time2 + getString(R.string.DETAIL_DINNER_TIME));//상점영업시간2
            textView[4].setText(textView[4].getText() + getString(R.string.DETAIL_LUNCH_TIME)); //첫 영업시간 뒤에 점심 표시를 붙임
        }
        textView[2].setTypeface(Constant.typeFaceLight);
        textView[3].setTypeface(Constant.typeFaceLight);
        textView[4].setTypeface(Constant.typeFaceLight);
        textView[7].setTypeface(Constant.typeFaceLight);
        businessTime2.setTypeface(Constant.typeFaceLight);

        textView[5].setText(data.getRestDate());//상점쉬는날
        textView[6].setText(data.getParking());//상점주차
        // "%,d" groups the digits with the default locale's separator; for example, a budget of
        // "15000" is shown as "15,000" followed by the currency word.
        textView[7].setText(String.format("%,d",Integer.valueOf(data.getBudget())) + " " + getString(R.string.WON));//상점예산

        // With no review text, the whole editor review block is hidden rather than shown empty.
        if(data.getReviewContent().isEmpty())
            editorReviewLayout.setVisibility(View.GONE);//에디터 리뷰
        else
            textView[8].setText(data.getReviewContent());//에디터 리뷰

        // The blog row is made visible and clickable only when a posting URL exists; the page
        // opens in WebviewActivity.
        if(data.getBlogPostingURL() != null && !data.getBlogPostingURL().isEmpty()){
            blogLayout.setVisibility(View.VISIBLE);
            blogLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), WebviewActivity.class);
                    intent.putExtra("url", data.getBlogPostingURL());
                    intent.putExtra("shopName", data.getName());
                    intent.putExtra("isUseChromeClient",false);
                    startActivity(intent);
                    Common.trasitionToNext(getActivity());
                }
            });
        }
        // The reservation row appears only when an open chat URL exists; tapping it fires
        // ACTION_VIEW on that URL.
        if(data.getKakaoOpenChatURL() != null && !data.getKakaoOpenChatURL().isEmpty()){
            reservationLayout.setVisibility(View.VISIBLE);
            reservationLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getKakaoOpenChatURL()));
                    startActivity(intent);
                    Common.trasitionToNext(getActivity());
                }
            });
        }
    }

    /**
     * Puts a colon after the first two characters, so "1130" becomes "11:30". A null or
     * one-character input throws, and the catch leaves s as an empty string.
     */
    private String splitTime(String time){
        String s = "";
        try{
            s = time.substring(0,2) + ":" + time.substring(2);
        }catch(Exception e){

        }


        return  s;
    }

    // 리스너등록
    private void addListener() {
        // 클릭시에
        telLayout.setOnClickListener(this);
        // Both telLayout and addressLayout route to this fragment's onClick, which switches on the
        // view id.
        addressLayout.setOnClickListener(this);

        likeButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        pesterButton.setOnClickListener(this);

        // A long press on the address copies the shown address text (textView[3]) to the
        // clipboard.
        View.OnLongClickListener longClick = new OnLongClickListener() {

            @Override
            public boolean onLongClick(View arg0) {
                Common.makeToast(getActivity(), getString(R.string.ADDRESS_COPY_TO_CLIPBOARD), Toast.LENGTH_LONG);
                String msg = textView[3].getText().toString();
                // Before Honeycomb only the text-based ClipboardManager in android.text exists;
                // later versions use ClipData on the content ClipboardManager.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(msg);
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Copied Text", msg);
                    clipboard.setPrimaryClip(clip);
                }

                return true;
            }
        };

        addressLayout.setOnLongClickListener(longClick);
    }

    /**
     * Handles the tel, address, like, favorite and share views registered in addListener; any
     * other id falls through and nothing happens.
     */
    public void onClick(View v) { // 버튼의 클릭이벤트 처리
        switch (v.getId()) {
            case R.id.telLayout:
                if (data.getTelNum() != null && !Constant.NO_TEL_NUMBER.equals(data.getTelNum())) {
                    // ACTION_DIAL only opens the dialer with the number filled in; it does not
                    // place the call.
                    Intent in = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getTelNum()));
                    startActivity(in);
                } else {
                    Common.makeToast(getActivity(),
                            getString(R.string.DONT_ASK_TO_PHONE),
                            Toast.LENGTH_SHORT);
                }
                break;
            case R.id.addressLayout:
                // An empty latitude string means the shop has no coordinates, so a one-button
                // notice is shown instead of a map.
                if (!data.getF_lat().equals("")) {
                    // When the static flag is set, the route dialog replaces MapActivity; the
                    // break leaves the switch before the MapActivity intent is built.
                    if (isEnterViaDaumMap == true) {
                        showWaySearch();
                        break;
                    }
                    // The whole ShopBean is passed as a serializable extra under "data" to
                    // MapActivity.
                    Intent mapIntent = new Intent(mContext, MapActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable("data", data);
                    mapIntent.putExtras(b);
                    startActivity(mapIntent);
                } else {
                    AlertDialog.Builder alt_d = new AlertDialog.Builder(mContext);
                    alt_d.setMessage(getText(R.string.NO_LOCATION_DATA))
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = alt_d.create();
                    alert.setTitle(getText(R.string.title_activity_main));
                    alert.setIcon(R.drawable.ic_launcher_144);
                    alert.show();
                }
                break;
            case R.id.likeButton:
                // The current server flag decides the direction: "Y" means remove the like, and
                // anything else, null included, means add it. The icon changes at once, before the
                // server replies.
                if(data.getLikeYN() != null && "Y".equals(data.getLikeYN())){
                    likeButton.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.icon_like_off, 0, 0, 0);
                    processLike(false);
                }else{
                    likeButton.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.icon_like_on, 0, 0, 0);
                    processLike(true);
                }
                break;
            case R.id.favoriteButton:
                // The local favorites list is the source of truth for the toggle and changes right
                // away. The server is called only when its flag is known (non-null) and differs
                // from the new state.
                if (isFavorite()) {
                    FavoriteShopManager.getInstance(getActivity()).removeFavoriteShop(data.getId());
                    favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_favorite_off, 0, 0, 0);

                    if(data.getFavoriteYN() != null && "Y".equals(data.getFavoriteYN())){
                        processFavorite(false);
                    }
                } else {
                    FavoriteShopManager.getInstance(getActivity()).addFavoriteShop(data.getId());
                    favoriteButton.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.icon_favorite_on, 0, 0, 0);

                    if(data.getFavoriteYN() != null && !"Y".equals(data.getFavoriteYN())){
                        processFavorite(true);
                    }
                }
                break;
            case R.id.pesterButton:
                PackageManager packageManager = getActivity().getPackageManager(); 
                try {
                	// getApplicationInfo throws NameNotFoundException when the package is not
                	// installed, so the catch block picks the short URL share.
                	packageManager.getApplicationInfo("com.kakao.talk", PackageManager.GET_META_DATA);

                	//카카오톡 어플이 존재하면 카카오톡으로 공유 시작
                	showShareToKakaoDialog();
        		} catch (NameNotFoundException e) {
        			// 카카오톡 어플이 존재하지 않으면, 짧은 URL을 생성하여 공유 시작
                	getShortenURL();
        		}
                
                break;
        }
    }

    /**
     * 즐겨찾기에 등록되어있는 상점인지 체크
     * @return true: 즐겨찾기 / false: 미등록처리
     */
    private boolean isFavorite() {
        // Reads the local favorites store by shop id; no network call is made.
        return FavoriteShopManager.getInstance(getActivity()).isFavorite(data.getId());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener added in onResume, so it does not keep firing while the fragment is
        // paused.
        button_3.getViewTreeObserver().removeGlobalOnLayoutListener(tagAreaMarginListener);
    }

    /**
     * Kept as a field so that onPause can remove the same listener object that onResume added.
     */
    private OnGlobalLayoutListener tagAreaMarginListener;

    @Override
    public void onResume() {
        super.onResume();

        // 하단 버튼 높이만큼 태그 영역 아래 여백을 준다
        ViewTreeObserver vto = button_3.getViewTreeObserver();
        // The tag area gets a bottom margin equal to the height of button_3, so the last tags are
        // not covered by the bottom buttons. The listener runs on every layout pass until onPause
        // removes it. The params are set only when the margin changes: setting them asks for
        // another layout pass, which would never end.
        vto.addOnGlobalLayoutListener(tagAreaMarginListener = new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Returns early once the margin already matches; for example, with a bar 150 px
                // tall, the margins become (10, 0, 10, 150) once, and later passes stop here.
                if (((LinearLayout.LayoutParams) tagsLayout.getLayoutParams()).bottomMargin == button_3.getHeight()) return;
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // The new params replace whatever tagsLayout had, and they assume its parent is a
                // LinearLayout.
                lp.setMargins(10, 00, 10, button_3.getHeight());
                tagsLayout.setLayoutParams(lp);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the static flag when the view goes away, so a later detail screen starts with the
        // normal map behavior.
        isEnterViaDaumMap = false; // 다음 지도 어플을 띄운 후에 초기화

    }

    /**
     * 공유 선택 다이얼로그 띄우기
     */
    private void showShareToKakaoDialog() {
        // Shows a dialog with a custom layout of four radio choices; the dialog closes only from
        // code, since touches outside it are ignored.
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(getActivity());
        dialogBuilder
                .withTitle(getString(R.string.TITLE_SHARE_TO_KAKAO))
                .withTitleColor(getResources().getColor(R.color.white))
                .withTitleBackgroundColor(getResources().getColor(R.color.divider_color_dark))
                .withTitleTextSize(22)
                .withDividerColor(getResources().getColor(R.color.divider_color))
                .withMessage(null)
                .withMessageColor(getResources().getColor(R.color.white))
                .withDialogColor(getResources().getColor(R.color.DialogColor))
                .withIcon(R.drawable.ic_launcher_144)
                .withDuration(0)
                .withEffect(Effectstype.Fadein)
                .isCancelableOnTouchOutside(false)
                .setCustomView(R.layout.custom_dialog_share_to_kakao, getActivity())
                .show();

        final RadioGroup radio = (RadioGroup) dialogBuilder.findViewById(R.id.share_to_kakao_radiogroup);

        RadioButton radioButton1 = (RadioButton) dialogBuilder.findViewById(R.id.report_radio1);
        RadioButton radioButton2 = (RadioButton) dialogBuilder.findViewById(R.id.report_radio2);
        RadioButton radioButton3 = (RadioButton) dialogBuilder.findViewById(R.id.report_radio3);
        RadioButton radioButton4 = (RadioButton) dialogBuilder.findViewById(R.id.report_radio4);

        OnClickListener radioClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the checked id from the group on each click; if nothing is checked,
                // findViewById returns null and the user is asked to choose.
                int checkedId = radio.getCheckedRadioButtonId();
                RadioButton selectedRadio = (RadioButton) dialogBuilder.findViewById(checkedId);
                if(selectedRadio == null){
                    Common.makeToastToTopCenter(getActivity(), getString(R.string.CHOICE_SHARE_TO_KAKAO_MESSAGE), Toast.LENGTH_SHORT);
                }else{
                    // The chosen radio label becomes the first line of the shared text and the
                    // analytics label.
                    final String msg = selectedRadio.getText().toString();
                    KakaoLink kakaoLink = null;
					try {
						kakaoLink = KakaoLink.getKakaoLink(getActivity());
					} catch (KakaoParameterException e) {
						e.printStackTrace();
					}
					final KakaoTalkLinkMessageBuilder link = kakaoLink.createKakaoTalkLinkMessageBuilder();

                    try {

                    	  // 카카오링크 API 호출 시 파라미터로 전달되는 데이터로, 안드로이드 연동 정보를 포함하고 있어야 한다.
                    	  String image;
                    	  // If the activity's outer pager is on page 0, the image currently shown
                    	  // in this fragment's pager is used; otherwise the first image recorded
                    	  // in init is used.
                    	  if(((ShopDetailActivity)getActivity()).mPager.getCurrentItem() == 0)
                    		  image = ShopDetailActivity.currentImageUrl;
                    	  else
                    		  image = ShopDetailActivity.firstImageUrl;

                    	  // Execute params for the app link: shop id, a position looked up from
                    	  // the area code in Constant.POSITION_OF_SHOP, and the detail share type.
                    	  String params = "shopId=" + data.getId() + "&position=" + Constant.POSITION_OF_SHOP.get(Integer.valueOf(data.getAreaCode())) +
                    				"&shareType=" + Common.SHARE_TYPE_SHOP_DETAIL;

                    	    // The message is the chosen label, a blank line and the shop
                    	    // description, with a 500 x 370 image and an app button that carries
                    	    // the params above.
                    	    link.addText(msg +"\n\n"+ data.getDescription())
                    	        .addImage(image, 500, 370)
                    	        .addAppButton("맛있는부산", new AppActionBuilder()
                    	        .addActionInfo(AppActionInfoBuilder
                    	   		.createAndroidActionInfoBuilder()
                    	   		.setExecuteParam(params)
                    	       .setMarketParam("referrer=kakaotalklink")
                    	   		.build())
                    	   		.build());
                    	        // The dialog is dismissed only after sendMessage returns without
                    	        // throwing; a KakaoParameterException leaves it open.
                    	        kakaoLink.sendMessage(link.build(), getActivity());      
                    	        dialogBuilder.dismiss();
                    	} catch (KakaoParameterException e) {
							e.printStackTrace();
                    	}
                    
                    // The analytics hit runs on its own thread, and it runs even when building or
                    // sending the link threw.
                    new Thread(new Runnable() {
        				public void run() {
        					Common.hitAnaytics(getActivity(), msg);
        				}
        			}).start();
                }
            }
        };

        radioButton1.setOnClickListener(radioClickListener);
        radioButton2.setOnClickListener(radioClickListener);
        radioButton3.setOnClickListener(radioClickListener);
        radioButton4.setOnClickListener(radioClickListener);
    }
    
	private void getShortenURL () {
		// Reply codes in msg.arg1: 200 means the short URL is in the bundle under "shortenUrl",
		// and -1 means the request or parsing failed.
		shortenUrlhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 200 shares the short URL; a failure (-1) is told to the user.
				switch(msg.arg1) {
				case 200:
				{
					final String shortenUrl = msg.getData().getString("shortenUrl");
					viaShortenUrlShareShop(shortenUrl);
					break;
				}
				case -1:
					Common.makeToastToTopCenter(getActivity(), getString(R.string.NETWORK_ERROR_MSG), Toast.LENGTH_SHORT);
					break;
				}
			}  	
		};
		
		// The request runs off the UI thread, and the result comes back only through
		// shortenUrlhandler.sendMessage.
		new Thread(new Runnable() {
			@Override
			public void run() {
	        	
	        	MargoHttpClient client = new MargoHttpClient();
	        	// The long URL to shorten points at the share landing page. Here the position
	        	// comes from the activity intent's "position" extra (default -1), not from the
	        	// area code as in the Kakao share.
	        	client.setParam("url", Constant.DELICIOUS_DATA_HOST + "/intro/HookupShared.do?shopId=" + data.getId() 
	        			+ "&position=" + getActivity().getIntent().getExtras().getInt("position", -1)
		        			+ "&shareType=" + Common.SHARE_TYPE_SHOP_DETAIL);
	        	String url = Constant.DELICIOUS_DATA_HOST + "/intro/getShortURL.do";
	
				// A plain Message with arg1 0 would match neither case in handleMessage, so both
				// paths below set arg1 before it is sent.
				Message msg = new Message();
	        	try {
	        		String result = client.postForString(url);
	        		
	        		// 응답 JSON에서 SHORT_URL 값을 꺼낸다
	        		String shortenUrl = (String) Utils.JSONStringToMap(result).get("SHORT_URL");
	        		
	        		// This Bundle named data hides the ShopBean field for the rest of run(); the
	        		// shop id above was read before it, from the field.
	        		Bundle data = new Bundle();
	        		data.putString("shortenUrl", shortenUrl);
	        		msg.setData(data);
	        		msg.arg1= 200;
	        		
	        	} catch ( Exception e ) {
	        		e.printStackTrace();
	        		msg.arg1 = -1; 		
	        	}
	        	
	        	// Sent after both success and failure, so the handler always hears back from each
	        	// request.
	        	shortenUrlhandler.sendMessage(msg);
			}
		}).start();
	}
	
	private void viaShortenUrlShareShop(String shortUrl) {
		String url = shortUrl;
		
		// A plain-text ACTION_SEND with the shop name as subject and the description, address and
		// short URL as body; the system picks the receiving app.
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, data.getName());
		intent.putExtra(android.content.Intent.EXTRA_TEXT, 
        		"\n(별) " + data.getDescription() + "\n"
				+ "주소: " + data.getAddress() + "\n"
				+ "먹으러 가자~ 맛있는 부산!\n"
				+ "※가게페이지 : \n"
				+ url);
		startActivity(intent);
	}
    
    /**
     * A confirm dialog: agree opens the route in the map app when its package is installed,
     * otherwise in WebviewActivity; disagree just cancels. An empty address is replaced by a
     * generic destination text.
     */
    public void showWaySearch() {
        String message = "";
        if (!data.getAddress().equals("")) {
            message = getString(R.string.DONT_USE_LOCATION) + " \n" + data.getAddress() + getString(R.string.WANT_TO_GO);
        } else {
            message = getString(R.string.DONT_USE_LOCATION) + " \n" + getString(R.string.MAP_DESTINATION) + getString(R.string.WANT_TO_GO);
        }
        AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
        alert.setMessage(message);
        alert.setButton(getString(R.string.BTN_AGREE),
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // The flag is cleared before either route path starts, so the next address
                        // tap opens MapActivity again.
                        isEnterViaDaumMap = false; // 다음 지도 어플을 띄운 후에 초기화

                        PackageManager packageManager = getActivity().getPackageManager();
                        try {
                            // Throws when the map app is missing, which sends control to the catch
                            // block and its browser route; any failure in starting the intent
                            // lands there too.
                            packageManager.getApplicationInfo("com.nhn.android.nmap", PackageManager.GET_META_DATA);

                            //네이버 맵 어플이 존재하면 어플로 길찾기 수행
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // The DEFAULT and BROWSABLE categories let the custom-scheme URL be
                            // resolved by the app that registers it.
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);

                            String url = getPathFindingUrlForNaverApp();
                            intent.setData(Uri.parse(url));

                            startActivity(intent);
                        } catch (Exception e) {
                            // 네이버 맵 어플이 존재하지 않으면 브라우저로 길찾기 수행
                            String url = getPathFindingUrlForNaverBrowser();

                            // The browser route opens inside the app's own WebviewActivity, with
                            // the shop name as its title extra.
                            Intent intent = new Intent(getActivity(), WebviewActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("shopName", data.getName());
                            intent.putExtra("isUseChromeClient",false);
                            startActivity(intent);
                            Common.trasitionToNext(getActivity());
                        }
                    }
                });
        alert.setButton2(getString(R.string.BTN_DISAGREE),
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        alert.setTitle(data.getName());
        alert.setIcon(R.drawable.ic_launcher_144);
        alert.show();

    }

    /**
     * Builds the app-scheme route URL with the shop's coordinates and encoded name as the end
     * point. The start point is added only when a cached location exists.
     */
    private String getPathFindingUrlForNaverApp() {
        String url = "";

        // A null cached location makes getLatitude throw a NullPointerException; the catch shows a
        // notice and leaves the start point out.
        Location location = BlurCatsLocationManager.getInstance(getActivity()).getLocationByCache();
        Double currentLat;
        Double currentLng;
        try {
            currentLat = location.getLatitude();
            currentLng = location.getLongitude();
        } catch (Exception e) {
            e.printStackTrace();
            Common.makeToastToTopCenter(getActivity(), getString(R.string.NOT_AVAILABLE_LOCATION_SERVICE) , Toast.LENGTH_LONG);
            // 위치정보를 받을 수 없음
            currentLat = null;
            currentLng = null;
        }

        String targetLat = data.getF_lat();
        String targetLng = data.getF_lng();

        // Fixed route options for the app scheme, appended in this order; the end point always
        // follows.
        url += "navermaps://?app=Y";
        url += "&version=7";
        url += "&appMenu=route";
        url += "&menu=route";
        url += "&pathType=1";
        url += "&dtPathType=0";
        url += "&transPathType=0";
        url += "&isInterCity=false";
        // With a location at latitude 35.1 and longitude 129.0, this appends
        // "&slng=129.0&slat=35.1" followed by the start label.
        if (currentLat != null) {
            url += "&slng="+ currentLng;
            url += "&slat="+ currentLat;
            url += "&sText=내위치";
        }
        url += "&elng="+ targetLng;
        url += "&elat="+ targetLat;
        // Only the shop name is URL-encoded; the coordinates are appended as the strings stored in
        // the bean.
        url += "&eText="+ Uri.encode(data.getName());

        return url;
    }

    /**
     * The same route as the app version, for the mobile web viewer: x takes longitude and y takes
     * latitude, for both the end and the optional start.
     */
    private String getPathFindingUrlForNaverBrowser() {
        String url = "";

        Location location = BlurCatsLocationManager.getInstance(getActivity()).getLocationByCache();
        Double currentLat;
        Double currentLng;
        try {
            currentLat = location.getLatitude();
            currentLng = location.getLongitude();
        } catch (Exception e) {
            e.printStackTrace();
            Common.makeToastToTopCenter(getActivity(), getString(R.string.NOT_AVAILABLE_LOCATION_SERVICE) , Toast.LENGTH_LONG);
            // 위치정보를 받을 수 없음
            currentLat = null;
            currentLng = null;
        }

        String targetLat = data.getF_lat();
        String targetLng = data.getF_lng();

        // The end point (name, ex, ey) is always present; the sx, sy and sname start block depends
        // on the cached location above.
        url += "http://m.map.naver.com/viewer/route.nhn";
        url += "?ename="+ Uri.encode(data.getName());
        url += "&ex="+ targetLng;
        url += "&ey="+ targetLat;
        if (currentLat != null) {
            url += "&sx="+ currentLng;
            url += "&sy="+ currentLat;
            url += "&sname=내위치";
        }

        return url;
    }
    
	/**
	 * Adds one clickable "#tag" TextView to tagsLayout for each tag, in list order; each one
	 * starts a keyword search.
	 */
	public void setTags(List<String> tags) {
		System.out.println("#################"+" tag");
		for(String tag : tags){
			TextView tv = new TextView(mContext);
			System.out.println("tag : " +tag);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 10, 0, 10);
            tv.setLayoutParams(lp);
            tv.setTextColor(getResources().getColor(R.color.red_alpha_66));
            tv.setBackgroundColor(Color.TRANSPARENT);
            tv.setTextSize(16);
            tv.setText("#" + tag);
            tv.setPadding(10, 10, 10, 0);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The enhanced-for variable is captured by the listener, so each view searches
                    // for its own tag.
                    search(tag);
                }
            });
            // The params passed to addView replace those set with setLayoutParams above, so the
            // child ends up with the 5 x 5 params.
            tagsLayout.addView(tv, new ViewGroup.LayoutParams(5, 5));
        }
	}
	
	/**
	 * Opens SearchedListActivity with the tag under the "keyword" extra, then plays the forward
	 * transition.
	 */
	private void search(String tag){
		Intent intent = new Intent(mContext, SearchedListActivity.class);
		Bundle b = new Bundle();
		b.putString("keyword", tag);
		intent.putExtras(b);
		startActivity(intent);
		Common.trasitionToNext(getActivity());
	}
}
