/*
 * Caches a recent-review row's child views so recycled rows skip repeated findViewById lookups.
 */
package com.alletix.deliciousbusan.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RecentReviewListHolder {
    public ImageView shopImage;
    public ImageView avatarImage;
    public TextView reviewerNickName;
    public TextView content;
    public TextView pastTime;
}
