package com.jaltanex.industrialestates.api.collections;

import android.location.Location;

import com.jaltanex.api.APICollection;
import com.jaltanex.industrialestates.api.models.ContactModel;
import com.jaltanex.industrialestates.api.models.IndustrialEstate;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.Map;

public class IndustrialEstateCollection extends APICollection<IndustrialEstate> {
	private static final long serialVersionUID = 1L;

	@Override
	protected URI getURI() throws URISyntaxException {
		return new URI("http://api.estates.example/estates/api/industrial_estates");
	}

	@Override
	protected IndustrialEstate createModel(Map<String, Object> attributes) {
		IndustrialEstate industrialEstate = new IndustrialEstate();
		industrialEstate.setAttributes(attributes);
		return industrialEstate;
	}

	public void orderByName() {
		Collections.sort(collection, ContactModel.BY_NAME);
	}

	public void orderByDistance(Location location) {
		Collections.sort(collection, ContactModel.byDistance(location));
	}
}
