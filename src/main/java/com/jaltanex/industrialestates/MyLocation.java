/*
 * Gets one position fix. getLocation listens on each enabled provider, GPS and network, and the
 * first fix from either is delivered; the timer and both listeners are then cancelled. If no fix
 * arrives within ten seconds, the timer task stops listening and delivers the newest last known
 * fix, or null. getLocation must run first, because the listeners and the task read the manager,
 * timer, result callback and flags it sets.
 */
package com.jaltanex.industrialestates;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

public class MyLocation { 
    LocationManager mLm;  
    Timer mTimer;
    LocationResult mLocationResult;
	boolean mGpsEnabled = false;
	boolean mNetworkEnabled = false;
	
    public boolean getLocation(Context context, LocationResult result){
        mLocationResult = result;
        
        if(mLm == null)
            mLm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE); 
        
        // On the first call, a provider whose check throws counts as disabled, because its flag
        // keeps the false default.
        try {mGpsEnabled = mLm.isProviderEnabled(LocationManager.GPS_PROVIDER);} 
        catch(Exception ex) {}

        try {mNetworkEnabled = mLm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);} 
        catch(Exception ex) {}

        // With no provider enabled it returns false, and the result callback is never called.
        if(!mGpsEnabled && !mNetworkEnabled)
        	return false;
        else {
			if(mGpsEnabled) {
				// Zero minimum time and distance ask for every update; the listeners unregister
				// themselves after the first one.
				mLm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListenerGps);			
			}
			if(mNetworkEnabled) {
				mLm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListenerNetwork);
			}
			mTimer =  new Timer();
			mTimer.schedule(new GetLastLocation(), 10000);
			return true;
        }
    }
 
    LocationListener locationListenerGps = new LocationListener() {
        public void onLocationChanged(Location location) {
            // Cancelling the timer keeps the fallback task from running if it has not started yet.
            mTimer.cancel();
            mLocationResult.gotLocation(location);
            mLm.removeUpdates(this);
            mLm.removeUpdates(locationListenerNetwork);
        }
        public void onProviderDisabled(String provider) {}
        public void onProviderEnabled(String provider) {}
        public void onStatusChanged(String provider, int status, Bundle extras) {}
    };
 
    LocationListener locationListenerNetwork = new LocationListener() {
        public void onLocationChanged(Location location) {
            mTimer.cancel();
            mLocationResult.gotLocation(location);
            mLm.removeUpdates(this);
            mLm.removeUpdates(locationListenerGps);
        }
        public void onProviderDisabled(String provider) {}
        public void onProviderEnabled(String provider) {}
        public void onStatusChanged(String provider, int status, Bundle extras) {}
    };
    
    class GetLastLocation extends TimerTask {
        @Override
        public void run() {
             // This task is the timer's last, so its thread ends once the task returns.
             mTimer.cancel();
             mLm.removeUpdates(locationListenerGps);
             mLm.removeUpdates(locationListenerNetwork);
 
             Location net_loc=null, gps_loc=null;
             if (mGpsEnabled)
                 gps_loc = mLm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
             if (mNetworkEnabled)
                 net_loc = mLm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
             
             //if there are both values use the latest one
             if(gps_loc != null && net_loc != null){
                 // getTime is the fix's wall-clock time in milliseconds, so the larger value is
                 // newer; on equal times the network fix wins.
                 if(gps_loc.getTime() > net_loc.getTime())
                     mLocationResult.gotLocation(gps_loc);
                 else
                     mLocationResult.gotLocation(net_loc);
                 return;
             }
             
             if(gps_loc != null){
                 mLocationResult.gotLocation(gps_loc);
                 return;
             }
             if(net_loc != null){
                 mLocationResult.gotLocation(net_loc);
                 return;
             }
             // Reached when no enabled provider has a last known fix, so callers must accept null.
             mLocationResult.gotLocation(null);
        }
    }
 
    public static abstract class LocationResult{
        public abstract void gotLocation(Location location);
    }
}
