/*
 * Stand-in for the Google Maps Android SDK (not served here): it draws nothing and keeps what the
 * app hands it, so that the app runs under Robolectric and its tests can read the map.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** A camera move: a new target, a new zoom, or bounds to fit; null parts stay as they are. */
public final class CameraUpdate {
	final LatLng target;
	final Float zoom;
	final LatLngBounds bounds;

	CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds) {
		this.target = target;
		this.zoom = zoom;
		this.bounds = bounds;
	}
}
