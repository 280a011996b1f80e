/*
 * Orders shops by straight-line distance from the device's cached location, nearest first.
 * getInstance must run before sorting. It refreshes the static coordinates that compare reads for
 * every pair, so every holder of the single instance uses the latest call's location.
 */
package com.alletix.deliciousbusan.common;

import android.content.Context;
import android.location.Location;

import com.alletix.deliciousbusan.bean.ShopBean;
import com.alletix.deliciousbusan.contents.BlurCatsLocationManager;

import java.util.Comparator;

public class ShopDistanceComparatorWithAll implements Comparator<ShopBean> {

	private static ShopDistanceComparatorWithAll instance = null;
	private static Context mContext;
	private static Double currentLat;
	private static Double currentLng;
	private static Location location;




	public static ShopDistanceComparatorWithAll getInstance(Context context) {
		mContext = context;
		location = BlurCatsLocationManager.getInstance(mContext).getLocationByCache();
		if (instance == null) {
			instance = new ShopDistanceComparatorWithAll();
		}

		// If reading the cached location throws, for example when it is null, the exception is
		// swallowed and the previous coordinates stay in place.
		try {
			currentLat = location.getLatitude();
			currentLng = location.getLongitude();

		} catch (Exception e) {
		}

		return instance;

	}

	private ShopDistanceComparatorWithAll() {

	}


	@Override
	public int compare(ShopBean lhs, ShopBean rhs) {

		Double distance1 = Double.MAX_VALUE, distance2 = Double.MAX_VALUE;

		// Distances are recomputed on every comparison, each on its own. A distance that cannot
		// be computed stays Double.MAX_VALUE, so that shop sorts last.
		try {
			distance1 = Double.valueOf(Common.getDistance("" + currentLng, "" + currentLat, lhs.getF_lng(), lhs.getF_lat()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			distance2 = Double.valueOf(Common.getDistance("" + currentLng, "" + currentLat, rhs.getF_lng(), rhs.getF_lat()));

		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}



		// The boxed Doubles unbox for the comparisons. Equal distances return 0, including two
		// failed computations that are both MAX_VALUE.
		return (distance1 < distance2) ? -1 : (distance1 > distance2) ? 1 : 0;
	}

}
