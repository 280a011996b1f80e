/*
 * Binds a list of top-ranked shops to rows of listview_shop_ranking_list. The constructor stores
 * the list, and init builds two parallel structures in data order: shop ids for getItemByShopId
 * and the first image path of each shop for the thumbnail. getView reuses rows through
 * ShopRankingListHolder and picks the count and icon by the ranking type. It computes distance
 * from a location cached on the first bind and marks the first three rows with medal drawables.
 */
package com.alletix.deliciousbusan.adapter;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alletix.deliciousbusan.R;
import com.alletix.deliciousbusan.bean.ShopBean;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.common.Constant;
import com.alletix.deliciousbusan.contents.BlurCatsLocationManager;
import com.alletix.deliciousbusan.imageLoader.UniversalImageLoaderManager;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class ShopRankingListAdapter extends BaseAdapter {
	public static ShopBean currentData;

	private LayoutInflater lInflater;
	private int rankingType;

	private ArrayList<ShopBean> data;
	/**
	 * Shop ids in data order, so an id's index here is its row position.
	 */
	private List<Integer> shopIdList;

	/**
	 * First image path per row, or null when the shop has no image.
	 */
	private String[] images;

	private Context mContext;
	/**
	 * Fetched on the first getView and then kept for every later row.
	 */
	private Location location;

	public ShopRankingListAdapter(Context mContext, ArrayList<ShopBean> data, int rankingType) {
		lInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.data = new ArrayList<ShopBean>();
		this.mContext = mContext;
		this.rankingType = rankingType;
		shopIdList = new ArrayList<Integer>();
		this.data = data;
		init();
	}

	private void init() {
		images = new String[data.size()];
		for (int i = 0; i < data.size(); i++) {
			shopIdList.add(data.get(i).getId());

			String f_pic = data.get(i).getImgPath();
			// An empty path stores null for that row.
			if (f_pic.equals("")) {
				images[i] = null;
			} else {
				String imageName;
				// Only the first comma-separated name is used; e.g. "a.jpg,b.jpg" gives "a.jpg".
				StringTokenizer picTokenizer = new StringTokenizer(f_pic, ",");
				if (picTokenizer.hasMoreTokens()) {
					imageName = picTokenizer.nextToken();
					images[i] = imageName;
				} else if (!f_pic.equals("")) {
					imageName = f_pic;
					images[i] = imageName;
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
		// Also records the item in ShopListAdapter.currentData each time a row is looked up.
		ShopListAdapter.currentData = data.get(position);
		return data.get(position);
	}

	public int getItemByShopId(int shopId) {
		int indexOf = 0;
		try {
			// indexOf returns -1 when the id is not in the list.
			indexOf = shopIdList.indexOf(shopId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return indexOf;
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopRankingListHolder flh;

		// Null until the first bind; if the cache also yields null, the distance step below throws
		// and is caught.
		if (location == null) {
			location = BlurCatsLocationManager.getInstance(mContext).getLocationByCache();
		}

		ShopBean vo = data.get(position);

		if (convertView == null) {
			convertView = lInflater.inflate(R.layout.listview_shop_ranking_list, null);
			flh = new ShopRankingListHolder();

			// 분류
			flh.iv_festival = (ImageView) convertView.findViewById(R.id.iv_month_listview);
			flh.new_shop_icon = (ImageView) convertView.findViewById(R.id.new_shop_icon);
			flh.rankingImage = (ImageView) convertView.findViewById(R.id.rankingImage);

			// 간판명
			flh.tv_name = (TextView) convertView.findViewById(R.id.tv_month_listview_name);
			// 간판멘트
			flh.tv_desc = (TextView) convertView.findViewById(R.id.tv_month_listview_desc);
			// 간판위치
			flh.tv_location = (TextView) convertView.findViewById(R.id.tv_month_listview_location);

			flh.iv_festival.setTag(position);

			flh.tv_distance = (TextView) convertView.findViewById(R.id.tv_month_listview_distance);
			flh.ranking_item_count = (TextView) convertView.findViewById(R.id.ranking_item_count);
			flh.tv_distance.setTypeface(Constant.typeFaceLight);
			flh.tv_location.setTypeface(Constant.typeFaceLight);
			flh.ranking_item_count.setTypeface(Constant.typeFaceLight);

			// Set in both branches because a recycled row may still show the icon from another
			// shop; INVISIBLE keeps its space in the layout.
			if (vo.getNewShop() != null && "Y".equals(vo.getNewShop())) {
				flh.new_shop_icon.setVisibility(View.VISIBLE);
			} else {
				flh.new_shop_icon.setVisibility(View.INVISIBLE);
			}
			convertView.setTag(flh);
		} else {
			flh = (ShopRankingListHolder) convertView.getTag();

			if (vo.getNewShop() != null && "Y".equals(vo.getNewShop())) {
				flh.new_shop_icon.setVisibility(View.VISIBLE);
			} else {
				flh.new_shop_icon.setVisibility(View.INVISIBLE);
			}
		}

		// The ranking type decides which count and icon are shown; a type matching none of the
		// three leaves the field as it was.
		if (rankingType == Common.CALL_BY_TOP10_BY_HIT) {
			flh.ranking_item_count.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_view_for_main, 0, 0, 0);
			flh.ranking_item_count.setText(vo.getHitCount() + "");
		} else if (rankingType == Common.CALL_BY_TOP10_BY_LIKE) {
			flh.ranking_item_count.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_like_on_for_main, 0, 0, 0);
			flh.ranking_item_count.setText(vo.getLikeCount() + "");
		} else if (rankingType == Common.CALL_BY_TOP10_BY_FOVORITE) {
			flh.ranking_item_count.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_favorite_on_for_main, 0, 0,
					0);
			flh.ranking_item_count.setText(vo.getFavoriteCount() + "");
		}

		// set data
		String desc = vo.getDescription();

		flh.tv_name.setText(vo.getName());

		// A nonempty description is shown in double quotes; otherwise a single space keeps the
		// text view filled.
		if (desc != null && !"".equals(desc)) {
			flh.tv_desc.setText("\"" + desc + "\"");
		} else {
			flh.tv_desc.setText(" ");
		}

		flh.tv_location.setText(vo.getAddress());
		flh.iv_festival.setTag(Integer.valueOf(position));

		UniversalImageLoaderManager.displayImage(mContext, images[position], flh.iv_festival);

		// Cleared first so a failed or null distance leaves no text from a recycled row.
		flh.tv_distance.setText("");
		try {
			Double currentLat = location.getLatitude();
			Double currentLng = location.getLongitude();

			// Longitude is passed before latitude for both the current point and the shop.
			String distance = Common.getDistance("" + currentLng, "" + currentLat, vo.getF_lng(), vo.getF_lat());
			if (distance != null)
				flh.tv_distance.setText(" " + distance + " Km");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 일단 이미지 지우고
		flh.rankingImage.setImageDrawable(null);
		// Only positions 0 to 2 get a medal; the image was cleared above so a recycled top row
		// does not carry its medal down the list.
		if (position == 0) {
			flh.rankingImage.setImageResource(R.drawable.rank_1);
		} else if (position == 1) {
			flh.rankingImage.setImageResource(R.drawable.rank_2);
		} else if (position == 2) {
			flh.rankingImage.setImageResource(R.drawable.rank_3);
		}

		return convertView;
	}
}
