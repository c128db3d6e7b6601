/*
 * Fetches the industrial estates from the API's estates endpoint and builds an IndustrialEstate
 * from each attribute map. As a ContactModelCollection, its list can then be ordered by name or by
 * distance from the user.
 */
package com.jaltanex.industrialestates.api.collections;

import com.jaltanex.industrialestates.api.models.IndustrialEstate;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

public class IndustrialEstateCollection extends ContactModelCollection<IndustrialEstate> {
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
}
