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
import com.jaltanex.industrialestates.api.collections.BusinessCollection;
import com.jaltanex.industrialestates.api.models.Business;

/**
 * Info window contents for business markers. Each marker title holds the business's index in the
 * collection as a decimal string.
 */
public class BusinessWindowAdapter implements GoogleMap.InfoWindowAdapter {

    /**
     * The view as which the items are displayed within the map info windows.
     */
    protected final View mContents;

    protected BusinessCollection mBusinesses;

    protected Context mContext;

    protected Location mUserLocation;

    /**
     * Construct a BusinessWindowAdapter object with the basic elements.
     *
     * @param context
     *          The context in which this adapter is going to be displayed.
     *
     * @param businesses
     *          The elements to be displayed, commonly the ones that are within
     *          a map marker.
     */
    public BusinessWindowAdapter(Context context, BusinessCollection businesses, Location userLocation) {
        mContext = context;
        mBusinesses = businesses;
        mUserLocation = userLocation;
        mContents = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.info_window, null);
    }

    /**
     * Creates the view for each business within each map marker.
     *
     * @param marker
     *          The map marker in which this business is contained
     *
     * @return a view to display
     */
    @Override
    public View getInfoContents(final Marker marker) {
        // One view inflated in the constructor is reused for every marker, so title and subtitle
        // are overwritten on each call.
        View view = mContents;
        String distanceString= "";
        // distanceBetween writes the distance in metres to index 0, and the bearings to indexes 1
        // and 2 when the array is long enough.
        float[] distance = new float[3];

        if (marker.getTitle() != null) {
            // The title must parse as an int and be a valid index into mBusinesses. Otherwise
            // parseInt or get throws.
            int position = Integer.parseInt(marker.getTitle());
            Business business = mBusinesses.get(position);

            // Without a user location the subtitle shows only the estate name.
            if (mUserLocation != null) {
                Location.distanceBetween(
                        mUserLocation.getLatitude(),
                        mUserLocation.getLongitude(),
                        business.latitude,
                        business.longitude,
                        distance
                );
                distanceString = MyApplication.formatDistance(distance[0]);

            }
            ((TextView) view.findViewById(R.id.title)).setText(business.name);
            ((TextView) view.findViewById(R.id.subtitle)).setText(
                    distanceString.equals("") ?
                    business.industrialEstate.name :
                    business.industrialEstate.name + " (" + distanceString + ")"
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
