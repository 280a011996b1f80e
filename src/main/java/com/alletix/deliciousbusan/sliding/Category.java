/*
 * Holds one title string, set once by the constructor.
 */
package com.alletix.deliciousbusan.sliding;

public class Category
{
	String mTitle;

	public Category(String title)
	{
		mTitle = title;
	}
}
