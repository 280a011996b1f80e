/*
 * Carries a title, an icon resource id, an empty flag and a click position, all set once in the
 * constructor.
 */
package com.alletix.deliciousbusan.sliding;

public class Item
{
	public String mTitle;
	int mIconRes;
	boolean isEmptyItem;
	public int onClickPosition;

	public Item(String title, int iconRes, boolean isEmptyItem, int onClickPosition)
	{
		mTitle = title;
		mIconRes = iconRes;
		this.isEmptyItem = isEmptyItem;
		this.onClickPosition = onClickPosition;
	}
}
