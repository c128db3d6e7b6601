package com.jaltanex.industrialestates.api.collections;

import android.location.Location;

import com.jaltanex.api.APICollection;
import com.jaltanex.industrialestates.api.models.ContactModel;

import java.util.Collections;

/**
 * A collection of places, which the lists sort by name or by distance from the user.
 */
public abstract class ContactModelCollection<T extends ContactModel> extends APICollection<T> {
	private static final long serialVersionUID = 1L;

	public void orderByName() {
		Collections.sort(collection, ContactModel.BY_NAME);
	}

	public void orderByDistance(Location location) {
		Collections.sort(collection, ContactModel.byDistance(location));
	}
}
