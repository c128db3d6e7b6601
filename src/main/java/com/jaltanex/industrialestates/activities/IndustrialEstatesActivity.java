/*
 * Shows every industrial estate both as a list and as map markers, using the collection the
 * application already holds rather than fetching one here. List rows and info-window clicks open
 * IndustrialEstateActivity for the chosen estate; markers find their estate again through titles
 * holding its index. mBuilder gathers all marker positions, and centerCamera fits the camera to
 * them plus the user's position when it is known, waiting for the map's first camera change. If
 * the location was unknown at that time, the first location report triggers one more centring with
 * the user included.
 */
package com.jaltanex.industrialestates.activities;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jaltanex.industrialestates.MyApplication;
import com.jaltanex.industrialestates.R;
import com.jaltanex.industrialestates.adapters.IndustrialEstateWindowAdapter;
import com.jaltanex.industrialestates.adapters.IndustrialEstatesAdapter;
import com.jaltanex.industrialestates.api.collections.IndustrialEstateCollection;
import com.jaltanex.industrialestates.api.models.IndustrialEstate;
import com.jaltanex.industrialestates.decorators.ClickableLogo;
import com.jaltanex.industrialestates.decorators.SegmentedControl;

import java.util.Locale;

public class IndustrialEstatesActivity extends MapActivity {

	protected IndustrialEstatesAdapter mAdapter;
	protected IndustrialEstateCollection mIndustrialEstates;

	protected ListView mList;
	protected View mListHeader;
	protected SegmentedControl mSegmentedControl;

	/**
	 * Holds the estates' positions and, once known, the user's. It is kept across calls, so a
	 * second centerCamera fits the same estates.
	 */
	protected LatLngBounds.Builder mBuilder = new LatLngBounds.Builder();
	/**
	 * Set once the user's position is in mBuilder. After that, location reports no longer
	 * re-centre the camera.
	 */
	protected boolean mAlreadyCentered = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_industrial_estates);

		completeView();

		mIndustrialEstates = ((MyApplication) getApplication())
				.getIndustrialEstates();

		mListHeader = getLayoutInflater().inflate(R.layout.inset_title_block,
				null);
		((TextView) mListHeader.findViewById(R.id.title)).setText(getResources()
				.getString(R.string.industrial_estates)
				.toUpperCase(Locale.ENGLISH));

		mAdapter = new IndustrialEstatesAdapter(this.getApplicationContext(),
				mIndustrialEstates, ((MyApplication) getApplication())
						.getLocation());

		mList = (ListView) findViewById(R.id.list);
		// The header takes list position 0.
		mList.addHeaderView(mListHeader);
		mList.setAdapter(mAdapter);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the header, so item positions are shifted by one: position 3 opens
				// adapter item 2.
				if (position > 0) {
					IndustrialEstateActivity.open(
							IndustrialEstatesActivity.this, mAdapter
									.getItem(position - 1));
				}
			}
		});
		setUpMapIfNeeded();
		
		// The estates are already loaded, so markers can go on right away. The later
		// setUpMapIfNeeded in onResume does nothing once mMap is set.
		addMarkers();
	}
	
	protected void completeView() {
		mSegmentedControl = new SegmentedControl(this);
		mSegmentedControl.decorate();
		mSegmentedControl.show();
		new ClickableLogo(this).decorate();
	}

	protected void addMarkers() {
		// Without a map (maps service unavailable) there is nothing to mark.
		if (mMap == null)
			return;
		for (int i = 0; i < mIndustrialEstates.size(); i++) {
			IndustrialEstate industrialEstate = mIndustrialEstates.get(i);
			LatLng latLng = new LatLng(industrialEstate.latitude,
					industrialEstate.longitude);
			MarkerOptions marker = new MarkerOptions().position(latLng)
					.title(Integer.toString(i))
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
			mMap.addMarker(marker);
			mBuilder.include(marker.getPosition());
		}

		mMap.setInfoWindowAdapter(new IndustrialEstateWindowAdapter(this,
				mIndustrialEstates, ((MyApplication) getApplication())
						.getLocation()));
		mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
			@Override
			public void onInfoWindowClick(Marker marker) {
				IndustrialEstate industrialEstate = mIndustrialEstates.get(Integer
						.parseInt(marker.getTitle()));
				IndustrialEstateActivity.open(IndustrialEstatesActivity.this,
						industrialEstate);
			}
		});
		centerCamera();
	}

	/**
	 * Builds a bounds update from mBuilder, which needs at least one included point: an estate or
	 * the user's position.
	 */
	protected void centerCamera() {
		Location lastLocation = getLastLocation();
		
		if (lastLocation != null) {
			mBuilder.include(new LatLng(lastLocation.getLatitude(), lastLocation
					.getLongitude()));
			mAlreadyCentered = true;
		}

        final CameraUpdate cameraUpdate = CameraUpdateFactory
				.newLatLngBounds(mBuilder.build(), CENTER_PADDING);

		// Bounds can only be applied once the map has been laid out
		mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
			@Override
			public void onCameraChange(CameraPosition cameraPosition) {
	            // Runs once, because the listener removes itself after moving. A later
	            // centerCamera replaces a pending listener; if the first one already ran, the new
	            // bounds wait for the next camera change, such as a user pan.
	            mMap.moveCamera(cameraUpdate);
				mMap.setOnCameraChangeListener(null);
			}
		});
	}

	/**
	 * The header stays at list position 0 when hidden, so the click offset still holds.
	 */
	protected void hideHeader() {
		mListHeader.setVisibility(View.GONE);
	}

	protected void showHeader() {
		mListHeader.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onUserLocationUpdated() {
		// MapActivity calls this after each location report. Only the first report after an
		// unknown start re-centres the camera.
		if (!mAlreadyCentered) {
			centerCamera();
		}
	}
}
