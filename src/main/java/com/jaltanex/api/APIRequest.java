/*
 * Turns a URI, a parameter map, a method and a format into one HTTP exchange. execute builds a GET
 * or POST Request, lets subclasses add signature parameters and encode values through the
 * protected hooks, and runs it on the Request's own thread. The raw body is parsed into plain Java
 * objects before the caller's callback sees it, still on that background thread.
 */
package com.jaltanex.api;

import com.google.gson.Gson;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Handles making a request to the API. 
 * Subclasses should implement method to sanitize/normalize extremes like proper encoding, etc.
 * 
 */
public class APIRequest {
	public static final int JSON = 0;
	public static final int XML  = 1;
	public static final int GET  = 0;
	public static final int POST = 1;
	protected int method = GET;
	protected int format = JSON;
	protected URI uri;
	/**
	 * A TreeMap iterates keys in sorted order; setParams swaps in the caller's map, and from then
	 * on the order comes from that map.
	 */
	protected Map<String, String> params = new TreeMap<String, String>();
	
	protected Request request;

	public interface APIRequestCallback { 
		void success(Object response);
		void error();
	}
	
	public APIRequest(){
	}
	
	public void execute(final APIRequestCallback callback){
		this.request = createRequest();
		this.request.setURI(this.uri);
		this.addSignatureParams();
		this.request.setParams(this.params);
		this.request.execute(new Request.RequestCallback() {
			@Override
			public void success(String response) {
				callback.success(APIRequest.this.parseResponse(response));	
			}
			
			@Override
			public void error() {
				callback.error(); 					
			}
		});
	}

    public void addParam(String key, String param){
       this.params.put(key, param);	
    }
    
    public void addEncodedParam(String key, String param){
       this.params.put(key, this.encodeParam(param));	
    }
    
    /* Setters & Getters */
    
    public void setParams(Map<String, String> params){
    	this.params = params;
    }
    
	public void setURI(URI uri) {
		this.uri = uri;
	}
	
	public void setFormat(int format) {
		this.format = format;
	}
	
	public void setMethod(int method) {
		this.method = method;
	}
	
	/* Internal methods */
	
	// Add params related to the signature process
	protected void addSignatureParams(){};
	
	protected String encodeParam(String param) {return param;}
	
	protected Object parseResponse(String response) {
		Object ret = null;
		if (this.format == JSON) {
			ret = parseJSON(response);
		}
		return ret;
	}
	
	protected Request createRequest() {
		Request ret = null;
		if (this.method == GET) {
			ret = new RequestGet();
		}else if(this.method == POST) {
			ret = new RequestPost();
		}
		return ret;
	}
	
	@SuppressWarnings("unchecked")
	private Object parseJSON(String response) {
		Gson gson = new Gson();
		// Wrapping the body in brackets lets Gson parse any top-level JSON value as the first list
		// element: {"id":3} comes back as a Map holding id as the Double 3.0, and an array comes
		// back as a List.
		return gson.fromJson("["+response+"]", List.class).get(0);
	}
}
