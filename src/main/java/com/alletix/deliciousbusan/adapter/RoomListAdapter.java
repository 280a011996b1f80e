/*
 * Builds list rows for a ShopBean list, choosing an ad layout when the data type is 2 and a shop
 * layout otherwise. The constructor precomputes one image URL per item: ROOM_IMAGE_HOST plus the
 * first comma-separated name of the item's image path, or null for an empty path. getView ignores
 * convertView and inflates a fresh row on every call. It then fills the texts, starts the image
 * load and shows the distance from a location taken from the location manager's cache on the first
 * call.
 */
package com.alletix.deliciousbusan.adapter;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alletix.deliciousbusan.R;
import com.alletix.deliciousbusan.bean.ShopBean;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.common.Constant;
import com.alletix.deliciousbusan.contents.BlurCatsLocationManager;
import com.alletix.deliciousbusan.imageLoader.UniversalImageLoaderManager;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class RoomListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<ShopBean> fd;
    private LayoutInflater lInflater;
    private String[] images;
    private Location location;

    public RoomListAdapter(Context context, ArrayList<ShopBean> fd) {
        this.lInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Replaced by the caller's list two lines below, so the adapter shares that list rather
        // than copying it.
        this.fd = new ArrayList<ShopBean>();
        this.mContext = context;
        this.fd = fd;
        init();
    }

    private void init() {
        // Sized once from the list, so images[position] in getView matches only while the list
        // keeps its size and order.
        this.images = new String[fd.size()];

        for (int j = 0; j < fd.size(); j++) {
            String f_pic = fd.get(j).getImgPath();

            // The image path must not be null here, since equals is called on it.
            if (f_pic.equals("")) {
                images[j] = null;
            } else {
                StringTokenizer picTokenizer = new StringTokenizer(f_pic, ",");
                if (picTokenizer.hasMoreTokens()) {
                    // For "a.jpg,b.jpg" this stores ROOM_IMAGE_HOST + "a.jpg"; only the first
                    // image is used.
                    String imageName = picTokenizer.nextToken();
                    images[j] = Constant.ROOM_IMAGE_HOST + imageName;

                } else if (!f_pic.equals("")) {
                    images[j] = Constant.ROOM_IMAGE_HOST + f_pic;
                }
            }
        }

    }

    @Override
    public int getCount() {
        return fd.size();
    }

    public ShopBean getItem(int position) {
        return fd.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Read once and kept; if it is null, the distance code below throws, the exception is
        // caught, and the distance view keeps its inflated state.
        if (location == null) {
            location = BlurCatsLocationManager.getInstance(mContext).getLocationByCache();
        }
        View view = null;
        RoomListHolder flh = null;
        ShopBean vo = fd.get(position);

        // Inflating anew on every call keeps ad and shop layouts from being recycled into each
        // other, at the cost of a new view per row.
        if (vo.getDataType() == 2) {// 광고 일때
            view = lInflater.inflate(R.layout.listview_search_ad_list, null);
            flh = new RoomListHolder();
            flh.tv_name = (TextView) view.findViewById(R.id.search_ad_name);
            flh.tv_desc = (TextView) view.findViewById(R.id.search_ad_desc);
            flh.tel = (TextView) view.findViewById(R.id.search_ad_tel);
            flh.tv_location = (TextView) view.findViewById(R.id.search_ad_url);
        } else {// 업체 정보 일때
            view = lInflater.inflate(R.layout.listview_shop_list, null);

            flh = new RoomListHolder();
            flh.iv_festival = (ImageView) view.findViewById(R.id.iv_month_listview);
            flh.tv_name = (TextView) view.findViewById(R.id.tv_month_listview_name);
            flh.tv_desc = (TextView) view.findViewById(R.id.tv_month_listview_desc);
            flh.tv_location = (TextView) view.findViewById(R.id.tv_month_listview_location);
            flh.iv_festival.setTag(position);
            flh.tv_distance = (TextView) view.findViewById(R.id.tv_month_listview_distance);
            flh.tv_review_count = (TextView) view.findViewById(R.id.tv_month_listview_review_cnt);
        }

        view.setTag(flh);

        if (vo.getDataType() == 2) {
            flh.tv_name.setText(vo.getName());
            flh.tv_desc.setText(vo.getDescription());
            // An empty phone number removes the tel view; because the row is freshly inflated,
            // this affects only this ad.
            if ("".equals(vo.getTelNum())) {
                LinearLayout ll = (LinearLayout) view.findViewById(R.id.search_ad_linear);
                ll.removeView(flh.tel);
            } else {
                flh.tel.setText(Common.splitTelNum(vo.getTelNum()));
            }
            flh.tv_location.setText(vo.getAddress());
        } else {
            String desc = fd.get(position).getDescription();

            flh.tv_name.setText(fd.get(position).getName());

            if (desc != null && !"".equals(desc)) {
                // Shop descriptions are wrapped in double quotes; an empty or null one becomes a
                // single space.
                flh.tv_desc.setText("" + "\"" + desc + "\"");
            } else {
                flh.tv_desc.setText(" ");
            }
            flh.tv_location.setText(fd.get(position).getAddress());
            flh.iv_festival.setTag(position);
            UniversalImageLoaderManager.displayImage(mContext, images[position], flh.iv_festival);



            // With zero reviews the count text is left as the layout sets it.
            if (vo.getReviewCount() > 0) {
                flh.tv_review_count.setText(mContext.getString(R.string.REVIEW_FOR_LISTVIEW) + " : " + vo.getReviewCount());
            }
            try {
                Double currentLat = location.getLatitude();
                Double currentLng = location.getLongitude();
                // Longitude comes before latitude for both points; a null result removes the
                // distance view from this row.
                String distance = Common.getDistance("" + currentLng, "" + currentLat, fd.get(position).getF_lng(), fd.get(position).getF_lat());
                if (distance != null) {
                    flh.tv_distance.setText(" " + distance + " Km");
                } else {
                    RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.listview_shop_list_parent);
                    rl.removeView(flh.tv_distance);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return view;
    }
}
