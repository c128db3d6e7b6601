/*
 * Stand-in for the Google Maps Android SDK (not served here): it draws nothing and keeps what the
 * app hands it, so that the app runs under Robolectric and its tests can read the map.
 */
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

public final class MapsInitializer {
	/** Nothing to load: the stand-in needs no Play services. */
	public static void initialize(Context context) throws GooglePlayServicesNotAvailableException {
	}
}
