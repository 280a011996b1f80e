package com.alletix.deliciousbusan.contents;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Where the device is. getLocationByDevice asks the network and GPS providers for fixes; the newest
 * one is kept. getLocationByCache gives that fix, else the providers' last known one, else null; it
 * needs no Looper, so the list sorting threads call it too.
 */
public class BlurCatsLocationManager implements LocationListener {

	private static BlurCatsLocationManager instance;
	private final LocationManager locationManager;
	private volatile Location cachedLocation;

	private BlurCatsLocationManager(Context context) {
		locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}

	public static synchronized BlurCatsLocationManager getInstance(Context context) {
		if (instance == null) {
			instance = new BlurCatsLocationManager(context);
		}
		return instance;
	}

	public void getLocationByDevice() {
		for (String provider : new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER }) {
			try {
				if (locationManager.isProviderEnabled(provider)) {
					locationManager.requestLocationUpdates(provider, 60000, 100, this, Looper.getMainLooper());
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	public Location getLocationByCache() {
		Location best = cachedLocation;
		for (String provider : new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER }) {
			try {
				Location last = locationManager.getLastKnownLocation(provider);
				if (last != null && (best == null || last.getTime() > best.getTime())) {
					best = last;
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		return best;
	}

	@Override
	public void onLocationChanged(Location location) {
		cachedLocation = location;
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
