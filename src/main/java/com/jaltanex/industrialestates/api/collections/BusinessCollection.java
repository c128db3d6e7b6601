/*
 * Fetches businesses from the API's businesses endpoint and builds a Business from each returned
 * attribute map. The setters put search filters into the inherited parameters map, and a later
 * fetch or search sends them, so each setter must run before the fetch it should affect.
 */
package com.jaltanex.industrialestates.api.collections;

import com.jaltanex.industrialestates.api.models.Business;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

/**
 * Businesses from the API. The search filters are sent as request parameters, and the API
 * applies them together.
 */
public class BusinessCollection extends ContactModelCollection<Business> {
	private static final long serialVersionUID = 1L;

	@Override
	protected URI getURI() throws URISyntaxException {
		return new URI("http://api.estates.example/estates/api/businesses");
	}

	@Override
	protected Business createModel(Map<String, Object> attributes) {
		Business business = new Business();
		business.setAttributes(attributes);
		return business;
	}

	/**
	 * Puts the estate filter into parameters and then fetches, so the request carries it along
	 * with any other filter already in the map.
	 */
	public void fetchByIndustrialEstate(int industrialEstateId, APICollectionCallback callback) {
		setSearchIndustrialEstate(industrialEstateId);
		fetch(callback);
	}

	/**
	 * Ids go in as decimal strings; a second call replaces the earlier value, because the map key
	 * stays the same.
	 */
	public void setSearchCategory(int categoryId) {
		parameters.put("category", Integer.toString(categoryId));
	}

	public void setSearchIndustrialEstate(int industrialEstateId) {
		parameters.put("industrial_estate", Integer.toString(industrialEstateId));
	}

	/**
	 * The keywords are stored exactly as given under the keywords key.
	 */
	public void setSearchKeywords(String keywords) {
		parameters.put("keywords", keywords);
	}

	/**
	 * Only calls fetch; the filters set beforehand decide which businesses come back.
	 */
	public void search(APICollectionCallback callback) {
		fetch(callback);
	}
}
