/*
 * Keeps the app-wide category and industrial estate collections and the device's last position.
 * The collections live in memory and are mirrored as Gson JSON in the private "initial_data"
 * preferences, so a getter can reload them after a restart. initLocationListener starts a one-shot
 * position lookup, and getLocation prefers its result over the system's last known fix.
 */
package com.jaltanex.industrialestates;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import com.google.gson.Gson;
import com.jaltanex.industrialestates.api.collections.CategoryCollection;
import com.jaltanex.industrialestates.api.collections.IndustrialEstateCollection;

import java.lang.reflect.Type;
import java.text.DecimalFormat;

public class MyApplication extends Application {

	private MyLocation mLocationListener;	
	private Location mLocation;
	
	private CategoryCollection mCategories;
	private IndustrialEstateCollection mIndustrialEstates;
	
	public void initLocationListener(){
		mLocation = null;
		mLocationListener = new MyLocation();
		// The result arrives on the thread that called initLocationListener or, after the timeout,
		// on a timer thread, and it may be null.
		mLocationListener.getLocation(this, new MyLocation.LocationResult() {
			@Override
			public void gotLocation(Location location) {
				mLocation = location;
			}
		});	
	}
	
	public IndustrialEstateCollection getIndustrialEstates(){
		// Loads from preferences only while the field is null; if retrieve returns null the field
		// stays null, so the next call reads again.
		if (mIndustrialEstates == null)
			mIndustrialEstates = (IndustrialEstateCollection) this.retrieve("industrial_estates", IndustrialEstateCollection.class);	
		return mIndustrialEstates;
	}

	public CategoryCollection getCategories(){
		if (mCategories == null)
			mCategories = (CategoryCollection) this.retrieve("categories", CategoryCollection.class);	
		return mCategories;
	}

	public Location getLocation(){
		//Check for location
		LocationManager lm = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE); 
		boolean gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		String provider = lm.getBestProvider(new Criteria(), true);		
		// Returns null when both GPS and network are off, even if a fix was stored earlier.
		if (!gpsEnabled && !networkEnabled)
			return null;
		else {
			return mLocation == null ? lm.getLastKnownLocation(provider) : mLocation;
		}		
	}
	
	public void setIndustrialEstates(IndustrialEstateCollection industrialEstates){
		mIndustrialEstates = industrialEstates;
		// commit writes synchronously, so the JSON is on disk before this returns.
		this.persist("industrial_estates", mIndustrialEstates);
	}	
	
	public void setCategories(CategoryCollection categories){
		mCategories = categories;
		this.persist("categories", mCategories);
	}

	//Helper functions to store and retrieve arbitrary objects
	
	protected String jsonify(Object object){
		Gson gson = new Gson();
		return gson.toJson(object);
	}
	
	protected Object unjsonify(String jsonified, Type type){
		Gson gson = new Gson();
		return gson.fromJson(jsonified, type);		
	}
	
	protected void persist(String name, Object object){
		SharedPreferences data = this.getSharedPreferences("initial_data", Context.MODE_PRIVATE);
		SharedPreferences.Editor  edit = data.edit();
		edit.putString(name, this.jsonify(object));
		edit.commit();
	}

	protected Object retrieve(String name, @SuppressWarnings("rawtypes") Class objClass){
		SharedPreferences data = this.getSharedPreferences("initial_data", Context.MODE_PRIVATE);
		return this.unjsonify(data.getString(name, ""), objClass);
	}
	
	//Helper functions
	
	public static String formatDistance(float distance){
		DecimalFormat df = new DecimalFormat("#.#");
		String ret = "";
		// Shows at most one decimal, in the default locale's format: 850 gives "850 m", 1234 gives
		// "1.2 km", and 50000 or more gives an empty string.
		if (distance < 1000) {
			ret = df.format(distance) + " m";
		}else if(distance < 50000) {
			ret = df.format(distance/1000) + " km";
		}
		return ret;
	}
}
