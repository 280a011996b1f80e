/*
 * Holds one shop-list row's child views, filled once when the row is inflated and kept in its tag
 * so a recycled row is refilled without new lookups.
 */
package com.alletix.deliciousbusan.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

/**
 *  맛집 관련 리스트 Holder
 *
 */
class ShopListHolder {

	public Bitmap bt;
	public ImageView iv_festival;
	public ImageView new_shop_icon;
	public ImageView updated_shop_icon;
	
	public TextView  tv_name;
	public TextView  tv_desc;
	public TextView  tv_d_day;
	public TextView  tv_distance;
	public TextView  tv_review_count;
	public TextView  tv_like_count;
	public TextView  tv_hit_count;
	public TextView  tv_location;
	
	
	public String  d_Day;
	

}
