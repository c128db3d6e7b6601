package com.jaltanex.api;

import android.util.Log;

import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

/**
 * Abstract class for API model entities fetched from API.
 * 
 */
public abstract class APIModel extends APIFetcheable implements Serializable, APIEntity  {
	private static final long serialVersionUID = 1L;
	
	public int id;

	public interface APIModelCallback {
		void success(APIModel model);
		void error();
	}
	
	@SuppressWarnings("unchecked")
	public void fetch(final APIModelCallback callback){		
		try {
			final APIModel model = this;
			// The url field must parse as a URI; otherwise the failure is only logged. A
			// successful response must be a single attribute map.
			this.fetch(new URI(url), new APIFetcheableCallback() {

				@Override
				public void success(Object response) {
					Map<String, Object> attrs = (Map<String, Object>)response;
					model.setAttributes(attrs);
					callback.success(model);
				}

				@Override
				public void error() {
					callback.error();
				}
			});
		} catch (URISyntaxException e) {
			Log.d("URI parse error", "Invalid URL");
			e.printStackTrace();
		}
	}
	
	/**
	 * Models count as equal when their ids match, whatever their other fields or class. The id is
	 * the hash code too, so sets and maps agree with equals.
	 */
	@Override
	public boolean equals(Object other) {
		return other instanceof APIModel && id == ((APIModel) other).id;
	}

	@Override
	public int hashCode() {
		return id;
	}
	
	/* Abstract methods */
	abstract public void setAttributes(Map<String, Object> attributes);
}
