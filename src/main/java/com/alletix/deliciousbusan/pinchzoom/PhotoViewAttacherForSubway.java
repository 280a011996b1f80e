package com.alletix.deliciousbusan.pinchzoom;

import android.content.Intent;
import android.widget.ImageView;

import com.alletix.deliciousbusan.bean.StationVo;
import com.alletix.deliciousbusan.common.Common;
import com.alletix.deliciousbusan.sherlock.SubwayShopListActivity;

import java.util.List;

/**
 * Zoom on the subway map. A tap is turned into a point of the map image, in its pixels; the nearest
 * station around it opens SubwayShopListActivity, and a tap on no station does nothing.
 */
public class PhotoViewAttacherForSubway extends ZoomAttacher {

	public PhotoViewAttacherForSubway(ImageView imageView) {
		super(imageView);
	}

	@Override
	protected void onSingleTap(float x, float y) {
		float[] point = toImagePoint(x, y);
		StationVo tapped = new StationVo();
		tapped.setX((int) point[0]);
		tapped.setY((int) point[1]);
		List<StationVo> stations = Common.queryStationInfo(imageView.getContext(), tapped);
		if (!stations.isEmpty()) {
			StationVo station = stations.get(0);
			Intent intent = new Intent(imageView.getContext(), SubwayShopListActivity.class);
			intent.putExtra("s_id", station.getS_id());
			intent.putExtra("s_name", station.getStationName());
			imageView.getContext().startActivity(intent);
		}
	}
}
