package com.jaltanex.industrialestates.api.collections;

import android.location.Location;

import com.jaltanex.api.APICollection;
import com.jaltanex.industrialestates.api.models.Business;
import com.jaltanex.industrialestates.api.models.ContactModel;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.Map;

/**
 * Businesses from the API. The search filters are sent as request parameters, and the API
 * applies them together.
 */
public class BusinessCollection extends APICollection<Business> {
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

	public void orderByName() {
		Collections.sort(collection, ContactModel.BY_NAME);
	}

	public void orderByDistance(Location location) {
		Collections.sort(collection, ContactModel.byDistance(location));
	}

	public void fetchByIndustrialEstate(int industrialEstateId, APICollectionCallback callback) {
		setSearchIndustrialEstate(industrialEstateId);
		fetch(callback);
	}

	public void setSearchCategory(int categoryId) {
		parameters.put("category", Integer.toString(categoryId));
	}

	public void setSearchIndustrialEstate(int industrialEstateId) {
		parameters.put("industrial_estate", Integer.toString(industrialEstateId));
	}

	public void setSearchKeywords(String keywords) {
		parameters.put("keywords", keywords);
	}

	public void search(APICollectionCallback callback) {
		fetch(callback);
	}
}
