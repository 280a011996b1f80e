/*
 * Describes a subway station by id, line number and name, plus the x and y pixel point where it
 * sits on the map image; the fields can be set together through the five-argument constructor or
 * one at a time.
 */
package com.alletix.deliciousbusan.bean;

/**
 * A subway station and its place (in pixels) on the subway map image.
 */
public class StationVo {

	private int s_id;
	private int lineNumber;
	private String stationName = "";
	private int x;
	private int y;

	/**
	 * The no-argument form leaves the ids and coordinates at 0 and the name empty, for filling
	 * through the setters.
	 */
	public StationVo() {
	}

	public StationVo(int s_id, int lineNumber, String stationName, int x, int y) {
		this.s_id = s_id;
		this.lineNumber = lineNumber;
		this.stationName = stationName;
		this.x = x;
		this.y = y;
	}

	public int getS_id() {
		return s_id;
	}

	public void setS_id(int s_id) {
		this.s_id = s_id;
	}

	public int getLineNumber() {
		return lineNumber;
	}

	public void setLineNumber(int lineNumber) {
		this.lineNumber = lineNumber;
	}

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}
}
