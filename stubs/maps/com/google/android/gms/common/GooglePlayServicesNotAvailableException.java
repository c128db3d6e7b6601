/*
 * Stand-in for the Google Maps Android SDK (not served here): it draws nothing and keeps what the
 * app hands it, so that the app runs under Robolectric and its tests can read the map.
 */
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
	private static final long serialVersionUID = 1L;
}
