package com.alletix.deliciousbusan.bean;

/**
 * The centre of one Busan area tab and its distance from the device.
 */
public class StateLocationBean {

	private int tabPosition;
	private double lng;
	private double lat;
	private double distance;

	public StateLocationBean(int tabPosition, double lng, double lat) {
		this.tabPosition = tabPosition;
		this.lng = lng;
		this.lat = lat;
	}

	public int getTabPosition() {
		return tabPosition;
	}

	public double getLng() {
		return lng;
	}

	public double getLat() {
		return lat;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}
}
