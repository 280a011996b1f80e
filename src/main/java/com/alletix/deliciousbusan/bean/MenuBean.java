/*
 * Plain holder for a menu item's name, price, main-dish flag and edit date, all kept as Strings
 * that start empty rather than null.
 */
package com.alletix.deliciousbusan.bean;

/**
 * One dish on a shop's menu.
 */
public class MenuBean {

	private String menuName = "";
	/**
	 * The price is text, not a number; Utils.stringFormatNumber turns "15000" into "15,000" for
	 * display.
	 */
	private String price = "";
	private String mainYN = "";
	private String editDate = "";


	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMainYN() {
		return mainYN;
	}

	public void setMainYN(String mainYN) {
		this.mainYN = mainYN;
	}

	public String getEditDate() {
		return editDate;
	}

	public void setEditDate(String editDate) {
		this.editDate = editDate;
	}
}
