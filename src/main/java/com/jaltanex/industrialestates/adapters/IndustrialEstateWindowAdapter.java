package com.jaltanex.industrialestates.adapters;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.jaltanex.industrialestates.MyApplication;
import com.jaltanex.industrialestates.R;
import com.jaltanex.industrialestates.api.collections.IndustrialEstateCollection;
import com.jaltanex.industrialestates.api.models.IndustrialEstate;

/**
 * Info window contents for industrial estate markers. Each marker title holds the estate's index
 * in the collection as a decimal string.
 */
public class IndustrialEstateWindowAdapter implements GoogleMap.InfoWindowAdapter {

    /**
     * The view as which the items are displayed within the map info windows.
     */
    protected final View mContents;

    protected IndustrialEstateCollection mIndustrialEstates;

    protected Context mContext;

    protected Location mUserLocation;

    /**
     * Construct an IndustrialEstateWindowAdapter object with the basic elements.
     *
     * @param context
     *  The context in which this adapter is going to be displayed.
     *
     * @param industrialEstates
     *  The elements to be displayed, commonly the ones that are within
     *  a map marker.
     */
    public IndustrialEstateWindowAdapter(Context context, IndustrialEstateCollection industrialEstates, Location userLocation) {
        mContext = context;
        mIndustrialEstates = industrialEstates;
        mUserLocation = userLocation;
        mContents = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.info_window, null);
    }

    /**
     * Creates the view for each industrial estate within each map marker.
     *
     * @param marker
     *  The map marker in which this industrial estate is contained
     *
     * @return
     *  A view to display
     */
    @Override
    public View getInfoContents(final Marker marker) {
        // One view inflated in the constructor is reused for every marker, so title and subtitle
        // are overwritten on each call.
        View view = mContents;
        String distanceString = "";
        float[] distance = new float[3];

        if (marker.getTitle() != null) {
            // The title must parse as an int and be a valid index into mIndustrialEstates.
            // Otherwise parseInt or get throws.
            int position = Integer.parseInt(marker.getTitle());
            IndustrialEstate industrialEstate = mIndustrialEstates.get(position);

            // Without a user location the subtitle shows only the business count. With one, the
            // formatted distance is appended in parentheses.
            if (mUserLocation != null) {
                Location.distanceBetween(
                        mUserLocation.getLatitude(),
                        mUserLocation.getLongitude(),
                        industrialEstate.latitude,
                        industrialEstate.longitude,
                        distance
                );
                distanceString = MyApplication.formatDistance(distance[0]);

            }
            ((TextView) view.findViewById(R.id.title)).setText(industrialEstate.name);
            ((TextView) view.findViewById(R.id.subtitle)).setText(
                    distanceString.equals("") ?
                            industrialEstate.businessCount + " empresas" :
                            industrialEstate.businessCount + " empresas (" + distanceString + ")"
            );
        } else {
            // Returning null for a marker without a title lets the map fall back to its default
            // contents.
            view = null;
        }

        return view;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the default window frame, with getInfoContents filling it.
        return null;
    }
}
