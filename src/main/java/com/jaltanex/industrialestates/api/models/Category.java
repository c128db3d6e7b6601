package com.jaltanex.industrialestates.api.models;

import com.jaltanex.api.APIModel;

import java.util.Map;

/**
 * Business category. Its name is what the search spinner shows.
 */
public class Category extends APIModel {
	private static final long serialVersionUID = 1L;

	public String name = "";

	@Override
	public void setAttributes(Map<String, Object> attributes) {
		id = ContactModel.number(attributes, "id").intValue();
		name = ContactModel.string(attributes, "name");
	}

	@Override
	public String toString() {
		return name;
	}
}
