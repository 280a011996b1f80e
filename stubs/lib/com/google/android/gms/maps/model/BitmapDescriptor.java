/* Stand-in for Google Maps' BitmapDescriptor (a map renderer, not rebuilt): a drawable resource. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
