/*
 * List adapter for recent reviews. Each row shows the shop's first image, the reviewer's avatar
 * thumbnail or a bundled fallback drawable, nickname, content and a relative age. Rows reuse a
 * RecentReviewListHolder through the view tag. A tap on an avatar that has a full-size path opens
 * FullImageViewPagerActivity. A tap on a row opens ShopDetailActivity for that review's shop,
 * after setting ShopListAdapter.currentData and marking MainActivity.isEnterByReviewPush as "Y".
 */
package com.alletix.deliciousbusan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alletix.deliciousbusan.MainActivity;
import com.alletix.deliciousbusan.R;
import com.alletix.deliciousbusan.bean.RecentReviewBean;
import com.alletix.deliciousbusan.bean.ShopBean;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.imageLoader.FullImageViewPagerActivity;
import com.alletix.deliciousbusan.imageLoader.UniversalImageLoaderManager;
import com.alletix.deliciousbusan.sherlock.ShopDetailActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import org.joda.time.DateTime;
import org.joda.time.Hours;
import org.joda.time.Minutes;

public class RecentReviewListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

  private LayoutInflater lInflater;
  private ArrayList<RecentReviewBean> data;
  private Context context;
  private List<Integer> shopIdList;

  /**
   * Leaves every field null, so getCount reports 0 and no row can be built.
   */
  public RecentReviewListAdapter() {

  }

  public RecentReviewListAdapter(Context context, ArrayList<RecentReviewBean> data) {
    lInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.data = new ArrayList<RecentReviewBean>();
    this.context = context;
    shopIdList = new ArrayList<Integer>();
    // Replaces the empty list created above with the caller's list, not a copy. Changes the caller
    // makes appear after notifyDataSetChanged.
    this.data = data;
    init();
  }

  public RecentReviewListAdapter(Context context) {
    lInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.data = new ArrayList<RecentReviewBean>();
    this.context = context;
    shopIdList = new ArrayList<Integer>();
    init();
  }

  private void init() {

  }

  @Override
  public int getCount() {
    int size = 0;
    // A null list, as after the no-argument constructor, makes size() throw, and the count stays
    // 0.
    try {
      size = data.size();
    } catch (Exception e) {

    }
    return size;
  }

  @Override
  public RecentReviewBean getItem(int position) {
    return data.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    final RecentReviewBean recentReviewBean = data.get(position);
    ShopBean shopBean = recentReviewBean.getShop();
    String imgPath = shopBean.getImgPath();
    String mainPic = extractMainPicURL(imgPath);

    RecentReviewListHolder recentReviewListHolder;
    // Inflating only when no recycled view exists. Otherwise the holder stored in the tag supplies
    // the child views.
    if (convertView == null) {
      view = lInflater.inflate(R.layout.listview_recent_review_list2, null);

      recentReviewListHolder = new RecentReviewListHolder();

      recentReviewListHolder.shopImage = (ImageView) view.findViewById(R.id.shopImage);
      recentReviewListHolder.avatarImage = (ImageView) view.findViewById(R.id.avatar);
      recentReviewListHolder.reviewerNickName = (TextView) view.findViewById(R.id.nickname);
      recentReviewListHolder.content = (TextView) view.findViewById(R.id.content);
      recentReviewListHolder.pastTime = (TextView) view.findViewById(R.id.pastTime);

      view.setTag(recentReviewListHolder);

    } else {
      recentReviewListHolder = (RecentReviewListHolder) convertView.getTag();
    }
    // Images and listeners are set on every call, so a recycled row never keeps the previous
    // review's content.
    UniversalImageLoaderManager.displayImage(context, mainPic, recentReviewListHolder.shopImage);

    if (recentReviewBean.getAvatarThumbnailImgPath() == null
        || "".equals(recentReviewBean.getAvatarThumbnailImgPath())) {
      UniversalImageLoaderManager.displayImage(context, "drawable://2130837654",
          recentReviewListHolder.avatarImage);
    } else {
      UniversalImageLoaderManager.displayImage(context,
          recentReviewBean.getAvatarThumbnailImgPath(), recentReviewListHolder.avatarImage);
    }

    if (recentReviewBean.getAvatarImgPath() == null
        || "".equals(recentReviewBean.getAvatarImgPath())) {
      // Cleared so a recycled row does not keep a listener for another review's avatar.
      recentReviewListHolder.avatarImage.setOnClickListener(null);
    } else {
      recentReviewListHolder.avatarImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent i = new Intent(context, FullImageViewPagerActivity.class);
          Bundle b = new Bundle(1);
          b.putString("img_url", recentReviewBean.getAvatarImgPath());
          i.putExtras(b);
          context.startActivity(i);
        }
      });
    }
    try {
      // On a parse failure the text is not set, so a recycled row keeps its earlier age text.
      recentReviewListHolder.pastTime.setText(getPastTime(recentReviewBean.getRegData()));
    } catch (ParseException e) {
      e.printStackTrace();
    }
    recentReviewListHolder.reviewerNickName.setText(recentReviewBean.getNickname());
    recentReviewListHolder.content.setText(recentReviewBean.getContent());

    return view;
  }

  @Override
  public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
    Intent intent = new Intent(context, ShopDetailActivity.class);
    Bundle b = new Bundle();
    ShopBean shopBean = data.get(position).getShop();
    ShopListAdapter.currentData = shopBean;
    b.putSerializable("data", shopBean);

    b.putInt("shopType", Common.SHOP_TYPE_FOOD);
    intent.putExtras(b);
    MainActivity.isEnterByReviewPush = "Y";
    context.startActivity(intent);
    Common.trasitionToNext((Activity) context);
  }

  /**
   * Returns the first comma-separated entry. For example, "a.jpg,b.jpg" gives "a.jpg". A string
   * made only of commas has no tokens and is returned whole, and an empty string gives empty.
   */
  private String extractMainPicURL(String imgPath) {
    String mainPic = "";
    StringTokenizer st = new StringTokenizer(imgPath, ",");
    if (!st.hasMoreTokens()) {
      if (!imgPath.equals("")) {
        mainPic = imgPath;
      }
    } else {
      mainPic = st.nextToken();
    }
    return mainPic;
  }

  /**
   * Parses the date in the device's default time zone and turns the gap to now into Korean
   * relative text. 45 minutes gives "45분전". 150 minutes gives 2 hours, "2시간전". 30 hours gives 1
   * day, "1일전". 20 days gives 2 weeks, "2주전". Zero or negative minutes, including future dates,
   * give "방금전".
   */
  private String getPastTime(String _regDate) throws ParseException {
    String ret = "";
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date date_regDate = dateFormat.parse(_regDate);

    DateTime dtOne = new DateTime(new Date()); // current date / time
    DateTime dtTwo = new DateTime(date_regDate);

    int minutes = Minutes.minutesBetween(dtTwo, dtOne).getMinutes();
    if (minutes < 60) {
      if(minutes <= 0){
    	  ret = "방금전";
      }else{
    	  ret = minutes + "분전";
      }
    } else {
      int hours = Hours.hoursBetween(dtTwo, dtOne).getHours();
      // Integer division truncates, so 47 hours still counts as 1 day.
      int days = hours / 24;

      if (days <= 0) {
        ret = hours + "시간전";
      } else {
        int weeks = days / 7;
        if (weeks <= 0) {
          ret = days + "일전";
        } else {
          ret = weeks + "주전";
        }
      }
    }
    return ret;
  }
}
