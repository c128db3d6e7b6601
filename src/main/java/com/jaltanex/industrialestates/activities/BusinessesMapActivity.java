/*
 * Shows every business on a map. The businesses are fetched once when the screen is created, and
 * on success they become markers on the UI thread. Each marker's title holds the business's index
 * in mBusinesses, so info windows and their clicks can find the business again. After the markers
 * are added, the camera is placed once: it fits all businesses when the user's location is
 * unknown, centres on the user when the nearest business is within BEHAVIOURAL_DISTANCE meters,
 * and otherwise fits businesses and user together and shows a warning. A failed fetch closes the
 * screen.
 */
package com.jaltanex.industrialestates.activities;

import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.view.Display;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jaltanex.api.APICollection;
import com.jaltanex.industrialestates.MyApplication;
import com.jaltanex.industrialestates.R;
import com.jaltanex.industrialestates.adapters.BusinessWindowAdapter;
import com.jaltanex.industrialestates.api.collections.BusinessCollection;
import com.jaltanex.industrialestates.api.models.Business;
import com.jaltanex.industrialestates.api.models.ContactModel;
import com.jaltanex.industrialestates.decorators.ClickableLogo;
import com.jaltanex.industrialestates.decorators.Loader;

import java.util.Collections;

public class BusinessesMapActivity extends MapActivity {

	/**
	 * Filled by the fetch in onCreate. Its positions are the indexes that the marker titles hold,
	 * so its order must not change once the markers exist.
	 */
	protected BusinessCollection mBusinesses;
	protected Loader mLoader;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		new ClickableLogo(this).decorate();
		mLoader = new Loader(this);
		mLoader.decorate();
		// The loader stays visible until the fetch succeeds. On error the screen is closed
		// instead.
		mLoader.show();
		// The map is obtained before the fetch starts, so addMarkers finds mMap when the success
		// callback arrives.
		setUpMapIfNeeded();


		mBusinesses = new BusinessCollection();
		mBusinesses.fetch(new APICollection.APICollectionCallback() {
			@Override
			public void success(APICollection collection) {
				// The callback may run off the UI thread, so map and view work is posted to it.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						addMarkers();
						mLoader.hide();
					}
				});
			}
			
			@Override
			public void error() {
				closeOnLoadError();
			}
		});
	}
	
	protected void addMarkers() {
		// Without a map (maps service unavailable) there is nothing to mark.
		if (mMap == null)
			return;
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < mBusinesses.size(); i++) {
        	Business business = mBusinesses.get(i);
        	LatLng latLng = new LatLng(business.latitude, business.longitude);
        	// The title is the index as text, read back by the info window click listener. The
        	// third business, for example, gets "2".
        	MarkerOptions marker = new MarkerOptions()
        			.position(latLng)
        			.title(Integer.toString(i))
        			.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
        	mMap.addMarker(marker);
        	// Collects every business position for the bounds used by centerCamera.
        	builder.include(marker.getPosition());
        }
        
        // The user's location is read once here and handed to the adapter with the collection.
        mMap.setInfoWindowAdapter(new BusinessWindowAdapter(this, mBusinesses, ((MyApplication) getApplication()).getLocation()));
        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
			@Override
			public void onInfoWindowClick(Marker marker) {
				Business business = mBusinesses.get(Integer.parseInt(marker.getTitle()));
				BusinessActivity.open(BusinessesMapActivity.this, business);
			}
        	
        });

        centerCamera(builder);
	}
	
	protected final int CENTER_PADDING = 80;
	/**
	 * Distance in meters below which the nearest business counts as close to the user.
	 */
	protected final float BEHAVIOURAL_DISTANCE = 3000.0f;
	protected void centerCamera(LatLngBounds.Builder businessesBuilder) {
		Location lastLocation = getLastLocation();

		// With no businesses there is nothing to fit or to measure, and the camera stays.
		if (mBusinesses.size() == 0)
			return;
		
		if (lastLocation == null) {
			CameraUpdate cameraUpdate = CameraUpdateFactory
					.newLatLngBounds(businessesBuilder.build(), CENTER_PADDING);
            mMap.animateCamera(cameraUpdate);
		} else {
			// distanceBetween writes the distance and two bearings into these slots. Only the
			// distance in results[0], in meters, is read.
			float[] results = new float[3];
			
			// The nearest business, found without reordering mBusinesses, whose indexes the markers'
			// titles hold. An empty collection has no nearest business.
			Business closestBusiness = Collections.min(mBusinesses.getCollection(), ContactModel.byDistance(lastLocation));
			
			Location.distanceBetween(lastLocation.getLatitude(), lastLocation.getLongitude(), closestBusiness.latitude, closestBusiness.longitude, results);
			
			// If the nearest business is 1200 m away, the camera centres on the user at
			// calculateZoomLevel. If it is 5000 m away, the businesses and the user are fitted
			// together and a too-far warning is shown.
			if (results[0] < BEHAVIOURAL_DISTANCE) {
                // Centre and zoom are applied as two separate moves, without animation.
                mMap.moveCamera(CameraUpdateFactory.newLatLng(
                		new LatLng(lastLocation.getLatitude(),
                				lastLocation.getLongitude())));
				mMap.moveCamera(CameraUpdateFactory.zoomTo(
						calculateZoomLevel()));
			} else {
				businessesBuilder.include(
						new LatLng(lastLocation.getLatitude(),
								lastLocation.getLongitude()));
				CameraUpdate cameraUpdate = CameraUpdateFactory
						.newLatLngBounds(businessesBuilder.build(), CENTER_PADDING);
	            mMap.animateCamera(cameraUpdate);
	            
	            Toast.makeText(getApplicationContext(), R.string.warning_too_far, Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Starts from the equator length spread over 256 pixels and keeps halving the meters per
	 * pixel, adding one level each time, until the screen width covers at most
	 * BEHAVIOURAL_DISTANCE meters. On a 1080-pixel screen: 156,543 × 1080 ≈ 169,066,000 m. After
	 * 15 halvings this is about 5,159 m, still above 3,000. After 16 it is about 2,580 m, so the
	 * result is 17.
	 */
	private int calculateZoomLevel() {
		double equatorLength = 40075004;
		double widthInPixels = 256;
		double metersPerPixels = equatorLength / widthInPixels;
		int zoomLevel = 1;
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);

		// widthInPixels is reused here to hold the screen width, not the 256 used above.
		widthInPixels = size.x;

		// Zoom in until the screen width covers no more than BEHAVIOURAL_DISTANCE meters
		while ((metersPerPixels * widthInPixels) > BEHAVIOURAL_DISTANCE) {
			metersPerPixels /= 2;
			++zoomLevel;
		}

		return zoomLevel;
	}
}
