package com.alletix.deliciousbusan.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alletix.deliciousbusan.imageLoader.RoundedImageView;

/**
 * Holds the views of one reply row so a recycled row does not repeat its view lookups.
 */
class FestivalReplayHolder {
    
    public TextView tv_nickName;
    public TextView tv_date;
    public TextView bt_reply_delete;
    public TextView tv_content;
    public RoundedImageView avatar;
    
    /*블라인드 처리된 상태정보를 담당하는 뷰*/
    public LinearLayout ll_blind;
    
    /*보여지는 상태의 뷰*/
    public LinearLayout ll_visible;
    
    /*블라인드 처리한 답글을 보여지는 처리하는 담당 버튼*/
    public Button bt_reply_visible;
}
