/*
 * Sorts shops by name with String.compareTo. The order therefore follows character codes rather
 * than locale rules. One lazily created instance is shared.
 */
package com.alletix.deliciousbusan.common;

import com.alletix.deliciousbusan.bean.ShopBean;

import java.util.Comparator;

public class ShopNameComparatorWithAll implements Comparator<ShopBean> {

	private static ShopNameComparatorWithAll instance = null;


	public static ShopNameComparatorWithAll getInstance() {

		if (instance == null) {
			instance = new ShopNameComparatorWithAll();
		}

		return instance;

	}

	private ShopNameComparatorWithAll() {

	}


	@Override
	public int compare(ShopBean lhs, ShopBean rhs) {


		String name1 = "", name2 = "";

		// If either shop is null, the exception is swallowed and the unassigned name stays empty.
		// A null rhs therefore sorts before any shop with a non-empty name.
		try {
			name1 = lhs.getName();
			name2 = rhs.getName();

		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}



		return name1.compareTo(name2);
	}

}
