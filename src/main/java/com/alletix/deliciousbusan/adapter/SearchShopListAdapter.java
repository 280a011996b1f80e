/*
 * Builds list rows for shop search results, using an ad layout for data type 2 and a shop layout
 * otherwise. The constructor records each shop's id in shopIdList in list order, so
 * getItemByShopId can map an id to a row. It also keeps the first comma-separated name of each
 * image path, with no host prefix, or null for an empty path. getView inflates a fresh row on
 * every call, marks new shops with an icon, shows the review count and starts the image load. It
 * shows the distance from a location taken from the location manager's cache on the first call.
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
import android.widget.TextView;

import com.alletix.deliciousbusan.R;
import com.alletix.deliciousbusan.bean.ShopBean;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.contents.BlurCatsLocationManager;
import com.alletix.deliciousbusan.imageLoader.UniversalImageLoaderManager;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class SearchShopListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<ShopBean> fd;
    private LayoutInflater lInflater;
    private String[] images;
    private List<Integer> shopIdList;
    private Location location;

    public SearchShopListAdapter(Context context, ArrayList<ShopBean> fd) {
        this.lInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Replaced by the caller's list below, so the adapter shares that list rather than copying
        // it.
        this.fd = new ArrayList<ShopBean>();
        this.mContext = context;
        this.shopIdList = new ArrayList<Integer>();
        this.fd = fd;
        init();
    }

    private void init() {
        // shopIdList and images are both filled once here, index for index with fd; they stay in
        // step only while the list is not changed afterwards.
        this.images = new String[fd.size()];

        for (int i = 0; i < fd.size(); i++) {
            shopIdList.add(fd.get(i).getId());
            String f_pic = fd.get(i).getImgPath();

            // getImgPath must not return null, since equals is called on it.
            if (f_pic.equals("")) {
                images[i] = null;
            } else {
                StringTokenizer picTokenizer = new StringTokenizer(f_pic, ",");
                if (picTokenizer.hasMoreTokens()) {
                    String imageName = picTokenizer.nextToken();
                    // Only the first name is kept, e.g. "a.jpg" from "a.jpg,b.jpg", and it is
                    // handed to the image loader unchanged.
                    images[i] = imageName;

                } else if (!f_pic.equals("")) {
                    images[i] = f_pic;
                }
            }
        }

    }

    @Override
    public int getCount() {
        return fd.size();
    }

    @Override
    public ShopBean getItem(int position) {
        return fd.get(position);
    }

    /**
     * Looks up the row of a shop id: with ids [7, 12, 30], shopId 12 gives 1. A missing id gives
     * -1 from indexOf, not 0, and a duplicated id gives its first row.
     */
    public int getItemByShopId(int shopId) {
        int position = 0;
        try {
            position = shopIdList.indexOf(shopId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Read once and kept for the adapter's lifetime; a null value makes the distance code
        // below throw inside its try.
        if(location==null){
            location = BlurCatsLocationManager.getInstance(mContext).getLocationByCache();
        }
        View view = null;
        SearchShopListHolder flh = null;
        ShopBean vo = fd.get(position);

        if (vo.getDataType() == 2) {// 광고 일때
            view = lInflater.inflate(R.layout.listview_search_ad_list, null);
            flh = new SearchShopListHolder();
            flh.tv_name = (TextView) view.findViewById(R.id.search_ad_name);
            flh.tv_desc = (TextView) view.findViewById(R.id.search_ad_desc);
            flh.tel = (TextView) view.findViewById(R.id.search_ad_tel);
            flh.tv_location = (TextView) view.findViewById(R.id.search_ad_url);
        } else {// 업체 정보 일때
            view = lInflater.inflate(R.layout.listview_shop_list, null);

            flh = new SearchShopListHolder();
            flh.iv_festival = (ImageView) view.findViewById(R.id.iv_month_listview);
            flh.new_shop_icon = (ImageView) view.findViewById(R.id.new_shop_icon);
            flh.tv_name = (TextView) view.findViewById(R.id.tv_month_listview_name);
            flh.tv_desc = (TextView) view.findViewById(R.id.tv_month_listview_desc);
            flh.tv_location = (TextView) view.findViewById(R.id.tv_month_listview_location);
            flh.iv_festival.setTag(position);
            flh.tv_distance = (TextView) view.findViewById(R.id.tv_month_listview_distance);
            flh.tv_review_count = (TextView) view.findViewById(R.id.tv_month_listview_review_cnt);
                // Only "Y" shows the icon; INVISIBLE hides it but keeps its space in the layout.
                if (vo.getNewShop() != null && "Y".equals(vo.getNewShop())) {
                    flh.new_shop_icon.setVisibility(View.VISIBLE);
                } else {
                    flh.new_shop_icon.setVisibility(View.INVISIBLE);
                }
        }

        view.setTag(flh);

        if (vo.getDataType() == 2) {
            flh.tv_name.setText(vo.getName());
            flh.tv_desc.setText(vo.getDescription());
            // A new row on each call means removing the tel view affects only this ad.
            if ("".equals(vo.getTelNum())) {
                LinearLayout ll = (LinearLayout) view.findViewById(R.id.search_ad_linear);
                ll.removeView(flh.tel);
            } else {
                flh.tel.setText(Common.splitTelNum(vo.getTelNum()));
            }
            flh.tv_location.setText(vo.getAddress());
        } else {
            String desc = vo.getDescription();
            flh.tv_name.setText(vo.getName());

            if (desc != null && !"".equals(desc)) {
                flh.tv_desc.setText("" + "\"" + desc + "\"");
            } else {
                flh.tv_desc.setText(" ");
            }
            flh.tv_location.setText(vo.getAddress());
            flh.iv_festival.setTag(position);

            if (vo.getReviewCount() > 0) {
                // Cleared for zero so the count field shows nothing.
                flh.tv_review_count.setText("" + vo.getReviewCount());
            } else {
                flh.tv_review_count.setText("");
            }

            UniversalImageLoaderManager.displayImage(mContext, images[position], flh.iv_festival);

            try {
                Double currentLat = location.getLatitude();
                Double currentLng = location.getLongitude();

                // Longitude precedes latitude for both points; a null result leaves the distance
                // view as inflated instead of removing it.
                String distance = Common.getDistance("" + currentLng, "" + currentLat, vo.getF_lng(), vo.getF_lat());
                if (distance != null) {
                    flh.tv_distance.setText(" " + distance + " Km");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return view;
    }
}
