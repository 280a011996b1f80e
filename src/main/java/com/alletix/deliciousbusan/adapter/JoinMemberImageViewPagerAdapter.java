/*
 * Pager adapter that shows one full-size ImageView per image URL, loaded through
 * UniversalImageLoaderManager. Each created view is also kept in an array indexed by page, so
 * getCurrentImageView can hand it back later. When pinch zoom is enabled, tapping a page opens
 * FullImageViewPagerActivity with that URL under "img_url". Otherwise a do-nothing listener is
 * set.
 */
package com.alletix.deliciousbusan.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.alletix.deliciousbusan.imageLoader.FullImageViewPagerActivity;
import com.alletix.deliciousbusan.imageLoader.UniversalImageLoaderManager;

public class JoinMemberImageViewPagerAdapter extends PagerAdapter {

    private Context parent = null;
    private int cnt = 0;
    private ImageView[] imageViews;
    private String[] imageNames;
    private boolean isEnablePinchZoom;
    
    
    public interface ViewPagerHandler {
        /**
         * ViewPager에 들어갈 View를 얻을 때 사용하는 interface.
         * @param position        Tab에서의 순번
         * @param savedPosition    큰 이미지 변경 순번 
         */
        View getContent(int position, int savedPosition);
    }
    
    public JoinMemberImageViewPagerAdapter(Context context, final String[] imageNames, final boolean isEnablePinchZoom) {
        parent = context;
        // A null array gives zero pages.
        cnt = imageNames != null ? imageNames.length : 0;
        this.imageNames = imageNames;
        this.isEnablePinchZoom = isEnablePinchZoom;
        // A slot is filled only when the pager instantiates that page. Until then
        // getCurrentImageView returns null for it, and indices outside the array throw.
        imageViews = new ImageView[cnt];
    }

    @Override
    public int getCount() {
        return cnt;
    }

    @Override
    public Object instantiateItem(View collection, int position) {

        imageViews[position] = new ImageView(parent);
        imageViews[position].setScaleType(ImageView.ScaleType.FIT_XY);

        final String imaUrl = imageNames[position];
        UniversalImageLoaderManager.displayImage(parent, imaUrl, imageViews[position]);
        // The view is inserted at its own index when the pager already has more children than
        // that, or else appended. For example, with 2 children, page 4 goes in at index 2.
        imageViews[position].setTag(position);

        ((ViewPager) collection).addView(imageViews[position], 
                ((ViewPager) collection).getChildCount() > position ? position : ((ViewPager) collection).getChildCount());
        
        if (isEnablePinchZoom) {
            imageViews[position].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(parent, FullImageViewPagerActivity.class);
                    Bundle b = new Bundle(1);
                    b.putString("img_url", imaUrl);
                    i.putExtras(b);
                    parent.startActivity(i);
                }
            });
        } else {
            imageViews[position].setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View arg0) {
                }});
        }
        return imageViews[position];

    }

    /**
     * The view is removed from the pager but stays referenced in imageViews.
     */
    @Override
    public void destroyItem(View collection, int position, Object view) {
        ((ViewPager) collection).removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so identity is enough.
        return view == object;
    }

    @Override
    public Parcelable saveState() {
        // Nothing is saved, and pages are rebuilt from the URL array.
        return null;
    }
    
    public ImageView getCurrentImageView(int position){
        return imageViews[position];
    }

}
