/*
 * Stand-in for the Google Maps Android SDK (not served here): it draws nothing and keeps what the
 * app hands it, so that the app runs under Robolectric and its tests can read the map.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
	public static CameraUpdate newLatLng(LatLng latLng) {
		return new CameraUpdate(latLng, null, null);
	}

	public static CameraUpdate zoomTo(float zoom) {
		return new CameraUpdate(null, zoom, null);
	}

	/** The padding only matters to a drawn map; the stand-in keeps the bounds and their centre. */
	public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
		return new CameraUpdate(bounds.getCenter(), null, bounds);
	}
}
