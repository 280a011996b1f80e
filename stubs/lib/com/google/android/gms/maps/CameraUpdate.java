/* Stand-in for Google Maps' CameraUpdate (a map renderer, not rebuilt): the stand-in map has no camera. */
package com.google.android.gms.maps;

public final class CameraUpdate {
}
