/*
 * Shared base for objects loaded by a GET request for JSON: fetch configures a request from
 * createRequest with the given URI and this object's parameters, then passes the parsed result or
 * the failure to the caller's callback.
 */
package com.jaltanex.api;

import android.util.Log;

import com.jaltanex.industrialestates.api.APIIndustrialEstatesRequest;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * Abstract class that covers basic requesting mechanisms around Fetcheables like APIModel or APICollection.
 * 
 */
public class APIFetcheable {
	protected String url;
	protected Map<String, String> parameters; 
	
	public interface APIFetcheableCallback { 
		void success(Object response);
		void error();
	}  
	
	public APIFetcheable(){
		parameters = new HashMap<String, String>();
	}
	
	@SuppressWarnings("unchecked")
	public void fetch(URI uri, final APIFetcheableCallback callback) {
		APIRequest apiRequest = this.createRequest();
		apiRequest.setFormat(APIRequest.JSON);
		apiRequest.setMethod(APIRequest.GET);
		apiRequest.setURI(uri);
		// The map is handed over by reference, so parameters the request adds to its own map while
		// executing end up here too and go out on later fetches.
		apiRequest.setParams(parameters);
		apiRequest.execute(new APIRequest.APIRequestCallback() {
			@Override
			public void success(Object response) {
				callback.success(response);	
			}
			
			@Override
			public void error() {
				Log.e("Error", "Error requesting API");
				callback.error(); 					
			}
		});
	}
	
	protected APIRequest createRequest() {
		return new APIIndustrialEstatesRequest();	
	}
}
