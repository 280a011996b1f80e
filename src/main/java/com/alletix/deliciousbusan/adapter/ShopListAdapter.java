/*
 * Binds a list of ShopBean shops to shop-list rows and opens the detail screen when a row is
 * clicked. The constructor indexes the list once: it records each shop id for getItemByShopId and
 * picks the first comma-separated image path per shop, so both stay as computed at construction.
 * getView fills a new or recycled row, adding a distance from a device location that is cached on
 * first use. A click bumps the hit count on screen and in the bean, hands the row's like and
 * review views to ShopListActivity, and starts ShopDetailActivity with the shop.
 */
package com.alletix.deliciousbusan.adapter;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alletix.deliciousbusan.R;
import com.alletix.deliciousbusan.bean.ShopBean;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.common.Constant;
import com.alletix.deliciousbusan.contents.BlurCatsLocationManager;
import com.alletix.deliciousbusan.imageLoader.UniversalImageLoaderManager;
import com.alletix.deliciousbusan.sherlock.ShopDetailActivity;
import com.alletix.deliciousbusan.sherlock.ShopListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * 맛집 리스트 Adapter
 * 
 */
public class ShopListAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {

	/**
	 * Set by every getItem call, so it holds the most recently requested shop; after a click that
	 * is the clicked one.
	 */
	public static ShopBean currentData;
	private Context mContext;
	private ArrayList<ShopBean> data = new ArrayList<ShopBean>();
	private LayoutInflater lInflater = null;
	/**
	 * Index-aligned with data: the first image path of each shop, or null when its path is empty.
	 */
	private String[] images;
	private Handler[] handlers;
	/**
	 * Shop ids in list order, so an id's index equals its row position.
	 */
	private List<Integer> shopIdList;

	/**
	 * 맛집 리스트 Adapter
	 * 
	 * @param mContext
	 * @param data
	 */
	public ShopListAdapter(Context mContext, ArrayList<ShopBean> data) {

		lInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.data = new ArrayList<ShopBean>();

		this.mContext = mContext;
		shopIdList = new ArrayList<Integer>();
		this.data = data;

		init();
	}

	private void init() {

		StringTokenizer picTokenizer;

		// Sized from the list as it is now; getView reads images by row position, so rows must
		// stay within this size.
		images = new String[data.size()];
		handlers = new Handler[data.size()];

		for (int i = 0; i < data.size(); i++) {
			shopIdList.add(data.get(i).getId());

			// 콤마로 구분된 이미지 목록 중 첫번째 이미지를 셋팅
			String f_pic = data.get(i).getImgPath();

			// An empty path leaves a null image; otherwise the text before the first comma is
			// used, e.g. "a.jpg,b.jpg" gives "a.jpg".
			if (f_pic.equals("")) {
				images[i] = null;
			} else {
				picTokenizer = new StringTokenizer(f_pic, ",");
				if (picTokenizer.hasMoreTokens()) {
					String imageName = picTokenizer.nextToken();
					images[i] = imageName;
				} else {
					// Reached when the path holds only commas, such as ",", which yields no
					// tokens; the whole string is then stored as it is.
					if (!(f_pic.equals(""))) {
						images[i] = f_pic;
					}
				}
			}
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public ShopBean getItem(int position) {

		// Records the shop in the static currentData as a side effect of every lookup, including
		// those made by onItemClick.
		currentData = data.get(position);
		return data.get(position);
	}

	/**
	 * 맛집 고유번호로 리스트 Index return
	 * 
	 * @param shopId
	 * @return
	 */
	public int getItemByShopId(int shopId) {

		int ret = 0;
		try {
			// indexOf boxes the id and compares by equals, returning -1 when no shop has it; e.g.
			// ids [7, 12] and id 12 give 1.
			ret = shopIdList.indexOf(shopId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// The location is read from the cache only while none is held; once one is found, every
		// later row uses that same value.
		if (location == null) {
			location = BlurCatsLocationManager.getInstance(mContext).getLocationByCache();
		}

		ShopBean vo = data.get(position);
		ShopListHolder flh;

		// A new row caches its views in a ShopListHolder tag and sets fonts once, while a recycled
		// row reuses that holder. Both branches reset the icons and counts, because a recycled row
		// still shows the previous shop's values.
		if (convertView == null) {
			convertView = lInflater.inflate(R.layout.listview_shop_list,
					null);

			flh = new ShopListHolder();
			flh.iv_festival = (ImageView) convertView
					.findViewById(R.id.iv_month_listview);
			flh.new_shop_icon = (ImageView) convertView
					.findViewById(R.id.new_shop_icon);
			flh.updated_shop_icon = (ImageView) convertView
					.findViewById(R.id.updated_shop_icon);
			flh.tv_name = (TextView) convertView
					.findViewById(R.id.tv_month_listview_name);
			flh.tv_desc = (TextView) convertView
					.findViewById(R.id.tv_month_listview_desc);
			flh.tv_location = (TextView) convertView
					.findViewById(R.id.tv_month_listview_location);
			flh.iv_festival.setTag(Integer.valueOf(position));
			flh.tv_distance = (TextView) convertView
					.findViewById(R.id.tv_month_listview_distance);
			flh.tv_review_count = (TextView) convertView
					.findViewById(R.id.tv_month_listview_review_cnt);
			flh.tv_like_count = (TextView) convertView
					.findViewById(R.id.tv_month_listview_like_cnt);
			flh.tv_hit_count = (TextView) convertView
					.findViewById(R.id.tv_month_listview_hit_cnt);
			
			
			// 폰트 지정
			flh.tv_distance.setTypeface(Constant.typeFaceLight);
			flh.tv_location.setTypeface(Constant.typeFaceLight);
			flh.tv_review_count.setTypeface(Constant.typeFaceLight);
			flh.tv_like_count.setTypeface(Constant.typeFaceLight);
			flh.tv_hit_count.setTypeface(Constant.typeFaceLight);
			
			// NEW | UPDATE Icon
			if (vo.getNewShop() != null && "Y".equals(vo.getNewShop())) {
				flh.new_shop_icon.setVisibility(View.VISIBLE);
				flh.updated_shop_icon.setVisibility(View.INVISIBLE);
			} else if (vo.getUpdatedShop() != null && "Y".equals(vo.getUpdatedShop())) {
				flh.new_shop_icon.setVisibility(View.INVISIBLE);
				flh.updated_shop_icon.setVisibility(View.VISIBLE);
			}else {
				flh.new_shop_icon.setVisibility(View.INVISIBLE);
				flh.updated_shop_icon.setVisibility(View.INVISIBLE);
			}

			// 리뷰
			if (vo.getReviewCount() > 0) {
				flh.tv_review_count.setText(vo.getReviewCount() + "");
				flh.tv_review_count.setVisibility(View.VISIBLE);
			} else {
				flh.tv_review_count.setVisibility(View.INVISIBLE);
			}

			// 좋아요
			flh.tv_like_count.setText(vo.getLikeCount() + "");

			// 조회수
			flh.tv_hit_count.setText(vo.getHitCount() + "");

			convertView.setTag(flh);
		} else {
			flh = (ShopListHolder) convertView.getTag();

			// NEW | UPDATE Icon
			if (vo.getNewShop() != null && "Y".equals(vo.getNewShop())) {
				flh.new_shop_icon.setVisibility(View.VISIBLE);
				flh.updated_shop_icon.setVisibility(View.INVISIBLE);
			} else if (vo.getUpdatedShop() != null && "Y".equals(vo.getUpdatedShop())) {
				flh.new_shop_icon.setVisibility(View.INVISIBLE);
				flh.updated_shop_icon.setVisibility(View.VISIBLE);
			}else {
				flh.new_shop_icon.setVisibility(View.INVISIBLE);
				flh.updated_shop_icon.setVisibility(View.INVISIBLE);
			}

			// 리뷰
			if (vo.getReviewCount() > 0) {
				flh.tv_review_count.setText(vo.getReviewCount() + "");
				flh.tv_review_count.setVisibility(View.VISIBLE);
			} else {
				flh.tv_review_count.setVisibility(View.INVISIBLE);
			}

			// 좋아요
			flh.tv_like_count.setText(vo.getLikeCount() + "");

			// 조회수
			flh.tv_hit_count.setText(vo.getHitCount() + "");
		}

		String desc = vo.getDescription();
		flh.tv_name.setText(vo.getName());

		// A null or empty description becomes a single space instead of a pair of empty quotes.
		if (desc != null && !"".equals(desc)) {
			flh.tv_desc.setText("\"" + desc + "\"");
		} else {
			flh.tv_desc.setText(" ");
		}

		flh.tv_location.setText(vo.getAddress());

		// Retagged on every bind, since a recycled row's image view still carries the tag of an
		// earlier position.
		flh.iv_festival.setTag(Integer.valueOf(position));
		UniversalImageLoaderManager.displayImage(mContext, images[position], flh.iv_festival);

		// 거리 계산
		flh.tv_distance.setText("");
		try {
			if (location != null) {
				Double currentLat = location.getLatitude();
				Double currentLng = location.getLongitude();
				// Coordinates go in as strings built by concatenation, longitude first for both
				// the device and the shop; a non-null result is shown with a Km suffix.
				String distance = Common.getDistance("" + currentLng, "" + currentLat,
						vo.getF_lng(), vo.getF_lat());
				if (distance != null) {
					flh.tv_distance.setText(" " + distance + " " + "Km");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		try {
			// Walks the row by child index: child 4's child 1 holds three text views, the first
			// incremented below and the other two handed to ShopListActivity. Any change to
			// listview_shop_list's structure breaks these casts, which the catch below absorbs.
			ViewGroup vg0 = (ViewGroup) view;
			ViewGroup vg1 = (ViewGroup) vg0.getChildAt(4);
			ViewGroup vg2 = (ViewGroup) vg1.getChildAt(1);
			ViewGroup vg3 = (ViewGroup) vg0.getChildAt(0);
			ImageView iv = (ImageView) vg3.getChildAt(0);

			TextView tv1 = (TextView) vg2.getChildAt(0);
			ShopListActivity.selectedLikeTextView = (TextView) vg2.getChildAt(1);
			ShopListActivity.selectedReviewTextView = (TextView) vg2.getChildAt(2);

			// Parses and increments the shown number so the row reflects the click without a
			// rebind, e.g. "41" becomes "42". A non-numeric text throws here, which skips the bean
			// update too.
			tv1.setText((Integer.parseInt(tv1.getText().toString()) + 1) + "");

			// Hit Count +1
			getItem(position).setHitCount(getItem(position).getHitCount() + 1);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs even if the view walk above failed, passing the clicked shop bean and the food shop
		// type.
		Intent intent = new Intent(mContext, ShopDetailActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("data", getItem(position));
		b.putInt("shopType", Common.SHOP_TYPE_FOOD);
		intent.putExtras(b);
		mContext.startActivity(intent);
	}

	/**
	 * Cached device location shared by all rows; only getView fills it, and only while it is null.
	 */
	private Location location;
}
