/*
 * Holds one SearchShopListAdapter row's views, stored as its tag; shop rows also use the new-shop
 * icon, ad rows the tel view.
 */
package com.alletix.deliciousbusan.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

class SearchShopListHolder {
    public Bitmap bt;
    public TextView tv_d_day, tel;
    public String d_Day;
    public ImageView iv_festival, new_shop_icon;
    public TextView tv_location;
    public TextView tv_name;
    public TextView tv_desc;
    public TextView tv_distance;
    public TextView tv_review_count;

}
