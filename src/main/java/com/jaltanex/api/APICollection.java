/*
 * Holds an ordered list of models built from attribute maps; subclasses build each model in
 * createModel and give the address in getURI. A fetch goes through the inherited request code,
 * which calls back on a background thread. On success it posts to the main thread, replaces the
 * whole list from the response and hands this same object to the caller's callback.
 */
package com.jaltanex.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Abstract class for Collection of models fetched from API.
 * 
 */
public abstract class APICollection<T extends APIEntity> extends APIFetcheable implements Serializable {
	private static final long serialVersionUID = 1L;
	
	protected List<T> collection;
	public interface APICollectionCallback { 
		void success(APICollection response);
		void error();
	}  
	
	public APICollection(){
		collection = new ArrayList<T>();
	}
	
	/**
	 * The given list is kept, not copied, so later adds and clears change the caller's list as
	 * well.
	 */
	public APICollection(List<T> collection){
		this.collection = collection;
	}
	
	/**
	 * Copies the other collection's elements into a fresh list; the models themselves are shared
	 * between both.
	 */
	public APICollection(APICollection<T> collection){
		this.collection = new ArrayList<T>();
		this.updateTo(collection);
	}
	
	//Set collection attributes
	public void initWithAttributes(List<Map<String, Object>> attributes){
		this.collection.clear();
		this.prependWithAttributes(attributes);
	}
	
	//Prepend collection attributes
	public void prependWithAttributes(List<Map<String, Object>> attributes){
		Map<String, Object> attrs;		
		T model;		
		// Walking from the end and inserting at index 0 keeps the given order ahead of existing
		// items: with [x] held and maps for a and b, b goes in first giving [b, x], then a giving
		// [a, b, x].
		for (int i = attributes.size() - 1; i >= 0; i--){
			attrs = attributes.get(i);			
			model = createModel(attrs);
			collection.add(0, model);			
		}		 
	}
	
	//Append collection attributes
	public void appendWithAttributes(List<Map<String, Object>> attributes){
		Map<String, Object> attrs;		
		T model;		
		for (int i = 0; i < attributes.size(); i++) {
			attrs = attributes.get(i);			
			model = createModel(attrs);
			collection.add(model);			
		}		 
	}
	
	public void add(T model){
		this.collection.add(model);
	}
	
	@SuppressWarnings("unchecked")
	public void fetch(final APICollectionCallback callback){		
		try {
			// If getURI throws, only a log line is written and neither callback method runs.
			this.fetch(this.getURI(), callback);
		} catch (URISyntaxException e) {
			Log.d("URI parse error", "Invalid URL");
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("unchecked")
	public void fetch(URI uri, final APICollectionCallback callback){
		APIFetcheableCallback apiCallback = new APIFetcheableCallback() {

			@Override
			public void success(final Object response) {
				// The response must be a list of attribute maps, one per model. The models are set
				// on the main thread, where the lists that show this collection read it, and the
				// callback runs there too.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						APICollection.this.initWithAttributes((List<Map<String, Object>>)response);
						callback.success(APICollection.this);
					}
				});
			}

			// Unlike success, this is not posted to the main thread; it runs on whichever thread
			// the request reports its failure from.
			@Override
			public void error() {
				callback.error();
			}
		};
		
		this.fetch(uri, apiCallback);
	}
	
	@SuppressWarnings("unchecked")
	public void updateTo(APICollection<T> collection){
		this.collection.clear();		
		this.collection.addAll(collection.getCollection());
	}
	
	/* Abstract methods */
	
	abstract protected URI getURI()	throws URISyntaxException;
	abstract protected T createModel(Map<String, Object> attributes);

	/* Getters & Setters */
	
	public List<T> getCollection() {
		return collection;
	}
	
	public int size(){
		return this.collection.size();
	}	
	
	public T get(int position) {
		return collection.get(position);
	}
	
	@Override
	public String toString() {
		String ret = "";		
		T model;
		// Joins each model's toString with commas inside brackets, so two models give "[a, b]" and
		// an empty list gives "[]".
		for (Iterator<T> iter = collection.iterator(); iter.hasNext();){
			model = iter.next();
			ret += model.toString();
			if (iter.hasNext())
				ret += ", ";
		}
		return "[" + ret + "]";
	}	
}
