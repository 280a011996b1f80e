/*
 * Keeps a menu row's name, price and rating views for reuse across rows.
 */
package com.alletix.deliciousbusan.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 메뉴판 항목을 담는다. 
 *
 */
class MenuListHolder {
    public TextView menuNameText;
    public TextView priceText;
    public ImageView ratingImg;
}
