/*
 * Lists the businesses of one industrial estate, received as the "industrial_estate" extra, by
 * overriding the title, extra-loading and fetching hooks of BusinessesActivity. The fetch asks
 * only for the businesses with the estate's id. On success it refreshes the adapter, shows the
 * header, adds the markers, hides the loader and shows the segmented control, all on the UI
 * thread.
 */
package com.jaltanex.industrialestates.activities;

import android.os.Bundle;

import com.jaltanex.api.APICollection;
import com.jaltanex.industrialestates.api.models.IndustrialEstate;

public class IndustrialEstateBusinessesActivity extends BusinessesActivity {

	protected IndustrialEstate mIndustrialEstate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mLoader.show();
	}

	@Override
	protected String getListTitle() {
		// Needs mIndustrialEstate, so loadExtras must have run before this is called.
		return mIndustrialEstate.name;
	}

	@Override
	protected void loadBusinesses() {
		mBusinesses.fetchByIndustrialEstate(mIndustrialEstate.id,
				new APICollection.APICollectionCallback() {
					@Override
					public void success(APICollection collection) {
						// The loader shown in onCreate is hidden only on success. On error the
						// screen closes.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mAdapter.notifyDataSetChanged();
								showHeader();
								addMarkers();
								mLoader.hide();
								mSegmentedControl.show();
							}
						});
					}

					@Override
					public void error() {
						closeOnLoadError();
					}
				});
	}

	@Override
	protected void loadExtras() {
		mIndustrialEstate = (IndustrialEstate) getIntent().getSerializableExtra(
				"industrial_estate");
	}
}
