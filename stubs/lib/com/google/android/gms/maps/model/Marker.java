/* Stand-in for Google Maps' Marker (a map renderer, not rebuilt): a marker, told apart by identity. */
package com.google.android.gms.maps.model;

public final class Marker {
}
