/*
 * Shows one shop on a Google map inside a window sized to 90% of the screen, and offers driving
 * directions to it. onCreate sizes the layout and then calls init, which reads a ShopBean from the
 * intent extra "data", centres the camera on its coordinates and places a marker. Tapping the
 * marker opens a confirmation dialog, and agreeing launches a maps directions URL that prefers the
 * Google Maps app.
 */
package com.alletix.deliciousbusan.contents;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.alletix.deliciousbusan.R;
import com.alletix.deliciousbusan.bean.ShopBean;

public class MapActivity extends FragmentActivity {
	private GoogleMap googleMap;
	private ShopBean data;
	private Double lat, lng;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// Window features must be requested before setContentView, or Android throws.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.google_map);

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// For a display 1080 px wide this gives 972.
		int maxPlayerWidth = (int) (display.getWidth() * 0.9); // 90%
		int maxPlayerHeight = (int) (display.getHeight() * 0.9); // 90%
		LinearLayout layout = (LinearLayout) findViewById(R.id.map_parent);
		// The cast assumes the parent of map_parent is a FrameLayout; the params object is changed
		// in place before the first layout pass.
		FrameLayout.LayoutParams layparam = (FrameLayout.LayoutParams) layout.getLayoutParams();
		layparam.width = maxPlayerWidth;
		layparam.height = maxPlayerHeight;

		// init looks up the map fragment in the layout, so it must run after setContentView.
		init();
	}

	private void init() {
		Bundle extras = getIntent().getExtras();
		// The launching intent must carry extras holding a ShopBean under "data", or this line
		// throws.
		data = (ShopBean) extras.get("data");
		// Double.valueOf throws NumberFormatException if the stored coordinate text is not
		// numeric.
		lat = Double.valueOf(data.getF_lat());
		lng = Double.valueOf(data.getF_lng());
		LatLng loc = new LatLng(lat, lng);

		googleMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mv_festival)).getMap();
		googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(loc, 17));

		MarkerOptions mo = new MarkerOptions();
		mo.position(loc);
		mo.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_find_road));
		googleMap.addMarker(mo);

		googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {

				String str_message;

				// The shop address goes into the message when it is non-empty; otherwise the
				// generic destination string is used.
				if (!data.getAddress().equals("")) {
					str_message = getString(R.string.DONT_USE_LOCATION) + " \n" + data.getAddress()
							+ getString(R.string.WANT_TO_GO);
				} else {
					str_message = getString(R.string.DONT_USE_LOCATION) + " \n"
							+ getString(R.string.MAP_DESTINATION) + getString(R.string.WANT_TO_GO);
				}

				AlertDialog alert = new AlertDialog.Builder(MapActivity.this).create();
				alert.setMessage(str_message);
				// The disagree label goes in the first button slot and the agree label in the
				// second.
				alert.setButton(getString(R.string.BTN_DISAGREE), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				alert.setButton2(getString(R.string.BTN_AGREE), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// daddr is the shop's coordinate text, so lat "35.1" and lng "129.0" give
						// daddr=35.1,129.0. saddr is left empty and hl=ko asks for Korean.
						Uri uri = Uri.parse("http://maps.google.com/maps?f=d&hl=ko&saddr=&daddr="
								+ data.getF_lat() + "," + data.getF_lng());
						Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
						// Pinning the package sends the URL to the Google Maps app. If that app is
						// missing, startActivity throws ActivityNotFoundException, and clearing
						// the package lets any ACTION_VIEW handler open it.
						try {
							intent.setPackage("com.google.android.apps.maps");
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
							intent.setPackage(null);
							startActivity(intent);
						}
					}
				});
				alert.setTitle(data.getName());
				alert.setIcon(R.drawable.ic_launcher_144);
				alert.show();

				// Returning false keeps the map's default marker handling as well as the dialog.
				return false;
			}
		});

	}
}
