/*
 * Supplies the tab pages of a shop's detail screen: page 0 is the detail view, page 1 the menu
 * list, page 2 the reviews, and any later page a ShopListFragment. The page count and titles both
 * come from ShopDetailActivity.tabDPName, so that array sets how many of these tabs appear. Every
 * page gets a 1-based "position" argument, and the three fixed tabs also get the same ShopBean
 * under "data".
 */
package com.alletix.deliciousbusan.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.alletix.deliciousbusan.bean.ShopBean;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.fragments.ShopDetailFragment;
import com.alletix.deliciousbusan.fragments.ShopDetailMenuListFragment;
import com.alletix.deliciousbusan.fragments.ShopListFragment;
import com.alletix.deliciousbusan.fragments.ShopReviewFragment;
import com.alletix.deliciousbusan.sherlock.ShopDetailActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 지도에서 상세정보 선택시 조회되는 탭 화면 adapter
 * 
 */
public class ShopDetailViewPagerAdapter extends FragmentPagerAdapter {

	final int PAGE_COUNT = ShopDetailActivity.tabDPName.length;
	private ShopBean vo;

	/**
	 * Static, so it is shared by all instances; getItem consults it for positions past the fixed
	 * tabs and reuses a stored fragment instead of creating one.
	 */
	public static Map<Integer, Fragment> shopListFragment = new HashMap<Integer, Fragment>();

	public ShopDetailViewPagerAdapter(FragmentManager fm, ShopBean vo) {
		super(fm);

		this.vo = vo;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return ShopDetailActivity.tabDPName[position];
	}

	@Override
	public Fragment getItem(int position) {
		
		Fragment fragment;

		switch (position) {
		
		case 0: // 상세정보
			ShopDetailFragment shopDetail = new ShopDetailFragment();
			fragment = shopDetail;
			Bundle bundle = new Bundle(1);

			bundle.putInt("position", position + 1);
			bundle.putSerializable("data", vo);
			shopDetail.setArguments(bundle);

			break;
		case 1: // 메뉴
			ShopDetailMenuListFragment menues = new ShopDetailMenuListFragment();

			bundle = new Bundle(1);

			bundle.putInt("position", position + 1);
			bundle.putSerializable("data", vo);
			menues.setArguments(bundle);

			fragment = menues;
			break;
		case 2: // 리뷰
			ShopReviewFragment review = new ShopReviewFragment();

			bundle = new Bundle(1);

			bundle.putInt("position", position + 1);
			// The review tab alone also needs a shop type, fixed here to Common.SHOP_TYPE_FOOD.
			bundle.putInt("shopType", Common.SHOP_TYPE_FOOD);
			bundle.putSerializable("data", vo);
			review.setArguments(bundle);

			fragment = review;
			break;
		default:
			// Keyed by page index; e.g. page 4 checks key 4, and only a newly made fragment gets
			// "position" 5.
			if (shopListFragment.get(position) == null) {
				ShopListFragment shopListView = new ShopListFragment();

				bundle = new Bundle(1);

				bundle.putInt("position", position + 1);
				shopListView.setArguments(bundle);

				fragment = shopListView;
			} else {
				fragment = shopListFragment.get(Integer.valueOf(position));
			}
			break;
		}

		return fragment;
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}

	/**
	 * Leaves out the base class's detach step, so a page's fragment stays attached to the
	 * FragmentManager after it scrolls away.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}
}
