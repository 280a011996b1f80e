/*
 * Holds the views of one ranking list row so ShopRankingListAdapter can rebind a recycled row
 * without looking its views up again; the adapter stores it as the row's tag.
 */
package com.alletix.deliciousbusan.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

class ShopRankingListHolder {
	public ImageView iv_festival;
	// 배지
	public ImageView new_shop_icon;

	// 구분아이콘
	public ImageView rankingImage;

	// 이벤트명
	public TextView tv_name;

	// 이벤트멘트
	public TextView tv_desc;

	// 사진이미지
	public Bitmap bt;

	// D_DAY 미노출
	public TextView tv_d_day;

	public TextView ranking_item_count;

	public TextView tv_location;

	public TextView tv_distance;

	public String d_Day;
}
