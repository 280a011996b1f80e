/*
 * Carries one listing between screens. It is Serializable, so a ShopBean, or a list of them, can
 * ride in an Intent extra, as the map screen does with its "data" extra. Counts and codes are ints
 * that default to 0, and text fields start empty. Coordinates, tags and theme codes sit beside
 * them for the map, list and detail views. No getter or setter validates or copies anything.
 */
package com.alletix.deliciousbusan.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One shop (or room) as the lists and the detail screens show it; Strings are never null but for the new/updated flags.
 */
public class ShopBean implements Serializable {

	/**
	 * An explicit version id, so Java serialization does not compute one from the shape of the
	 * class.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	/**
	 * A second id beside id; nothing here relates the two, so keep them distinct when filling the
	 * bean.
	 */
	private int contents_id;
	private int shopType;
	/**
	 * dataType is separate from shopType; both are raw ints with no range check here.
	 */
	private int dataType;
	private int categoryId;
	private int areaCode;
	private int budget;
	/**
	 * reviewCount, likeCount, hitCount and favoriteCount are plain ints starting at 0; nothing
	 * here keeps them in step with likeYN or favoriteYN.
	 */
	private int reviewCount;
	private int likeCount;
	private int hitCount;
	private int favoriteCount;
	private String name = "";
	private String description = "";
	private String address = "";
	private String telNum = "";
	private String imgPath = "";
	/**
	 * Latitude and longitude are kept as text. DaumMapActivityForNear skips a shop when either is
	 * empty and otherwise parses them with Double.valueOf, which throws on text that is not a
	 * number.
	 */
	private String f_lat = "";
	private String f_lng = "";
	private String openTime = "";
	private String closeTime = "";
	/**
	 * openTime2 and closeTime2 hold a second open/close pair beside openTime and closeTime, and
	 * like them default to empty.
	 */
	private String openTime2 = "";
	private String closeTime2 = "";
	private String restDate = "";
	private String parking = "";
	private String reviewContent = "";
	private String blogPostingURL = "";
	private String kakaoOpenChatURL = "";
	private String etcInfo = "";
	private String homepage = "";
	/**
	 * likeYN starts empty, while favoriteYN, newShop and updatedShop below start null, so checks
	 * on these flags must allow for both.
	 */
	private String likeYN = "";
	private String favoriteYN;
	private String newShop;
	private String updatedShop;
	/**
	 * Both lists start empty, but the setters store whatever list they are given, null included.
	 * The getters hand back that same list, so a change made through a getter changes this bean.
	 */
	private List<String> tagNames = new ArrayList<String>();
	private List<String> themeCodes = new ArrayList<String>();
	/**
	 * A boxed Double that stays null until a distance is set, so a shop without one can be told
	 * apart from one at 0.0.
	 */
	private Double distance;


	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getContents_id() {
		return contents_id;
	}

	public void setContents_id(int contents_id) {
		this.contents_id = contents_id;
	}

	public int getShopType() {
		return shopType;
	}

	public void setShopType(int shopType) {
		this.shopType = shopType;
	}

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public int getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(int areaCode) {
		this.areaCode = areaCode;
	}

	public int getBudget() {
		return budget;
	}

	public void setBudget(int budget) {
		this.budget = budget;
	}

	public int getReviewCount() {
		return reviewCount;
	}

	public void setReviewCount(int reviewCount) {
		this.reviewCount = reviewCount;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public int getHitCount() {
		return hitCount;
	}

	public void setHitCount(int hitCount) {
		this.hitCount = hitCount;
	}

	public int getFavoriteCount() {
		return favoriteCount;
	}

	public void setFavoriteCount(int favoriteCount) {
		this.favoriteCount = favoriteCount;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTelNum() {
		return telNum;
	}

	public void setTelNum(String telNum) {
		this.telNum = telNum;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getF_lat() {
		return f_lat;
	}

	public void setF_lat(String f_lat) {
		this.f_lat = f_lat;
	}

	public String getF_lng() {
		return f_lng;
	}

	public void setF_lng(String f_lng) {
		this.f_lng = f_lng;
	}

	public String getOpenTime() {
		return openTime;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public String getCloseTime() {
		return closeTime;
	}

	public void setCloseTime(String closeTime) {
		this.closeTime = closeTime;
	}

	public String getOpenTime2() {
		return openTime2;
	}

	public void setOpenTime2(String openTime2) {
		this.openTime2 = openTime2;
	}

	public String getCloseTime2() {
		return closeTime2;
	}

	public void setCloseTime2(String closeTime2) {
		this.closeTime2 = closeTime2;
	}

	public String getRestDate() {
		return restDate;
	}

	public void setRestDate(String restDate) {
		this.restDate = restDate;
	}

	public String getParking() {
		return parking;
	}

	public void setParking(String parking) {
		this.parking = parking;
	}

	public String getReviewContent() {
		return reviewContent;
	}

	public void setReviewContent(String reviewContent) {
		this.reviewContent = reviewContent;
	}

	public String getBlogPostingURL() {
		return blogPostingURL;
	}

	public void setBlogPostingURL(String blogPostingURL) {
		this.blogPostingURL = blogPostingURL;
	}

	public String getKakaoOpenChatURL() {
		return kakaoOpenChatURL;
	}

	public void setKakaoOpenChatURL(String kakaoOpenChatURL) {
		this.kakaoOpenChatURL = kakaoOpenChatURL;
	}

	public String getEtcInfo() {
		return etcInfo;
	}

	public void setEtcInfo(String etcInfo) {
		this.etcInfo = etcInfo;
	}

	public void setHomepage(String homepage) {
		this.homepage = homepage;
	}

	public String getLikeYN() {
		return likeYN;
	}

	public void setLikeYN(String likeYN) {
		this.likeYN = likeYN;
	}

	public String getFavoriteYN() {
		return favoriteYN;
	}

	public void setFavoriteYN(String favoriteYN) {
		this.favoriteYN = favoriteYN;
	}

	public String getNewShop() {
		return newShop;
	}

	public void setNewShop(String newShop) {
		this.newShop = newShop;
	}

	public String getUpdatedShop() {
		return updatedShop;
	}

	public void setUpdatedShop(String updatedShop) {
		this.updatedShop = updatedShop;
	}

	public List<String> getTagNames() {
		return tagNames;
	}

	public void setTagNames(List<String> tagNames) {
		this.tagNames = tagNames;
	}

	public List<String> getThemeCodes() {
		return themeCodes;
	}

	public void setThemeCodes(List<String> themeCodes) {
		this.themeCodes = themeCodes;
	}

	public Double getDistance() {
		return distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}
}
