/*
 * Shows the detail screen for one shop, read as a ShopBean from the fragment arguments under
 * "data": an image pager with dot indicators, five text fields, and call and map buttons.
 * onCreateView inflates the layout, then runs init, setLayout and addListener in that order,
 * because setLayout writes into the TextView array and addListener uses the buttons, and init
 * fills both. init splits the image path into URLs and builds the pager, whose page changes drive
 * selectMenuData to move the highlighted dot. onClick then opens the dialer, a toast, a
 * no-location dialog or MapActivity, depending on the button and the shop's data.
 */
package com.alletix.deliciousbusan.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.alletix.deliciousbusan.R;
import com.alletix.deliciousbusan.adapter.ShopImageViewPagerAdapter;
import com.alletix.deliciousbusan.bean.ShopBean;
import com.alletix.deliciousbusan.common.Constant;
import com.alletix.deliciousbusan.common.Utils;
import com.alletix.deliciousbusan.contents.MapActivity;
import com.alletix.deliciousbusan.sherlock.RoomDetailActivity;

import java.util.StringTokenizer;

public class RoomDetailFragment extends Fragment implements View.OnClickListener {

	private AdView adView = null;

	private ShopBean data;
	private ViewPager viewPager;
	private View mainView;

	private Button bt_map, bt_call;
	/**
	 * One full image URL per pager page, built in init from the comma-separated image path.
	 */
	private String[] imageNames;

	private LinearLayout indexLayout;
	private ShopImageViewPagerAdapter imageAdapter;
	private TextView[] textView;
	private Context mContext;

	/**
	 * The order fixes the index used in setLayout: 0 description, 1 address, 2 opening time, 3
	 * parking, 4 extra info.
	 */
	private int[] textIDs = { R.id.tv_shop_description, R.id.tv_shop_address, R.id.tv_shop_time,
			R.id.tv_shop_parking, R.id.tv_shop_etc_info };

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must be created with arguments holding a ShopBean under "data"; every later
		// step reads from this bean.
		data = (ShopBean) getArguments().get("data");

		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mainView = inflater.inflate(R.layout.listview_room_detail, container, false);
		init();
		setLayout();
		addListener();

		return mainView;
	}

	private void init() {
		// StringTokenizer drops empty tokens, so "a.jpg,,b.jpg" gives two names, each prefixed
		// with ROOM_IMAGE_HOST; an empty path gives zero names, and the pager section is then
		// removed.
		StringTokenizer stringTt = new StringTokenizer(data.getImgPath(), ",");
		int picSize = stringTt.countTokens();
		imageNames = new String[picSize];
		for (int j = 0; j < picSize; j++) {
			imageNames[j] = Constant.ROOM_IMAGE_HOST + stringTt.nextToken();
		}

		textView = new TextView[textIDs.length];
		for (int j = 0; j < textIDs.length; j++) {
			textView[j] = (TextView) mainView.findViewById(textIDs[j]);
		}

		bt_map = (Button) mainView.findViewById(R.id.bt_festival_contents_mapview);

		bt_call = (Button) mainView.findViewById(R.id.tv_shop_callToShop);

		setShopImageViewPager();

	}

	private void setShopImageViewPager() {

		// indicator
		indexLayout = (LinearLayout) mainView.findViewById(R.id.indexLayout);

		viewPager = (ViewPager) mainView.findViewById(R.id.viewPager);

		// One indicator dot is added per image, so the dot count always equals the page count that
		// selectMenuData indexes into.
		if (null != imageNames && imageNames.length > 0) {
			for (int i = 0; i < imageNames.length; i++) {
				TextView tv_indicator = new TextView(mContext);
				tv_indicator.setLayoutParams(new LinearLayout.LayoutParams(

				Utils.convertToPixel(mContext, 11), Utils.convertToPixel(mContext, 11)));
				tv_indicator.setGravity(Gravity.CENTER);
				tv_indicator.setTextColor(Color.parseColor("#DDDDDD"));
				tv_indicator.setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_off));
				indexLayout.addView(tv_indicator);
				// The margins are set on the params already attached by addView and are raw
				// pixels, while the 11 dot size was converted from dp.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_indicator.getLayoutParams();
				params.leftMargin = 8;
				params.rightMargin = 8;
				tv_indicator.setLayoutParams(params);
			}

			// viewpager
			int width = Utils.getDeviceSize(mContext)[0];
			// The pager keeps a 4:3 ratio of the screen width, e.g. a width of 1080 gives a height
			// of 810.
			int height = width * 3 / 4;
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
			viewPager.setLayoutParams(lp);

			// Asking the host to stop intercepting lets horizontal swipes reach the pager;
			// returning false still lets the pager handle the event, and the cast requires the
			// host to be a RoomDetailActivity.
			viewPager.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					((RoomDetailActivity) mContext).requestDisallowInterceptTouchEvent(true);
					return false;
				}
			});
			// Setting the offscreen limit to the image count keeps every page alive, so swiping
			// back does not rebuild a page.
			viewPager.setOffscreenPageLimit(imageNames.length);
			imageAdapter = new ShopImageViewPagerAdapter(mContext, imageNames, true);
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int pos) {
					selectMenuData(pos);
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
			viewPager.setAdapter(imageAdapter);

			// onPageSelected does not fire for the initial page, so the first dot is lit here.
			selectMenuData(0);
		} else {
			// With no images the whole pager container is removed from the parent, so no empty
			// space is left.
			LinearLayout parent = (LinearLayout) mainView.findViewById(R.id.listview_shop_detail_parent);
			parent.removeView(mainView.findViewById(R.id.listview_shop_detail_viewPager));

		}

	}

	/**
	 * Turns every dot off and then lights the one at index; index must be below the dot count.
	 */
	private void selectMenuData(int index) {

		if (null != imageNames && imageNames.length > 0) {
			for (int i = 0; i < indexLayout.getChildCount(); i++) {
				indexLayout.getChildAt(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_off));
			}
			indexLayout.getChildAt(index).setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_on));
		}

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
		// onDestroyView and onDestroy both release the ad view; the field is nulled after the
		// first release so the second call skips it.
		if (adView != null) {
			adView.destroy();
			adView = null;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (adView != null) {
			adView.destroy();
			adView = null;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	private void setLayout() {
		// A null or empty description shows a single space, otherwise the text is wrapped in
		// double quotes.
		if (data.getDescription() == null || "".equals(data.getDescription())) {
			textView[0].setText(" ");
		} else {
			textView[0].setText("\"" + data.getDescription() + "\"");
		}

		// 주소
		textView[1].setText(data.getAddress());

		// Inserts a colon after two characters, e.g. "1030" becomes "10:30"; a value shorter than
		// two characters shows as "".
		textView[2].setText(splitTime(data.getOpenTime()));
		textView[3].setText(data.getParking());

		// 특이사항
		String etcInfo = parseEtcInfo(data.getEtcInfo());
		textView[4].setText(etcInfo);

	}

	// , 구분으로 오는 여러가지 정보 출력시 parsing 해줌
	private String parseEtcInfo(String original) {

		// Splits on commas and prefixes each part with "- ", joining the parts with newlines, e.g.
		// "Wi-Fi,Pool" becomes "- Wi-Fi\n- Pool"; an empty string stays "".
		if ("".equals(original)) {
			return "";
		} else {

			String[] parsedStr = original.split(",");
			String jumpLine = "";
			StringBuilder sb = new StringBuilder();
			for (String str : parsedStr) {
				sb.append(jumpLine).append("- ").append(str);
				jumpLine = "\n";
			}
			return sb.toString();

		}
	}

	/**
	 * A 10-digit number becomes 3-3-4, e.g. "0511234567" gives "051-123-4567"; an 11-digit number
	 * becomes 3-4-4, and any other length is returned unchanged.
	 */
	private String splitTelNum(String num) {
		String rtn;

		if (num.length() == 10) {
			rtn = num.substring(0, 3) + "-" + num.substring(3, 6) + "-" + num.substring(6);
		} else if (num.length() == 11) {
			rtn = num.substring(0, 3) + "-" + num.substring(3, 7) + "-" + num.substring(7);
		} else {
			rtn = num;
		}

		return rtn;
	}

	private String splitTime(String str) {
		String result = "";
		try {
			result = str.substring(0, 2) + ":" + str.substring(2);
		} catch (Exception e) {
		}
		return result;
	}

	private void addListener() {
		bt_map.setOnClickListener(this);
		bt_call.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// Only the two buttons wired in addListener reach this switch.
		switch (v.getId()) {

		case R.id.tv_shop_callToShop:
			// NO_TEL_NUMBER marks a shop with no number. ACTION_DIAL only opens the dialer and places no
			// call.
			if (data.getTelNum() == null || Constant.NO_TEL_NUMBER.equals(data.getTelNum())) {
				makeToastToTopCenter(getString(R.string.DONT_ASK_TO_PHONE), Toast.LENGTH_SHORT);

			} else {
				Intent in = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getTelNum()));
				startActivity(in);
			}
			break;
		case R.id.bt_festival_contents_mapview:
			// An empty latitude means no location, so a non-cancelable dialog whose button only
			// closes it is shown; otherwise the whole bean goes to MapActivity under "data".
			if (data.getF_lat().equals("")) {
				AlertDialog.Builder alt_d = new AlertDialog.Builder(mContext);
				alt_d.setMessage(getText(R.string.NO_LOCATION_DATA)).setCancelable(false)
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});
				AlertDialog alert = alt_d.create();
				alert.setTitle(getText(R.string.title_activity_main));
				alert.setIcon(R.drawable.ic_launcher_144);
				alert.show();
			} else {

				Intent mapIntent = new Intent(mContext, MapActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("data", data);
				mapIntent.putExtras(b);
				startActivity(mapIntent);
			}

			break;
		default:
			break;

		}
	}

	private void makeToastToTopCenter(String message, int during) {
		Toast toast = Toast.makeText(getActivity(), message, during);
		// The toast sits top-centre, pushed down by a third of this fragment's view height, e.g.
		// 900 px tall gives a 300 px offset.
		toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, mainView.getHeight() / 3);

		toast.show();

	}
}
