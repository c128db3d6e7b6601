/*
 * Shows one business passed in through the intent: its name, estate, descriptions, remote logo and
 * contact block, plus a single map marker. onCreate needs a set order: loadExtras fills mBusiness
 * before completeView and addMarkers read it, and setUpMapIfNeeded runs before addMarkers, which
 * skips its work when mMap is null. mBuilder collects the marker position and, once one is known,
 * the user position, and centerCamera fits the camera to these bounds a single time. Tapping the
 * info window launches navigation to the business, and the static open method is how other screens
 * start this one.
 */
package com.jaltanex.industrialestates.activities;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.jaltanex.industrialestates.MyApplication;
import com.jaltanex.industrialestates.R;
import com.jaltanex.industrialestates.adapters.BusinessWindowAdapter;
import com.jaltanex.industrialestates.api.collections.BusinessCollection;
import com.jaltanex.industrialestates.api.models.Business;
import com.jaltanex.industrialestates.decorators.ClickableLogo;
import com.jaltanex.industrialestates.decorators.ContactBlock;
import com.jaltanex.industrialestates.decorators.SegmentedControl;

public class BusinessActivity extends MapActivity {

	/**
	 * Read from the "business" extra in loadExtras; the view, marker and navigation code all
	 * dereference it, so the launching intent must carry it.
	 */
	protected Business mBusiness;
	protected SegmentedControl mSegmentedControl;
	/**
	 * Set once the user position has been added to the bounds, so onUserLocationUpdated stops
	 * recentering after that.
	 */
	protected boolean mAlreadyCentered = false;
	/**
	 * Never reset: it holds the marker position plus each user position that centerCamera
	 * includes.
	 */
	protected LatLngBounds.Builder mBuilder = new LatLngBounds.Builder();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business);
		loadExtras();
		setUpMapIfNeeded();
		completeView();
		addMarkers();
	}

	protected void loadExtras() {
		mBusiness = (Business) getIntent().getSerializableExtra("business");
	}

	protected void completeView() {
		mSegmentedControl = new SegmentedControl(this);
		mSegmentedControl.decorate();
		mSegmentedControl.show();

		new ClickableLogo(this).decorate();

		new ContactBlock(this, mBusiness, ((MyApplication) getApplication()).getLocation()).decorate();

		((TextView) findViewById(R.id.name)).setText(mBusiness.name);
		((TextView) findViewById(R.id.industrial_estate)).setText(mBusiness.industrialEstate.name);
		((TextView) findViewById(R.id.short_description)).setText(mBusiness.shortDescription);
		// An empty long description hides the whole block instead of showing a blank text view.
		if (!mBusiness.longDescription.equals(""))
			((TextView) findViewById(R.id.description)).setText(mBusiness.longDescription);
		else
			findViewById(R.id.description_block).setVisibility(View.GONE);
		// The logo value is a file name appended to the logos base URL; avatar100 is the drawable
		// UrlImageViewHelper shows until the download completes.
		if (!mBusiness.logo.equals(""))
			UrlImageViewHelper.setUrlDrawable((ImageView) findViewById(R.id.logo), "http://app.estates.example/estates/logos/" + mBusiness.logo, R.drawable.avatar100);
	}

	protected void addMarkers() {
		// Without a map (maps service unavailable) there is nothing to mark.
		if (mMap == null)
			return;
		BusinessCollection businesses = new BusinessCollection();

		// The marker title is the business index used by the info window adapter
		MarkerOptions marker = new MarkerOptions().position(new LatLng(mBusiness.latitude, mBusiness.longitude)).title("0").icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
		mMap.addMarker(marker);
		mBuilder.include(marker.getPosition());

		businesses.add(mBusiness);
		// A one-element collection, so the marker title "0" resolves to mBusiness in the adapter.
		mMap.setInfoWindowAdapter(new BusinessWindowAdapter(this, businesses, ((MyApplication) getApplication()).getLocation()));
		mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
			@Override
			public void onInfoWindowClick(Marker marker) {
				// The tapped marker is not consulted because there is only one; navigation targets
				// the business coordinates.
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("google.navigation:ll=" + mBusiness.getLatitude() + "," + mBusiness.getLongitude()));
				startActivity(intent);
			}
		});
		centerCamera();
	}

	protected void centerCamera() {
		// When this returns null the bounds hold only the marker and mAlreadyCentered stays false,
		// so a later location update tries again.
		Location userLocation = getLastLocation();
		if (userLocation != null)
		{
			mBuilder.include(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()));
			mAlreadyCentered = true;
		}
		// build() needs at least one point, which the marker provides.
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
	 * Puts the business in a Bundle under "business", the key loadExtras reads back.
	 */
	public static void open(Activity previousActivity, Business business) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(previousActivity.getApplicationContext(), BusinessActivity.class);
		bundle.putSerializable("business", business);
		intent.putExtras(bundle);
		previousActivity.startActivity(intent);
	}

	@Override
	protected void onUserLocationUpdated() {
		if (!mAlreadyCentered)
			centerCamera();
	}
}
