/*
 * Mutable holder for an account's email, password, nickname, join type, profile image paths and a
 * hidden id, with plain getters and setters that check nothing.
 */
package com.alletix.deliciousbusan.bean;

/**
 * An account as the sign-up, log-in and edit screens send it; what is not set stays null and is not sent.
 */
public class LoginBean {

	private String eMail;
	private String pw;
	private String nickName;
	/**
	 * A primitive, so a join type that was never set reads as 0 rather than null.
	 */
	private int joinType;
	/**
	 * imgPath and thumbImgPath are separate fields, and nothing here derives one from the other.
	 */
	private String imgPath;
	private String thumbImgPath;
	private String hidden_rg_id;


	public String getEMail() {
		return eMail;
	}

	public void setEMail(String eMail) {
		this.eMail = eMail;
	}

	public String getPw() {
		return pw;
	}

	public void setPw(String pw) {
		this.pw = pw;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getJoinType() {
		return joinType;
	}

	public void setJoinType(int joinType) {
		this.joinType = joinType;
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

	public void setHidden_rg_id(String hidden_rg_id) {
		this.hidden_rg_id = hidden_rg_id;
	}
}
