package com.jaltanex.industrialestates.adapters;

import android.content.Context;
import android.location.Location;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltanex.industrialestates.MyApplication;
import com.jaltanex.industrialestates.R;
import com.jaltanex.industrialestates.api.collections.IndustrialEstateCollection;
import com.jaltanex.industrialestates.api.models.IndustrialEstate;

/**
 * List adapter for industrial estates. It reorders the collection it was given on construction and
 * on every notifyDataSetChanged.
 */
public class IndustrialEstatesAdapter extends BaseAdapter {

    private Context mContext;
    private IndustrialEstateCollection mCollection;
    private Location mUserLocation;

    /**
     * Construct an IndustrialEstatesAdapter object with a context and an IndustrialEstateCollection.
     *
     * @param context
     *  The context in which this adapter is going to be displayed.
     *
     * @param collection
     *  The elements in which this adapter is going to display.
     */
    public IndustrialEstatesAdapter(Context context, IndustrialEstateCollection collection, Location userLocation) {
        this.mContext = context;
        this.mCollection = collection;
        this.mUserLocation = userLocation;
        // order() is applied to the collection passed in, not a copy, so anyone else holding it
        // sees the new order.
        order();
    }

    /**
     * Construct an IndustrialEstatesAdapter object with a context, leaving the collection empty.
     *
     * @param context
     *  The context in which this adapter is going to be displayed.
     */
    public IndustrialEstatesAdapter(Context context, Location userLocation) {
        this(context, new IndustrialEstateCollection(), userLocation);
    }

    /**
     * @return
     *  The number of industrial estates in the collection.
     */
    @Override
    public int getCount() {
        return this.mCollection.size();
    }

    /**
     * Returns an industrial estate from collection at the given position.
     *
     * @param position
     *  The position of an industrial estate in the collection.
     *
     * @return
     *  The industrial estate at the given position.
     */
    @Override
    public IndustrialEstate getItem(int position) {
        return this.mCollection.get(position);
    }

    /**
     * Returns the industrial estate's id.
     *
     * @param position
     *  The position of an industrial estate in the collection.
     *
     * @see #getItem(int position)
     *
     * @return
     *  The industrial estate's id at the given position.
     */
    @Override
    public long getItemId(int position) {
        return getItem(position).id;
    }

    /**
     * Creates the list row view for each industrial estate.
     *
     * @param position
     *  The position of the industrial estate in which this view is contained
     *
     * @param convertView
     *  A previously created row; not reused here.
     *
     * @param parent
     *  The view group the row belongs to.
     *
     * @return
     *  A view to display
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IndustrialEstate industrialEstate = getItem(position);
        float[] distance = new float[3];

        LayoutInflater layoutInflater = LayoutInflater.from(this.mContext);
        // A new row is inflated on every call and convertView is ignored, so no state carries over
        // between rows.
        View view = layoutInflater.inflate(R.layout.title_subtitle_row, parent, false);

        // Only the last row gets the bottom background. Which row that is depends on getCount().
        if (position == getCount() - 1) {
            view.findViewById(R.id.container).setBackgroundResource(R.drawable.list_bottom_background_selector);
        } else {
            view.findViewById(R.id.container).setBackgroundResource(R.drawable.list_middle_background_selector);
        }

        ((TextView) view.findViewById(R.id.title)).setText(industrialEstate.name);
        ((TextView) view.findViewById(R.id.subtitle)).setText(industrialEstate.businessCount + " empresas");
        // Without a user location, distance stays 0 and the distance text is not set.
        if (mUserLocation != null) {
            Location.distanceBetween(
                    mUserLocation.getLatitude(),
                    mUserLocation.getLongitude(),
                    industrialEstate.latitude,
                    industrialEstate.longitude,
                    distance
            );
            ((TextView) view.findViewById(R.id.distance)).setText(MyApplication.formatDistance(distance[0]));
        }

        View container = view.findViewById(R.id.title_subtitle_container);
        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) container.getLayoutParams());

        // The 78dp right margin keeps title and subtitle clear of the distance label and applies
        // only when the formatted distance is non-empty. At density 1.5 that is 117px.
        if (!MyApplication.formatDistance(distance[0]).equals(""))
            layoutParams.rightMargin =
                    (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            78,
                            this.mContext.getResources().getDisplayMetrics()
                    );

        return view;
    }

    /**
     * Orders the industrial estates, by name or by distance depending on if
     * a user location was given at construction.
     *
     * @see #IndustrialEstatesAdapter(Context context, IndustrialEstateCollection collection, Location userLocation) IndustrialEstatesAdapter(Context context, IndustrialEstateCollection collection, Location userLocation)
     * @see #notifyDataSetChanged() notifyDataSetChanged()
     */
    protected void order() {
        // The sort mode is fixed by whether a location was given at construction. mUserLocation is
        // never reassigned afterwards.
        if (mUserLocation != null) {
            mCollection.orderByDistance(mUserLocation);
        } else {
            mCollection.orderByName();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Reordering comes before super so the list rebinds against the new order.
        order();
        super.notifyDataSetChanged();
    }
}
