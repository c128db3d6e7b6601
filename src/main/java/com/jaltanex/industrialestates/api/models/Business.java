/*
 * A business as the API returns it: the superclass reads the shared place fields first, then this
 * class reads the two descriptions, the logo file name and the estate the business belongs to.
 */
package com.jaltanex.industrialestates.api.models;

import java.util.Map;

public class Business extends ContactModel {
	private static final long serialVersionUID = 1L;

	public String shortDescription = "";
	public String longDescription = "";
	/** File name of the logo under the API's logos folder, empty when there is none. */
	public String logo = "";
	public IndustrialEstate industrialEstate = new IndustrialEstate();

	@SuppressWarnings("unchecked")
	@Override
	public void setAttributes(Map<String, Object> attributes) {
		super.setAttributes(attributes);
		shortDescription = string(attributes, "short_description");
		longDescription = string(attributes, "long_description");
		logo = string(attributes, "logo");
		// The estate arrives as a nested attribute map. When that key is missing, the
		// IndustrialEstate object already held stays as it was, which for a new Business is an
		// empty one.
		if (attributes.get("industrial_estate") != null)
			industrialEstate.setAttributes((Map<String, Object>) attributes.get("industrial_estate"));
	}
}
