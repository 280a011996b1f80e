/*
 * Turns a list of ReviewBean into review rows, reusing each inflated row through a
 * FestivalReplayHolder kept in the row's tag. Review text and date pass through getEscape, which
 * restores escaped slashes and quotes and paints the text between "(ni:" and ":ck)" magenta. The
 * name shown is the nickname, or the user id up to '@' when the nickname is null or empty. The
 * nickname given to the constructor, compared with each review's user id, picks the action button:
 * delete on the user's own reviews, report on others, hidden when it is null or empty. The
 * caller's click listeners read the position and user id from the button's tags.
 */
package com.alletix.deliciousbusan.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alletix.deliciousbusan.R;
import com.alletix.deliciousbusan.bean.ReviewBean;
import com.alletix.deliciousbusan.imageLoader.FullImageViewPagerActivity;
import com.alletix.deliciousbusan.imageLoader.RoundedImageView;
import com.alletix.deliciousbusan.imageLoader.UniversalImageLoaderManager;

import java.util.List;

public class ReviewAdapter extends BaseAdapter {
    private List<ReviewBean> data;
    private LayoutInflater lInflater;
    /**
     * Compared with each review's user id, not its nickname, to choose between delete and report.
     */
    private String nickname;
    private Context context;
    private android.view.View.OnClickListener onDeleteClickListener, onReportClickListener;

    public ReviewAdapter(Context mContext, List<ReviewBean> data,
            String nickName, android.view.View.OnClickListener onDeleteClickListener, android.view.View.OnClickListener onReportClickListener) {
        this.data = data;
        this.nickname = nickName;
        this.onDeleteClickListener = onDeleteClickListener;
        this.onReportClickListener = onReportClickListener;
        this.lInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = mContext;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public void remove(int position) {
        this.data.remove(position);
        notifyDataSetChanged();
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        FestivalReplayHolder frh = null;
        // The blind-toggle listener is attached only when a row is first inflated; it finds its
        // holder through the button tag that every bind sets again.
        if (convertView == null) {
            convertView = lInflater.inflate(R.layout.listview_review, null);
            frh = new FestivalReplayHolder();
            frh.ll_visible = (LinearLayout) convertView.findViewById(R.id.ll_reply_visible);
            frh.ll_blind = (LinearLayout) convertView.findViewById(R.id.ll_reply_blind);
            frh.tv_content = (TextView) convertView.findViewById(R.id.tv_reply_content);
            frh.tv_nickName = (TextView) convertView.findViewById(R.id.tv_reply_nickname);
            frh.tv_date = (TextView) convertView.findViewById(R.id.tv_reply_date);
            frh.bt_reply_delete = (TextView) convertView.findViewById(R.id.bt_reply_delete);
            frh.bt_reply_visible = (Button) convertView.findViewById(R.id.bt_reply_visible);
            frh.bt_reply_visible.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    FestivalReplayHolder frh = (FestivalReplayHolder) v.getTag();
                    frh.ll_blind.setVisibility(View.GONE);
                    frh.ll_visible.setVisibility(View.VISIBLE);
                }
            });
            frh.avatar = (RoundedImageView) convertView.findViewById(R.id.avatar);
            convertView.setTag(frh);
        } else {
            frh = (FestivalReplayHolder) convertView.getTag();
        }
        ReviewBean rb = data.get(position);

        frh.tv_content.setText(getEscape(rb.getReview()));
        if (rb.getNickName() != null && !"".equals(rb.getNickName())) {
            frh.tv_nickName.setText(rb.getNickName());
        } else {
            try {
                frh.tv_nickName.setText(rb.getUserId().substring(0, rb.getUserId().indexOf("@")));
            } catch (Exception e) {
                frh.tv_nickName.setText(rb.getUserId());
            }
        }

        frh.tv_date.setText(getEscape(rb.getDate()));
        frh.bt_reply_visible.setTag(frh);
        // A null or empty thumbnail path falls back to a fixed drawable URI, so every bind sends
        // the avatar a new image request.
        if (rb.getThumbImgPath() != null && !"".equals(rb.getThumbImgPath())) {
            UniversalImageLoaderManager.displayImage(context, rb.getThumbImgPath(), frh.avatar);
        } else {
            UniversalImageLoaderManager.displayImage(context, "drawable://2130837654", frh.avatar);
        }

        // The handler reads the URL from the avatar's R.id.avatar tag instead of capturing rb;
        // rows without an image clear the listener so a recycled row cannot open the previous
        // row's image.
        if (rb.getImgPath() != null && !"".equals(rb.getImgPath())) {
            frh.avatar.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Intent intent = new Intent(context, FullImageViewPagerActivity.class);
                    Bundle bundle = new Bundle(1);
                    bundle.putString("img_url", (String) v.getTag(R.id.avatar));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        } else {
            frh.avatar.setOnClickListener(null);
        }
        // 로그인한 유저아이디와 리뷰의 유저 아이디가 같으면 삭제버튼, 다르면 신고버튼, 로그인하지 않았으면 숨김
        if (nickname != null && !"".equals(nickname)) {
            if (nickname.equals(rb.getUserId())) {
                // The delete listener gets the position as the plain tag, while the report
                // listener reads the position and reviewer id from keyed tags, so each listener
                // must read its own tag form.
                frh.bt_reply_delete.setTag(position);
                frh.bt_reply_delete.setText(context.getString(R.string.DELETE));
                // Resets the drawables and colour a recycled row may carry.
                frh.bt_reply_delete.setCompoundDrawables(null, null, null, null);
                frh.bt_reply_delete.setTextColor(context.getResources().getColor(R.color.black));
                frh.bt_reply_delete.setOnClickListener(onDeleteClickListener);
                frh.bt_reply_delete.setFocusable(true);
            } else {
                frh.bt_reply_delete.setTag(R.string.SET_TAG_REPORT_POSITION, position);
                frh.bt_reply_delete.setTag(R.string.SET_TAG_REPORT_REVIEWER_EMAIL, rb.getUserId());
                frh.bt_reply_delete.setText(context.getString(R.string.REPORT));
                frh.bt_reply_delete.setTextColor(frh.tv_nickName.getTextColors());
                frh.bt_reply_delete.setOnClickListener(onReportClickListener);
                frh.bt_reply_delete.setFocusable(false);
            }
        } else {
            // The nickname is fixed for the adapter, so either every row hides the button or none
            // does.
            frh.bt_reply_delete.setVisibility(View.GONE);
        }

        frh.avatar.setTag(R.id.avatar, rb.getImgPath());
        return convertView;
    }

    /**
     * 이스케이프처리 하는 메소드
     * 
     * @param String str
     * @return Editable
     */
    private Editable getEscape(String str) {
        // \ & "(%슬러시)
        // " & "(%쌍따옴표)
        String escapeStr = str;

        // Restores the two placeholder tokens written in place of a backslash and a double quote.
        escapeStr = escapeStr.replace("(%슬러시)", "\\");
        escapeStr = escapeStr.replace("(%쌍따옴표)", "\"");
        Editable edit = new Editable.Factory().newEditable(escapeStr);
        int startIdx;
        int endIdx;
        ForegroundColorSpan fcs;
        // Each pass removes the first "(ni:" and the first ":ck)" and colours the text between
        // them; it stops when no ":ck)" remains or the first "(ni:" does not come before it.
        while (escapeStr.indexOf(":ck)") != -1) {
            startIdx = escapeStr.indexOf("(ni:");
            endIdx = escapeStr.indexOf(":ck)");
            if (startIdx >= 0 && startIdx < endIdx) {
                // The closing marker is deleted first so startIdx still points at the same place.
                // For "a(ni:bob:ck)c": startIdx 1, endIdx 8; after both deletions the text is
                // "abobc" and the span covers 1 to 4, the word "bob".
                edit.delete(endIdx, endIdx + 4);
                edit.delete(startIdx, startIdx + 4);
                fcs = new ForegroundColorSpan(Color.MAGENTA);
                edit.setSpan(fcs, startIdx, endIdx - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                break;
            }
            // Refreshes the search string so the next pass uses indices of the edited text.
            escapeStr = edit.toString();
        }
        return edit;
    }

    private String blurOutEmail(String id) {
        int fullLength;
        int visibleLength = 3;

        if (id == null || "".equals(id)) {
            return "";
        }
        fullLength = id.length();
        StringBuilder builder = new StringBuilder(id);
        String tempId = id.substring(0, id.indexOf("@"));
        if (tempId.length() > visibleLength) {
            ;
        } else {
            visibleLength = 1;
        }
        for (int i = visibleLength; i < fullLength; i++) {
            // @는 가리지 않음
            if ('@' != builder.charAt(i)) {
                builder.setCharAt(i, '*');
            }
        }
        return builder.toString();
    }
}
