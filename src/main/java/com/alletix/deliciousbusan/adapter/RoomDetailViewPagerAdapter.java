/*
 * Supplies the pages of the shop detail pager, one per name in RoomDetailActivity.tabDPName. Page
 * 0 is a RoomDetailFragment and page 1 a ShopReviewFragment, both given the shop in their "data"
 * argument. Any further page comes from the static shopListFragment map or, when it is missing
 * there, is a new RoomDetailFragment with no shop. destroyItem does nothing, so pages are not
 * detached when the pager drops them.
 */
package com.alletix.deliciousbusan.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.alletix.deliciousbusan.bean.ShopBean;
import com.alletix.deliciousbusan.fragments.RoomDetailFragment;
import com.alletix.deliciousbusan.fragments.ShopReviewFragment;
import com.alletix.deliciousbusan.sherlock.RoomDetailActivity;

import java.util.HashMap;
import java.util.Map;

public class RoomDetailViewPagerAdapter extends FragmentPagerAdapter {

    final int PAGE_COUNT = RoomDetailActivity.tabDPName.length;
    private ShopBean vo;
    // FragmentPagerAdapter를 사용할때는 FragmentManager가 필요하다.
    public static Map<Integer, Fragment> shopListFragment = new HashMap<Integer, Fragment>();

    public RoomDetailViewPagerAdapter(FragmentManager fm, ShopBean vo) {
        super(fm);
        this.vo = vo;
    }

    @Override
    public Fragment getItem(int pos) {
        Fragment fragment = null;
        switch (pos) {
            case 0: {
                fragment = new RoomDetailFragment();
                Bundle bundle = new Bundle(1);

                // The fragment receives a 1-based page number, so page 0 reads 1.
                bundle.putInt("position", (pos + 1));
                bundle.putSerializable("data", this.vo); // 상세 데이터를 넣어줌.
                fragment.setArguments(bundle);
                break;
            }
            case 1: {
                fragment = new ShopReviewFragment();
                Bundle bundle = new Bundle(1);
                bundle.putInt("position", (pos + 1));
                bundle.putSerializable("data", this.vo); // 상세 데이터를 넣어줌.
                fragment.setArguments(bundle);
                break;
            }
            default: {
                if (shopListFragment.get(pos) == null) {
                    fragment = new RoomDetailFragment();
                    Bundle bundle = new Bundle(1);
                    bundle.putInt("position", (pos + 1));
                    fragment.setArguments(bundle);
                    break;
                } else {
                    return shopListFragment.get(pos);
                }
            }
        }
        return fragment;
    }

    /**
     * 탭바에서 보여지는 이름을 TabDPName의 배열을 이용하기 때문에 페이저 갯수는 TabDPName의 길이와 같다.
     */
    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
