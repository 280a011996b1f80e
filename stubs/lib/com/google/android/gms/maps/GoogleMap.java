/*
 * Stand-in for Google Maps' GoogleMap (a map renderer, not rebuilt): it draws no map and moves no
 * camera. It shows each marker as a plain row (icon, title and position) that calls the
 * marker-click listener when tapped.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final ScrollView view;
    private final LinearLayout markers;
    private OnMarkerClickListener markerClickListener;

    GoogleMap(Context context) {
        view = new ScrollView(context);
        markers = new LinearLayout(context);
        markers.setOrientation(LinearLayout.VERTICAL);
        view.addView(markers);
    }

    View getView() {
        return view;
    }

    public void animateCamera(CameraUpdate update) {
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker();
        TextView row = new TextView(view.getContext());
        row.setPadding(24, 24, 24, 24);
        row.setText((options.getTitle() == null ? "" : options.getTitle() + "  ")
                + "(" + options.getPosition().latitude + ", " + options.getPosition().longitude + ")");
        if (options.getIcon() != null) {
            row.setCompoundDrawablesWithIntrinsicBounds(options.getIcon().resourceId, 0, 0, 0);
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener != null) {
                    // The listener's return value is ignored here, whereas in Google Maps a false
                    // return lets the default behaviour run: the camera moves to the marker and
                    // its info window opens.
                    markerClickListener.onMarkerClick(marker);
                }
            }
        });
        markers.addView(row);
        return marker;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }
}
