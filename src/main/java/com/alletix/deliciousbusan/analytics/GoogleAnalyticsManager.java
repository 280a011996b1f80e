/*
 * Keeps one shared manager that creates a Tracker the first time a TrackerName is asked for and
 * returns that same Tracker on every later call for that name.
 */
package com.alletix.deliciousbusan.analytics;

import android.content.Context;

import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * Hands out one analytics Tracker per tracker name for the whole app.
 */
public class GoogleAnalyticsManager {

	public enum TrackerName {
		APP_TRACKER
	}

	private static GoogleAnalyticsManager instance;
	private final HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();

	public static synchronized GoogleAnalyticsManager getInstance() {
		if (instance == null) {
			instance = new GoogleAnalyticsManager();
		}
		return instance;
	}

	/**
	 * Synchronized so that two threads asking for the same name can't each create a Tracker; the
	 * context argument is not used here.
	 */
	public synchronized Tracker getTracker(Context context, TrackerName trackerId) {
		if (!trackers.containsKey(trackerId)) {
			trackers.put(trackerId, new Tracker());
		}
		return trackers.get(trackerId);
	}
}
