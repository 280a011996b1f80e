package com.alletix.deliciousbusan.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 관심맛집 목록 로컬 적용을 위한 클래스(싱글톤)
 *			- SharedPreference 사용시 ','로 join한 하나의 스트링으로 관리하고
 *				각 동작이 일어날때 Set형태로 관리한다.
 * */
public class FavoriteShopManager {

	private SharedPreferences sp;
	private StringBuilder sb;
	private Set<Integer> favoriteShopList;

	private static FavoriteShopManager instance = null;

	/**
	 * Created lazily. Only the first caller's context is used to load the list; contexts passed in
	 * later calls are ignored.
	 */
	public static FavoriteShopManager getInstance(Context context) {
		if (instance == null) {
			instance = new FavoriteShopManager();
			instance.loadFavoriteShopList(context);
		}
		return instance;
	}

	private FavoriteShopManager() {
		;
	}

	/** SharedPreferences에 저장된 문자열을 Set<Integer> 형태로 불러온다. */
	public void loadFavoriteShopList(Context context) {

		sp = context.getSharedPreferences("favorite", Context.MODE_PRIVATE);
		// The value is comma-joined shop ids. A missing key reads as "", which parses to an empty
		// set.
		this.favoriteShopList = StringToSet(sp.getString("favoriteShopList", ""));

	}

	/** favoriteShopList의 Integer값(shopId) 데이터를 Comma("구분자")로 join 한 문자열, 비어있으면 null */
	public String getFavoritesWithComma() {

		String term = "";
		sb = new StringBuilder();

		// This walks a HashSet, so the order is not fixed: {3,7} may come out as "3,7" or "7,3".
		// An empty set returns null, not "".
		for (int s : favoriteShopList) {
			sb.append(term).append(s);
			term = ",";
		}

		return "".equals(sb.toString()) ? null : sb.toString();
	}

	/** 맛집 Id로 관심맛집 추가 */
	public void addFavoriteShop(int shopId) {
		// Adding an id that is already present leaves the set unchanged. Every change rewrites the
		// whole preference synchronously through commit().
		favoriteShopList.add(shopId);
		setSharedPreferences(this.favoriteShopList);
	}


	/** 맛집 Id로 관심맛집 삭제 */
	public void removeFavoriteShop(int shopId) {
		favoriteShopList.remove(shopId);
		setSharedPreferences(this.favoriteShopList);
	}

	/** 데이터를 Comma("구분자")로 join한 문자열을 사용자 단말내의 SharedPreferences 영역에
	 * 저장하여 영구적으로 관리한다. */
	private void setSharedPreferences(Set<Integer> favoriteShopList) {
		String shopList = setToStringWithComma(favoriteShopList);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("favoriteShopList", shopList);
		editor.commit();
	}
	/** Comma로 join된 문자열을 그대로 저장한다 */
	public void setSharedPreferences(String favoriteShopWithComma) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("favoriteShopList", favoriteShopWithComma);
		editor.commit();
	}

	/** 관심맛집 데이터를 담은 set<Integer> 객체를 Comma("구분자")로 join하여 하나의 문자열로 생성 */
	private String setToStringWithComma(Set<Integer> favoriteShopList) {

		String temp = null;

		try {

			temp = "";
			boolean flag = false;

			for (Integer element : favoriteShopList) {

				if (flag == false) {
					flag = true;
				} else {
					temp += ",";
				}

				temp += String.valueOf(element);

			}

		} catch (Exception e) {
			e.printStackTrace();
			temp = "";
		}

		return temp;
	}


	/** Comma("구분자")로 join된 문자열 데이타를 set객체형태로 변환 */
	private Set<Integer> StringToSet(String shopList) {

		Set<Integer> set = new HashSet<Integer>();

		try {


			String[] shopes = shopList.split(",");

			for (String shopId : shopes) {

				try {
					// Pieces that do not parse are dropped silently: "3,,a,7" yields {3,7}.
					set.add(Integer.parseInt(shopId));
				} catch (Exception e) {
				}

			}


		} catch (Exception e) {
			e.printStackTrace();
			set = new HashSet<Integer>();
		}

		return set;
	}

	/** 관심맛집 Id 목록 반환 */
	public Set<Integer> getFavoriteShopList() {
		// Returns the live set, not a copy. Changing it does not write to the preferences.
		return favoriteShopList;
	}

	/** 맛집 Id가 관심맛집의 등록된 항목인지 체크 */
	public boolean isFavorite(int shopId) {
		return favoriteShopList.contains(shopId);
	}

}
