/*
 * Fetches the business categories from the API's categories endpoint and builds a Category from
 * each attribute map. Unlike the place collections it has no sorting, since categories carry no
 * coordinates.
 */
package com.jaltanex.industrialestates.api.collections;

import com.jaltanex.api.APICollection;
import com.jaltanex.industrialestates.api.models.Category;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

public class CategoryCollection extends APICollection<Category> {
	private static final long serialVersionUID = 1L;

	@Override
	protected URI getURI() throws URISyntaxException {
		return new URI("http://api.estates.example/estates/api/categories");
	}

	@Override
	protected Category createModel(Map<String, Object> attributes) {
		Category category = new Category();
		category.setAttributes(attributes);
		return category;
	}
}
