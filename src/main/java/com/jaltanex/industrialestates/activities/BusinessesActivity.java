/*
 * Base screen that shows a set of businesses both as a list and as map markers, leaving to
 * subclasses how the intent is read, how businesses are loaded and what the list title says.
 * onCreate creates an empty mBusinesses, lets loadExtras run, builds the header and adapter around
 * mBusinesses, prepares the map and decorators, and calls loadBusinesses last. The adapter, the
 * markers and the info window adapter all use mBusinesses, and each marker title is the business
 * index, which the info window click parses back. The camera is fitted once to the markers plus
 * the user position, as in the single-business screen.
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
import com.jaltanex.industrialestates.adapters.BusinessWindowAdapter;
import com.jaltanex.industrialestates.adapters.BusinessesAdapter;
import com.jaltanex.industrialestates.api.collections.BusinessCollection;
import com.jaltanex.industrialestates.api.models.Business;
import com.jaltanex.industrialestates.decorators.ClickableLogo;
import com.jaltanex.industrialestates.decorators.Loader;
import com.jaltanex.industrialestates.decorators.SegmentedControl;

import java.util.Locale;

public abstract class BusinessesActivity extends MapActivity {

	/**
	 * List positions and marker titles both index into this collection, so they match only while
	 * its order is unchanged.
	 */
	protected BusinessCollection mBusinesses;
	protected BusinessesAdapter mAdapter;
	protected SegmentedControl mSegmentedControl;
	protected Loader mLoader;
	protected ListView mList;
	protected View mHeader;
	/**
	 * Never reset: each addMarkers call adds its marker positions on top of earlier ones.
	 */
	protected LatLngBounds.Builder mBuilder = new LatLngBounds.Builder();
	protected boolean mAlreadyCentered = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_businesses);
		mBusinesses = new BusinessCollection();
		// Runs before getListTitle and loadBusinesses, so both can use whatever the subclass reads
		// from the intent.
		loadExtras();
		mHeader = getLayoutInflater().inflate(R.layout.inset_title_block, null);
		((TextView) mHeader.findViewById(R.id.title)).setText(getListTitle().toUpperCase(Locale.ENGLISH));
		// The header stays hidden until a subclass calls showHeader.
		hideHeader();
		mAdapter = new BusinessesAdapter(getApplicationContext(), mBusinesses, ((MyApplication) getApplication()).getLocation());
        mList = ((ListView) this.findViewById(R.id.list));
        // Added before setAdapter, which older ListView versions require; it also shifts item
        // positions by one.
        mList.addHeaderView(mHeader);
		mList.setAdapter(mAdapter);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the list header
				if (position > 0)
					BusinessActivity.open(BusinessesActivity.this, mAdapter.getItem(position - 1));
			}
		});
		setUpMapIfNeeded();
		completeView();
		// Runs last so the list, adapter and map exist when results arrive; onCreate never calls
		// addMarkers, which reads mBusinesses at call time and so has to come after the collection
		// is filled.
		loadBusinesses();
	}

	protected abstract void loadExtras();
	protected abstract void loadBusinesses();
	protected abstract String getListTitle();

	protected void completeView() {
		mSegmentedControl = new SegmentedControl(this);
		mSegmentedControl.decorate();

		mLoader = new Loader(this);
		mLoader.decorate();

		new ClickableLogo(this).decorate();
	}

	protected void addMarkers() {
		// Without a map (maps service unavailable) there is nothing to mark.
		if (mMap == null)
			return;
		// For three businesses the markers get titles "0", "1" and "2".
		for (int i = 0; i < mBusinesses.size(); i++) {
			Business business = mBusinesses.get(i);
			// The marker title is the business index in mBusinesses
			MarkerOptions marker = new MarkerOptions().position(new LatLng(business.latitude, business.longitude)).title(Integer.toString(i)).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
			mMap.addMarker(marker);
			mBuilder.include(marker.getPosition());
		}
		mMap.setInfoWindowAdapter(new BusinessWindowAdapter(this, mBusinesses, ((MyApplication) getApplication()).getLocation()));
		mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
			@Override
			public void onInfoWindowClick(Marker marker) {
				// Tapping the info window of the marker titled "2" opens mBusinesses.get(2).
				Business business = mBusinesses.get(Integer.parseInt(marker.getTitle()));
				BusinessActivity.open(BusinessesActivity.this, business);
			}
		});
		centerCamera();
	}

	protected void centerCamera() {
		// When this returns null only the markers bound the camera and mAlreadyCentered stays
		// false, so a later location update recenters.
		Location userLocation = getLastLocation();
		if (userLocation != null)
		{
			mBuilder.include(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()));
			mAlreadyCentered = true;
		}
		// build() throws if neither a marker nor a user position was included.
		final CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(mBuilder.build(), CENTER_PADDING);
		// The bounds are applied once, on the next camera change
		mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener()
		{
			@Override
			public void onCameraChange(CameraPosition cameraPosition) {
				mMap.moveCamera(cameraUpdate);
				// Removing the listener makes the move one-shot; otherwise the move it makes would
				// fire this listener again.
				mMap.setOnCameraChangeListener(null);
            }
        });
	}

	/**
	 * mHeader is created in onCreate, so this and showHeader only work after it.
	 */
	protected void hideHeader() {
		mHeader.setVisibility(View.GONE);
	}

	protected void showHeader() {
		mHeader.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onUserLocationUpdated() {
		// Recenters only until the user position has been included once.
		if (!mAlreadyCentered)
			centerCamera();
	}
}
