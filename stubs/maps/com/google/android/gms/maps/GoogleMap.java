/*
 * Stand-in for the Google Maps Android SDK (not served here): it draws nothing and keeps what the
 * app hands it, so that the app runs under Robolectric and its tests can read the map.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);
		View getInfoContents(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);
	}

	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private final UiSettings mUiSettings = new UiSettings();
	private final List<Marker> mMarkers = new ArrayList<Marker>();
	private CameraPosition mCameraPosition = new CameraPosition(null, 0);
	private LatLngBounds mBounds;
	private InfoWindowAdapter mInfoWindowAdapter;
	private OnInfoWindowClickListener mOnInfoWindowClickListener;
	private OnCameraChangeListener mOnCameraChangeListener;

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		mMarkers.add(marker);
		return marker;
	}

	/** Applies the move at once and tells the camera-change listener later, on the main thread. */
	public void moveCamera(CameraUpdate update) {
		mCameraPosition = new CameraPosition(
				update.target != null ? update.target : mCameraPosition.target,
				update.zoom != null ? update.zoom : mCameraPosition.zoom);
		if (update.bounds != null)
			mBounds = update.bounds;
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mOnCameraChangeListener != null)
					mOnCameraChangeListener.onCameraChange(mCameraPosition);
			}
		});
	}

	/** Nothing is drawn, so an animated move ends as soon as it starts. */
	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public UiSettings getUiSettings() {
		return mUiSettings;
	}

	public CameraPosition getCameraPosition() {
		return mCameraPosition;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		mInfoWindowAdapter = adapter;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		mOnInfoWindowClickListener = listener;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		mOnCameraChangeListener = listener;
	}

	/* What a user would see and do on a drawn map. */

	public List<Marker> getMarkers() {
		return mMarkers;
	}

	/** The bounds of the last move that fitted bounds, or null. */
	public LatLngBounds getBounds() {
		return mBounds;
	}

	/** The contents of a marker's info window, as the adapter builds them. */
	public View showInfoWindow(Marker marker) {
		return mInfoWindowAdapter.getInfoContents(marker);
	}

	public void clickInfoWindow(Marker marker) {
		mOnInfoWindowClickListener.onInfoWindowClick(marker);
	}
}
