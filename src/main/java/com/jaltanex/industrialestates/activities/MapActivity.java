/*
 * Serves as the base of the map screens. It gets the GoogleMap from the R.id.map fragment, places
 * the camera through the getInitialCenter and getInitialZoom hooks, and asks MyLocation for the
 * user's position unless disableShowLocation was called first. Each reported position is stored
 * for getLastLocation, marked on the map and passed on through onUserLocationUpdated. Setup runs
 * from onResume, so whatever a subclass sets in onCreate is ready before setUpMap reads it.
 */
package com.jaltanex.industrialestates.activities;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jaltanex.industrialestates.MyLocation;
import com.jaltanex.industrialestates.R;

public class MapActivity extends FragmentActivity {

	protected GoogleMap mMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setUpMapIfNeeded();
	}

	/**
	 * Does the work only while mMap is null, so repeated onResume calls set the map up once. If
	 * getMap returns null, setUpMap is skipped and the next call tries again.
	 */
	protected void setUpMapIfNeeded() {
		if (mMap == null) {
			mMap = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map)).getMap();
			try {
				// A failed initialization is only logged. Whether setUpMap runs depends only on
				// mMap.
				MapsInitializer.initialize(this);
				Log.d("Mapa", "Cargado");
			} catch (GooglePlayServicesNotAvailableException e) {
				Log.d("Mapa", "No cargado");
			}
			if (mMap != null) {
				setUpMap();
			}
		}
	}

	/**
	 * Padding in pixels around bounds fitted by newLatLngBounds.
	 */
	protected final int CENTER_PADDING = 80;
	/**
	 * Read by setUpMap and cleared by disableShowLocation, which must run before setup to take
	 * effect.
	 */
	protected boolean mShowLocation = true;
	/**
	 * Null until the first non-null position is reported.
	 */
	protected Location mLastLocation;
	
	protected void setUpMap() {
		mMap.moveCamera(CameraUpdateFactory.newLatLng(getInitialCenter()));
		mMap.moveCamera(CameraUpdateFactory.zoomTo(getInitialZoom()));
		mMap.getUiSettings().setZoomControlsEnabled(false);
		
		if (mShowLocation) {
			MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {
				@Override
				public void gotLocation(Location location) {
					// MyLocation reports null when no provider had a fix in 10 seconds: nothing to mark.
					if (location == null)
						return;

					// Stored before the hook runs, so getLastLocation already returns it inside
					// onUserLocationUpdated. Each report adds a new marker, and earlier ones stay
					// on the map.
					mLastLocation = location;

					mMap.addMarker(new MarkerOptions()
							.position(
									new LatLng(location.getLatitude(), location
											.getLongitude()))
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.current_position)));
					
					onUserLocationUpdated();
				}
			};
	
			MyLocation myLocation = new MyLocation();
			myLocation.getLocation(this, locationResult);
		}
	}

	/**
	 * Default zoom, overridden by the screens that fix the map on a single place.
	 */
	protected float getInitialZoom() {
		return 12.0f;
	}

	protected LatLng getInitialCenter() {
		return new LatLng(36.721261, -4.421265);
	}
	
	protected Location getLastLocation() {
		return mLastLocation;
	}

	/**
	 * Tells the user that the screen's data could not be loaded and closes the screen. Request
	 * callbacks may come on another thread, so the work is posted to the UI thread.
	 */
	protected void closeOnLoadError() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), R.string.warning_load_error,
						Toast.LENGTH_LONG).show();
				finish();
			}
		});
	}
	
	protected void disableShowLocation() {
		mShowLocation = false;
	}
	
	/**
	 * Empty by default. It is called after each reported position has been stored and marked.
	 */
	protected void onUserLocationUpdated() {
		
	}
}
