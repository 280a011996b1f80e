/*
 * Pairs a title with an icon resource id, both set by the constructor.
 */
package com.alletix.deliciousbusan.sliding;

public class EmptyItem
{
	public String mTitle;
	int mIconRes;

	public EmptyItem(String title, int iconRes)
	{
		mTitle = title;
		mIconRes = iconRes;
	}
}
