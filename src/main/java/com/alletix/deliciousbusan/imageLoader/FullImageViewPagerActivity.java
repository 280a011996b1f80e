/*
 * Shows images full-screen in a swipeable pager, starting at a requested page. onCreate reads
 * either a single img_url or an imageNames array from the launching intent. It passes them to
 * ShopPinchZoomImageViewPagerAdapter and selects the given position.
 */
package com.alletix.deliciousbusan.imageLoader;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.alletix.deliciousbusan.R;
import com.alletix.deliciousbusan.adapter.ShopPinchZoomImageViewPagerAdapter;

public class FullImageViewPagerActivity extends Activity {

	private ViewPagerForPinchZoom viewPager;
	private ShopPinchZoomImageViewPagerAdapter imageAdapter;
	private String[] imageNames;
	private int position;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_image_viewpager);
		viewPager = (ViewPagerForPinchZoom) findViewById(R.id.viewPager);
		// Extras and the "imageNames" array (or one "img_url") are required; "position" defaults to 0 when absent.
		imageNames = getIntent().hasExtra("img_url") ? new String[] { getIntent().getStringExtra("img_url") } : getIntent().getExtras().getStringArray("imageNames");
		position = getIntent().getExtras().getInt("position");

		// Setting the limit to the image count keeps every page that has been built, so swiping
		// never destroys one.
		viewPager.setOffscreenPageLimit(imageNames.length);
		imageAdapter = new ShopPinchZoomImageViewPagerAdapter(this, imageNames, true);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int pos) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// The adapter must be set before setCurrentItem so there are pages to select.
		viewPager.setAdapter(imageAdapter);
		try{
			// ViewPager clamps an out-of-range position to a valid page; the catch only logs other
			// failures.
			viewPager.setCurrentItem(position);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
