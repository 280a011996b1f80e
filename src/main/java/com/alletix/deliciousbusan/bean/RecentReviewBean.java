/*
 * Holds one feed entry: the review text, its registration date, the writer's nickname and avatar
 * paths, and the reviewed shop as a nested ShopBean.
 */
package com.alletix.deliciousbusan.bean;

/**
 * One review in the recent-reviews feed, with the shop it was written on.
 */
public class RecentReviewBean {

	private String content = "";
	/**
	 * The date is kept as the text it was given; nothing here parses or formats it.
	 */
	private String regData = "";
	private String nickname = "";
	private String shopTypeId = "";
	private String avatarImgPath = "";
	private String avatarThumbnailImgPath = "";
	/**
	 * Unlike the String fields, this starts as null, so readers must check getShop() before using
	 * it.
	 */
	private ShopBean shop;


	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getRegData() {
		return regData;
	}

	public void setRegData(String regData) {
		this.regData = regData;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setShopTypeId(String shopTypeId) {
		this.shopTypeId = shopTypeId;
	}

	public String getAvatarImgPath() {
		return avatarImgPath;
	}

	public void setAvatarImgPath(String avatarImgPath) {
		this.avatarImgPath = avatarImgPath;
	}

	public String getAvatarThumbnailImgPath() {
		return avatarThumbnailImgPath;
	}

	public void setAvatarThumbnailImgPath(String avatarThumbnailImgPath) {
		this.avatarThumbnailImgPath = avatarThumbnailImgPath;
	}

	public ShopBean getShop() {
		return shop;
	}

	public void setShop(ShopBean shop) {
		this.shop = shop;
	}
}
