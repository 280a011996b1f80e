/*
 * Orders shops by distance from the device's cached location, nearest first. A shop flagged "Y" as
 * new or updated counts as distance zero, so it leads the list. getInstance refreshes the shared
 * static coordinates that compare reads on every call.
 */
package com.alletix.deliciousbusan.common;

import android.content.Context;
import android.location.Location;

import com.alletix.deliciousbusan.bean.ShopBean;
import com.alletix.deliciousbusan.contents.BlurCatsLocationManager;

import java.util.Comparator;

public class ShopDistanceComparatorWithOutNewShopNUpdatedShop implements Comparator<ShopBean> {

	private static ShopDistanceComparatorWithOutNewShopNUpdatedShop instance = null;
	private static Context mContext;
	private static Double currentLat;
	private static Double currentLng;
	private static Location location;

	public static ShopDistanceComparatorWithOutNewShopNUpdatedShop getInstance(Context context) {
		mContext = context;
		location = BlurCatsLocationManager.getInstance(mContext).getLocationByCache();
		if (instance == null) {
			instance = new ShopDistanceComparatorWithOutNewShopNUpdatedShop();
		}

		try {
			currentLat = location.getLatitude();
			currentLng = location.getLongitude();

		} catch (Exception e) {
		}

		return instance;

	}

	private ShopDistanceComparatorWithOutNewShopNUpdatedShop() {

	}

	@Override
	public int compare(ShopBean lhs, ShopBean rhs) {

		// Both distances start at 0.0 and share one try block. If the left distance throws, both
		// stay 0.0 and the pair compares equal. If only the right throws, the right shop counts as
		// distance zero, like a new shop.
		Double distance1 = 0.0, distance2 = 0.0;

		// 신규거나 업데이트된맛집은 거리값 처리를 0으로 강제 처리하기 위함
		try {

			// The flags are checked only when getNewShop is non-null. A shop with a null new flag
			// and updated "Y" still gets its real distance.
			if (lhs.getNewShop() != null && ("Y".equals(lhs.getNewShop()) || "Y".equals(lhs.getUpdatedShop()))) {
				distance1 = 0.0;
			} else {
				distance1 = Double.valueOf(Common.getDistance(""+currentLng, "" + currentLat, lhs.getF_lng(), lhs.getF_lat()));
			}

			if (rhs.getNewShop() != null && ("Y".equals(rhs.getNewShop()) || "Y".equals(rhs.getUpdatedShop()))) {
				distance2 = 0.0;
			} else {
				distance2 = Double.valueOf(Common.getDistance(""+currentLng, "" + currentLat, rhs.getF_lng(), rhs.getF_lat()));
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return (distance1 < distance2) ? -1 : (distance1 > distance2) ? 1 : 0;
	}


}
