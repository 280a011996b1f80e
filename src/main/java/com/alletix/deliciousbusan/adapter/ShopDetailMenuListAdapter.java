/*
 * Binds a list of MenuBean entries to rows inflated from shop_menu_item, keeping a holder in each
 * row's tag so recycled rows skip findViewById. Each row shows the menu name, a price string, and
 * a marker image for entries flagged as main.
 */
package com.alletix.deliciousbusan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alletix.deliciousbusan.R;
import com.alletix.deliciousbusan.bean.MenuBean;
import com.alletix.deliciousbusan.common.Constant;
import com.alletix.deliciousbusan.common.Utils;

import java.util.ArrayList;

public class ShopDetailMenuListAdapter extends BaseAdapter
{

	private ArrayList<MenuBean> data = new ArrayList<MenuBean>();
	private LayoutInflater lInflater = null;
	private Context mContext;
    
	/**
	 * 상세정보 메뉴 listview adapter
	 * @param mContext
	 * @param data
	 */
	public ShopDetailMenuListAdapter(Context mContext, ArrayList<MenuBean> data)
	{
		lInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.data = new ArrayList<MenuBean>();
		
		this.mContext = mContext;
		// Keeps the caller's list itself rather than a copy; the empty list created above is
		// replaced here.
		this.data = data;
		
		init();
	}
	
	private void init() {}
	
	@Override
	public int getCount()
	{
		return data.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		return data.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		
		MenuBean menu = data.get(position);
		MenuListHolder flh;

		// Only a new row is inflated and wired up; a recycled convertView already carries its
		// MenuListHolder in the tag, set below.
		if (convertView == null)
		{
			convertView = lInflater.inflate(R.layout.shop_menu_item, null);

			flh = new MenuListHolder();
			flh.ratingImg = (ImageView) convertView.findViewById(R.id.ratingImg);
			flh.menuNameText = (TextView) convertView.findViewById(R.id.menuNameText);
			flh.priceText = (TextView) convertView.findViewById(R.id.priceText);
			flh.priceText.setTypeface(Constant.typeFaceLight);
			convertView.setTag(flh);
		}
		else
		{
			flh = (MenuListHolder) convertView.getTag();
		}
		
		flh.menuNameText.setText(menu.getMenuName());
		String price = "";
		// A price equal to the string "9999" shows the PRICE_QUOTATION text instead of a number;
		// any other value is formatted by Utils.stringFormatNumber and followed by the WON string.
		if(menu.getPrice().equals("9999")) {
			price = mContext.getString(R.string.PRICE_QUOTATION);
		} else {
			price = Utils.stringFormatNumber(menu.getPrice())+ mContext.getString(R.string.WON);
		}
		flh.priceText.setText(price);
		
		// Only the exact value "Y" shows the marker, null included in the other case. GONE also
		// frees the marker's space. Both branches run so a recycled row never keeps an earlier
		// row's state.
		if("Y".equals(menu.getMainYN())) {
			flh.ratingImg.setVisibility(View.VISIBLE);
		}else {
			flh.ratingImg.setVisibility(View.GONE);
		}

		return convertView;
	}
}
