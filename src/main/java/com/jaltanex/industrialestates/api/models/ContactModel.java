package com.jaltanex.industrialestates.api.models;

import android.location.Location;

import com.jaltanex.api.APIModel;

import java.util.Comparator;
import java.util.Map;

/**
 * A place with a name, contact data and coordinates: what the contact block, the maps and the
 * sorted lists read from an industrial estate or a business.
 */
public abstract class ContactModel extends APIModel {
	private static final long serialVersionUID = 1L;

	public String name = "";
	public String address = "";
	public String phone = "";
	public String email = "";
	public String web = "";
	public double latitude;
	public double longitude;

	@Override
	public void setAttributes(Map<String, Object> attributes) {
		id = number(attributes, "id").intValue();
		name = string(attributes, "name");
		address = string(attributes, "address");
		phone = string(attributes, "phone");
		email = string(attributes, "email");
		web = string(attributes, "web");
		latitude = number(attributes, "latitude").doubleValue();
		longitude = number(attributes, "longitude").doubleValue();
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	@Override
	public String toString() {
		return name;
	}

	public static final Comparator<ContactModel> BY_NAME = new Comparator<ContactModel>() {
		@Override
		public int compare(ContactModel a, ContactModel b) {
			return a.name.compareToIgnoreCase(b.name);
		}
	};

	public static Comparator<ContactModel> byDistance(final Location location) {
		return new Comparator<ContactModel>() {
			@Override
			public int compare(ContactModel a, ContactModel b) {
				return Float.compare(distance(location, a), distance(location, b));
			}
		};
	}

	/** Metres from the location to the model's coordinates. */
	public static float distance(Location location, ContactModel model) {
		float[] results = new float[1];
		Location.distanceBetween(location.getLatitude(), location.getLongitude(),
				model.latitude, model.longitude, results);
		return results[0];
	}

	/* The API leaves out empty fields; Gson gives its numbers as Double. */

	static String string(Map<String, Object> attributes, String key) {
		Object value = attributes.get(key);
		return value == null ? "" : value.toString();
	}

	static Number number(Map<String, Object> attributes, String key) {
		Object value = attributes.get(key);
		return value == null ? 0 : (Number) value;
	}
}
