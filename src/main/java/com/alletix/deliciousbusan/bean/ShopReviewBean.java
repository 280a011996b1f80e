package com.alletix.deliciousbusan.bean;

/**
 * A review as it is typed in the review box.
 */
public class ShopReviewBean {

	private String reply = "";
	private int _id;
	private String nickName = "";


	public void setReply(String reply) {
		this.reply = reply;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
