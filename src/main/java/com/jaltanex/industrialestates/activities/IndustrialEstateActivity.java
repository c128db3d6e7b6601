/*
 * Shows one industrial estate, received as the serializable "industrial_estate" extra: its contact
 * block, upper-cased name, description, a link to its businesses and a fixed map with one marker.
 * onCreate reads the extra before filling the view and turns off the user-location display. Both
 * steps happen before MapActivity's onResume sets up the map, which needs the estate for
 * getInitialCenter and for the marker. open and the companies link pass the estate under the same
 * key that loadExtras reads.
 */
package com.jaltanex.industrialestates.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jaltanex.industrialestates.MyApplication;
import com.jaltanex.industrialestates.R;
import com.jaltanex.industrialestates.api.models.IndustrialEstate;
import com.jaltanex.industrialestates.decorators.ClickableLogo;
import com.jaltanex.industrialestates.decorators.ContactBlock;

public class IndustrialEstateActivity extends MapActivity {

	protected IndustrialEstate industrialEstate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_industrial_estate);

		loadExtras();
		completeView();
		disableShowLocation();
	}

	protected void loadExtras() {
		industrialEstate = (IndustrialEstate) getIntent()
				.getSerializableExtra("industrial_estate");
	}

	protected void completeView() {
		new ClickableLogo(this).decorate();
		new ContactBlock(this, industrialEstate, ((MyApplication) getApplication())
				.getLocation()).decorate();

		((TextView) findViewById(R.id.name)).setText(industrialEstate.name
				.toUpperCase());

		// An empty description hides the whole block instead of showing an empty text. The
		// description must not be null here.
		if (!industrialEstate.description.equals("")) {
			((TextView) findViewById(R.id.description))
					.setText(industrialEstate.description);
		} else {
			findViewById(R.id.description_block).setVisibility(View.GONE);
		}

		// With no businesses the row becomes a plain label: it shows the empty message, its arrow
		// is hidden, and no click listener is set.
		if (industrialEstate.businessCount > 0) {
			findViewById(R.id.show_companies).setOnClickListener(
					new OnClickShowCompaniesListener());
		} else {
			((TextView) findViewById(R.id.show_companies_text))
					.setText(getResources().getString(R.string.companies_empty));
			findViewById(R.id.show_companies).findViewById(R.id.arrow)
					.setVisibility(View.GONE);
		}
	}

	protected void addMarkers() {
		LatLng latLng = new LatLng(industrialEstate.latitude,
				industrialEstate.longitude);
		MarkerOptions marker = new MarkerOptions().position(latLng).icon(
				BitmapDescriptorFactory.fromResource(R.drawable.marker));
		mMap.addMarker(marker);
	}

	@Override
	protected void setUpMap() {
		super.setUpMap();
		// super.setUpMap places the camera first. With gestures off, the map stays fixed on the
		// estate's single marker.
		mMap.getUiSettings().setAllGesturesEnabled(false);
		addMarkers();
	}
	
	@Override
	protected LatLng getInitialCenter() {
		return new LatLng(industrialEstate.latitude, industrialEstate.longitude);
	}
	
	@Override
	protected float getInitialZoom() {
		// Closer than MapActivity's default of 12.
		return 15.0f;
	}

	/**
	 * Puts the estate under "industrial_estate", the key that loadExtras reads.
	 */
	public static void open(Activity previousActivity,
			IndustrialEstate industrialEstate) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(previousActivity.getApplicationContext(),
				IndustrialEstateActivity.class);
		bundle.putSerializable("industrial_estate", industrialEstate);
		intent.putExtras(bundle);
		previousActivity.startActivity(intent);
	}

	/**
	 * Opens the estate's business list, passing the estate under the key that
	 * IndustrialEstateBusinessesActivity.loadExtras reads. It is attached only when businessCount
	 * is above zero.
	 */
	private class OnClickShowCompaniesListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			Intent intent = new Intent(v.getContext(),
					IndustrialEstateBusinessesActivity.class);
			bundle.putSerializable("industrial_estate", industrialEstate);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

}
