package com.jaltanex.industrialestates.adapters;

import android.content.Context;
import android.location.Location;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.jaltanex.industrialestates.MyApplication;
import com.jaltanex.industrialestates.R;
import com.jaltanex.industrialestates.api.collections.BusinessCollection;
import com.jaltanex.industrialestates.api.models.Business;

/**
 * List adapter for businesses. It reorders the collection it was given on construction and on
 * every notifyDataSetChanged.
 */
public class BusinessesAdapter extends BaseAdapter {

    protected Context mContext;
    protected BusinessCollection mCollection;
    protected Location mUserLocation;

    /**
     * Construct a BusinessesAdapter object with a context and a BusinessCollection.
     *
     * @param context
     *          The context in which this adapter is going to be displayed.
     *
     * @param collection
     *          The elements in which this adapter is going to display.
     */
    public BusinessesAdapter(Context context, BusinessCollection collection, Location userLocation) {
        this.mContext = context;
        this.mCollection = collection;
        this.mUserLocation = userLocation;
        // order() is applied to the collection passed in, not a copy, so anyone else holding it
        // sees the new order.
        order();
    }

    /**
     * Construct a BusinessesAdapter object with a context, leaving the collection empty.
     *
     * @param context
     *          The context in which this adapter is going to be displayed.
     */
    public BusinessesAdapter(Context context, Location userLocation) {
        this(context, new BusinessCollection(), userLocation);
    }

    /**
     * @return the number of businesses in the collection.
     */
    @Override
    public int getCount() {
        return mCollection.size();
    }

    /**
     * Returns a business from collection at the given position.
     *
     * @param position
     *          The position of a business in the collection.
     *
     * @return the business at the given position.
     */
    @Override
    public Business getItem(int position) {
        return mCollection.get(position);
    }

    /**
     * Returns the business's id.
     *
     * @param position
     *          The position of a business in the collection.
     *
     * @see #getItem(int position)
     *
     * @return the business's id at the given position.
     */
    @Override
    public long getItemId(int position) {
        return getItem(position).id;
    }

    /**
     * Creates the list row view for each business.
     *
     * @param position
     *          The position of the business in which this view is contained
     *
     * @param convertView
     *          A previously created row to reuse, or null.
     *
     * @param parent
     *          The view group the row belongs to.
     *
     * @return a view to display
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Business business = getItem(position);
        View view;
        float[] distance  = new float[3];

        // A recycled row keeps whatever the previous business set. Background, logo, subtitle
        // visibility and gravity are all set again below.
        if (convertView != null) {
            view = convertView;
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.title_subtitle_picture_row,
                    parent, false);
        }

        // Only the last row gets the bottom background. Which row that is depends on getCount(),
        // so it changes whenever the size changes.
        if (position == getCount() - 1) {
            view.setBackgroundResource(R.drawable.list_bottom_background_selector);
        } else {
            view.setBackgroundResource(R.drawable.list_middle_background_selector);
        }

        ImageView logo = ((ImageView) view.findViewById(R.id.picture));
        // The placeholder is set first so a recycled row never shows the previous business's logo
        // while a URL loads. An empty logo name keeps the placeholder.
        logo.setImageResource(R.drawable.avatar60);

        if (!business.logo.equals(""))
            UrlImageViewHelper.setUrlDrawable(
                    logo,
                    "http://api.estates.example/estates/logos/" + business.logo,
                    R.drawable.avatar100
            );

        ((TextView) view.findViewById(R.id.title)).setText(business.name);

        if (mUserLocation != null) {
            Location.distanceBetween(
                    mUserLocation.getLatitude(),
                    mUserLocation.getLongitude(),
                    business.latitude,
                    business.longitude,
                    distance
            );
            ((TextView) view.findViewById(R.id.distance)).setText(MyApplication.formatDistance(distance[0]));
        }

        // With a short description, title and subtitle align to the top and the subtitle is shown.
        // Without one, the title is centred vertically and the subtitle is removed.
        if (!business.shortDescription.equals("")) {
            View container = view.findViewById(R.id.title_subtitle_container);
            LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) container.getLayoutParams());

            layoutParams.gravity = Gravity.TOP;
            // The 55dp right margin reserves room for the distance label and applies only when the
            // formatted distance is non-empty. applyDimension converts dp to pixels, so at density
            // 2.0 the margin is 110px.
            if (!MyApplication.formatDistance(distance[0]).equals(""))
                layoutParams.rightMargin =
                    (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        55,
                        mContext.getResources().getDisplayMetrics()
                    );
            container.setLayoutParams(layoutParams);
            ((TextView) view.findViewById(R.id.subtitle)).setText(business.shortDescription);
            view.findViewById(R.id.subtitle).setVisibility(View.VISIBLE);
        } else {
            View container = view.findViewById(R.id.title_subtitle_container);
            LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) container.getLayoutParams());

            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            container.setLayoutParams(layoutParams);
            view.findViewById(R.id.subtitle).setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Orders the businesses, by name or by distance depending on if
     * a user location was given at construction.
     *
     * @see #BusinessesAdapter(Context context, Location userLocation)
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
