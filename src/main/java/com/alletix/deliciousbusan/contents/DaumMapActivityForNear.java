/*
 * Needs an Intent that carries a list of shops under "data"; each shop with both coordinates
 * becomes a marker titled with its name. Tapping a marker looks up its shop in shopOfMarker, sets
 * the static flag on ShopDetailFragment and starts ShopDetailActivity. The up button closes the
 * screen.
 */
package com.alletix.deliciousbusan.contents;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.alletix.deliciousbusan.R;
import com.alletix.deliciousbusan.bean.ShopBean;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.fragments.ShopDetailFragment;
import com.alletix.deliciousbusan.sherlock.ShopDetailActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The slide menu's map: the shops of the "data" extra (a list of ShopBean) as markers. A marker
 * opens its shop, whose address then offers directions instead of another map.
 */
public class DaumMapActivityForNear extends FragmentActivity {

	/**
	 * Filled once in onCreate and keyed by the Marker that addMarker returns, so the click
	 * listener gets back the exact shop it placed.
	 */
	private final HashMap<Marker, ShopBean> shopOfMarker = new HashMap<Marker, ShopBean>();

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the platform throws.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.google_map);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// Assumes the extras exist and hold a list under "data"; without them this line throws.
		ArrayList<ShopBean> shops = (ArrayList<ShopBean>) getIntent().getExtras().get("data");
		GoogleMap googleMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mv_festival)).getMap();
		for (ShopBean shop : shops) {
			if ("".equals(shop.getF_lat()) || "".equals(shop.getF_lng())) {
				continue;
			}
			// Coordinates are parsed only after the empty check above, but text that is not a
			// number still throws NumberFormatException.
			LatLng position = new LatLng(Double.valueOf(shop.getF_lat()), Double.valueOf(shop.getF_lng()));
			Marker marker = googleMap.addMarker(new MarkerOptions().position(position).title(shop.getName())
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_find_road)));
			shopOfMarker.put(marker, shop);
		}
		googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// The static flag is set before the detail screen starts, so it is already true
				// when that screen reads it.
				ShopDetailFragment.isEnterViaDaumMap = true;
				Intent intent = new Intent(DaumMapActivityForNear.this, ShopDetailActivity.class);
				intent.putExtra("data", shopOfMarker.get(marker));
				// Every marker opens its shop as a food shop, whatever the bean's own shopType
				// holds.
				intent.putExtra("shopType", Common.SHOP_TYPE_FOOD);
				startActivity(intent);
				Common.trasitionToNext(DaumMapActivityForNear.this);
				// Returning true consumes the tap, so the map neither moves the camera to the
				// marker nor opens its info window.
				return true;
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
