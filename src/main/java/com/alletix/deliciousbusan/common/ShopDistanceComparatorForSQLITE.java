package com.alletix.deliciousbusan.common;

import android.content.Context;

import com.alletix.deliciousbusan.bean.ShopBean;

import java.util.Comparator;

/**
 * sqlite의 맛집정보를 order by보다 조금더 유연하게 처리하기 위한 Comparator 클래스 정의
 *
 * 이미 계산된 distance 값 기준으로 정렬한다.
 *
 * */
public class ShopDistanceComparatorForSQLITE implements Comparator<ShopBean> {

	private static ShopDistanceComparatorForSQLITE instance = null;
	private static Context mContext;




	/**
	 * One shared instance. Each call overwrites the static context, which compare does not read.
	 */
	public static ShopDistanceComparatorForSQLITE getInstance(Context context) {
		mContext = context;
		if (instance == null) {
			instance = new ShopDistanceComparatorForSQLITE();
		}

		return instance;

	}

	private ShopDistanceComparatorForSQLITE() {

	}


	@Override
	public int compare(ShopBean lhs, ShopBean rhs) {

		// Sorts ascending by the precomputed distance. Equal distances return 0, so a stable sort
		// keeps their input order.
		return (lhs.getDistance() < rhs.getDistance()) ? -1 : (lhs.getDistance() > rhs.getDistance()) ? 1 : 0;
	}

}
