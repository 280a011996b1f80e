/*
 * Orders district locations by distance from the device's cached location, nearest first. Each
 * computed distance is written back onto its bean as a side effect of sorting. getInstance
 * re-reads the cached location into static fields shared by every caller.
 */
package com.alletix.deliciousbusan.common;

import android.content.Context;
import android.location.Location;

import com.alletix.deliciousbusan.bean.StateLocationBean;
import com.alletix.deliciousbusan.contents.BlurCatsLocationManager;

import java.util.Comparator;

public class StateDistanceComparator implements Comparator<StateLocationBean> {

	private static StateDistanceComparator instance = null;
	private static Context mContext;
	private static Double currentLat;
	private static Double currentLng;
	private static Location location;




	public static StateDistanceComparator getInstance(Context context) {
		mContext = context;
		if (instance == null) {
			instance = new StateDistanceComparator();
		}


		try {
			location = BlurCatsLocationManager.getInstance(mContext).getLocationByCache();
			currentLat = location.getLatitude();
			currentLng = location.getLongitude();
		} catch (Exception e) {
		}

		return instance;
	}

	private StateDistanceComparator() {

	}


	@Override
	public int compare(StateLocationBean lhs, StateLocationBean rhs) {

		Double distance1 = 0.0, distance2 = 0.0;

		// Both distance computations and both setDistance calls share one try block. If the first
		// computation throws, neither bean is updated and the pair compares equal at 0.0. If the
		// second throws, lhs is compared against 0.0 and no distance is stored on either bean.
		try {
			distance1 = Double.valueOf(Common.getDistance("" + currentLng, "" + currentLat, lhs.getLng(), lhs.getLat()));
			distance2 = Double.valueOf(Common.getDistance("" + currentLng, "" + currentLat, rhs.getLng(), rhs.getLat()));
			lhs.setDistance(distance1);
			rhs.setDistance(distance2);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}



		return (distance1 < distance2) ? -1 : (distance1 > distance2) ? 1 : 0;
	}

}
