/*
 * Shows the information screen. It has a contact block built from fixed details and three rows
 * that send an email, open a website and start a new contact. Its map is fixed on one point with a
 * single marker. The Business object is created only in memory to feed ContactBlock, and nothing
 * is fetched. The user's location is turned off in onCreate, before MapActivity sets up the map in
 * onResume.
 */
package com.jaltanex.industrialestates.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jaltanex.industrialestates.MyApplication;
import com.jaltanex.industrialestates.R;
import com.jaltanex.industrialestates.api.models.Business;
import com.jaltanex.industrialestates.decorators.ClickableLogo;
import com.jaltanex.industrialestates.decorators.ContactBlock;

public class InformationActivity extends MapActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information);
		
		completeView();
		disableShowLocation();
	}

	protected void completeView() {
		// The same coordinates appear again in addMarkers and getInitialCenter. All three must
		// change together for the marker to stay centred.
		Business business = new Business();
		business.name = "Ayuntamiento de Ejemplo";
		business.address = "Calle Ejemplo, 1";
		business.phone = "010";
		business.email = "info@cityhall.example";
		business.web = "www.cityhall.example";
		business.latitude = 36.72037;
		business.longitude = -4.415046;
		
		findViewById(R.id.email_row_jaltanex).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String[] TO = {"contact@studio.example"};
						// ACTION_SEND with a text type lets the user pick a mail app. EXTRA_EMAIL
						// takes a String array, here with one recipient.
						Intent emailIntent = new Intent(Intent.ACTION_SEND);
						emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
						emailIntent.setType("text/plain");
						startActivity(emailIntent);
					}
				});
		
		findViewById(R.id.web_row_jaltanex).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String url = "studio.example";
						
						if (!url.startsWith("http")) {
							url = "http://" + url;
						}
						
						Intent browserIntent = new Intent(Intent.ACTION_VIEW);
						browserIntent.setData(Uri.parse(url));
						startActivity(browserIntent);
					}
				});
		
		findViewById(R.id.add_contact_jaltanex).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens a new-contact form prefilled with a name and an email.
						Intent intent = new Intent(Intent.ACTION_INSERT);
						intent.setType(
								ContactsContract.Contacts.CONTENT_TYPE);
						intent.putExtra(
								ContactsContract.Intents.Insert.NAME,
								"Example Studio");
						intent.putExtra(
								ContactsContract.Intents.Insert.EMAIL,
								"contact@studio.example");
						startActivity(intent);
					}
				});
		
		new ClickableLogo(this).decorate();
		new ContactBlock(this, business, ((MyApplication) getApplication())
				.getLocation()).decorate();
	}

	protected void addMarkers() {
		LatLng latLng = new LatLng(36.72037, -4.415046);
		MarkerOptions marker = new MarkerOptions().position(latLng).icon(
				BitmapDescriptorFactory.fromResource(R.drawable.marker));
		mMap.addMarker(marker);
	}

	@Override
	protected void setUpMap() {
		super.setUpMap();
		// super.setUpMap places the camera first. With gestures off, the user cannot move the map
		// away from the marker.
		mMap.getUiSettings().setAllGesturesEnabled(false);
		addMarkers();
	}
	
	@Override
	protected LatLng getInitialCenter() {
		return new LatLng(36.72037, -4.415046);
	}
	
	@Override
	protected float getInitialZoom() {
		return 14.0f;
	}

	/**
	 * No extras are passed, since all of the screen's data is fixed in code.
	 */
	public static void open(Activity previousActivity) {
		Intent intent = new Intent(previousActivity.getApplicationContext(),
				InformationActivity.class);
		previousActivity.startActivity(intent);
	}
}
