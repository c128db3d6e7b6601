/*
 * An industrial estate: the place fields from ContactModel plus a description and a business
 * count, which is 0 when the API leaves the count out.
 */
package com.jaltanex.industrialestates.api.models;

import java.util.Map;

public class IndustrialEstate extends ContactModel {
	private static final long serialVersionUID = 1L;

	public String description = "";
	public int businessCount;

	@Override
	public void setAttributes(Map<String, Object> attributes) {
		super.setAttributes(attributes);
		description = string(attributes, "description");
		businessCount = number(attributes, "business_count").intValue();
	}
}
