/*
 * Mutable holder for a review: the shop it belongs to (id, type, name, area), who wrote it, its
 * text and date, optional image paths and report details. Text fields start as empty strings,
 * except the two image paths.
 */
package com.alletix.deliciousbusan.bean;

/**
 * One review of a shop, as listed and as sent to the server.
 */
public class ReviewBean {

	private int shopId;
	private int shopType;
	private String shopName = "";
	/**
	 * A boxed Integer, so an area that was never set stays null, and unboxing it into an int then
	 * throws.
	 */
	private Integer area2Code;
	private String userId = "";
	private String nickName = "";
	private String review = "";
	private String date = "";
	/**
	 * Starts null, unlike the other Strings here, so a review without an image can be told apart
	 * from one with an empty path.
	 */
	private String imgPath;
	private String thumbImgPath;
	/**
	 * A primitive, so a review whose report type was never set reads as 0.
	 */
	private int reportType;
	private String reportedEmail = "";


	public int getShopId() {
		return shopId;
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}

	public int getShopType() {
		return shopType;
	}

	public void setShopType(int shopType) {
		this.shopType = shopType;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public Integer getArea2Code() {
		return area2Code;
	}

	public void setArea2Code(Integer area2Code) {
		this.area2Code = area2Code;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getReview() {
		return review;
	}

	public void setReview(String review) {
		this.review = review;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getThumbImgPath() {
		return thumbImgPath;
	}

	public void setThumbImgPath(String thumbImgPath) {
		this.thumbImgPath = thumbImgPath;
	}

	public int getReportType() {
		return reportType;
	}

	public void setReportType(int reportType) {
		this.reportType = reportType;
	}

	public String getReportedEmail() {
		return reportedEmail;
	}

	public void setReportedEmail(String reportedEmail) {
		this.reportedEmail = reportedEmail;
	}
}
