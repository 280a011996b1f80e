/*
 * Fragment pager for the ranking tabs. Pages 0, 1 and 2 become ShopRankingListFragment instances
 * for top-10 by hits, likes and favorites, each with a 1-based "position" argument. When a page
 * becomes primary, its 1-based index goes into RankingActivity.currentPosition and a shared
 * progress dialog is shown or dismissed. The choice depends on RankingActivity.progressShowing at
 * that index. Pages are torn down only while RankingActivity.notifyDataSetChangedFlag is set.
 */
package com.alletix.deliciousbusan.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.dialog.MyDialog;
import com.alletix.deliciousbusan.fragments.ShopRankingListFragment;
import com.alletix.deliciousbusan.sherlock.RankingActivity;

public class RankingListViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Read once at construction, so later changes to tabDPName's length are not seen.
     */
    final int PAGE_COUNT = RankingActivity.tabDPName.length;
    
    public RankingListViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }
    
   
    @Override
    public Fragment getItem(int position) {
        ShopRankingListFragment shopThemeListView = null;
        
        if (position == 0) {
            shopThemeListView = new ShopRankingListFragment(Common.CALL_BY_TOP10_BY_HIT);
        } else if (position == 1){
            shopThemeListView = new ShopRankingListFragment(Common.CALL_BY_TOP10_BY_LIKE);
        } else if (position == 2){
            shopThemeListView = new ShopRankingListFragment(Common.CALL_BY_TOP10_BY_FOVORITE);
        }

        Bundle bundle = new Bundle(1);
        // A 1-based index, so page 0 gets position 1.
        bundle.putInt("position", position + 1);
        shopThemeListView.setArguments(bundle);
        return shopThemeListView;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return RankingActivity.tabDPName[position];
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
    
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    private MyDialog pDialog;
    
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Stored 1-based, matching the "position" argument and the progressShowing index.
        RankingActivity.currentPosition = position+1;
        try{
            showProgress(position+1);
        }catch(Exception e){
            e.printStackTrace();
        }
        super.setPrimaryItem(container, position, object);
    }
    
    /**
     * Takes a 1-based index. If the flag there is false, the dialog is created once and reused, or
     * reshown. If it is true, the dialog is dismissed. An out-of-range index is caught and logged.
     */
    public void showProgress(int position){
        try{
            if(!RankingActivity.progressShowing[position]){
                if(pDialog == null){
                    pDialog = MyDialog.show(RankingActivity.activity, "", "",
                        true, true, null);
                    pDialog.show();
                }else if(!pDialog.isShowing()){
                    pDialog.show();
                }
            }else{
                if(pDialog != null)
                    pDialog.dismiss();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //notifyDataSetChanged이 발생하였을 경우에만
       if(RankingActivity.notifyDataSetChangedFlag){ 
           super.destroyItem(container, position, object);
       }
    }
    
}
