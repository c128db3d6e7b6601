package com.jaltanex.industrialestates.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.jaltanex.api.APICollection;
import com.jaltanex.industrialestates.R;

/**
 * Business list filtered by the extras passed through open(). When the search returns nothing, it
 * shows a toast and closes itself.
 */
public class SearchResultActivity extends BusinessesActivity {

    /**
     * The category in which to filter the results, 0 for all categories.
     */
    protected int mCategoryId;

    /**
     * The industrial estate in which to filter the results, 0 for all industrial estates.
     */
    protected int mIndustrialEstateId;

    /**
     * The search keywords with which to filter the results, null or empty for no keywords search.
     */
    protected String mKeywords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loader appears at once and is hidden only once a non-empty result arrives.
        mLoader.show();
    }

    @Override
    protected String getListTitle() {
        return this.getResources().getString(R.string.search_results);
    }

    @Override
    protected void loadBusinesses() {
        // We check which parameters are needed to add into the service petition.
        if (mCategoryId != 0) {
            mBusinesses.setSearchCategory(mCategoryId);
        }

        if (mIndustrialEstateId != 0) {
            mBusinesses.setSearchIndustrialEstate(mIndustrialEstateId);
        }

        // The null check comes first so equals is never called on null. An empty string, which
        // SearchActivity sends when the field is blank, adds no keyword filter.
        if (mKeywords != null && !mKeywords.equals("")) {
            mBusinesses.setSearchKeywords(mKeywords);
        }

        mBusinesses.search(new APICollection.APICollectionCallback() {
            public void success(APICollection collection) {
                // The callback's thread is not relied on, so toast, finish and view updates are
                // posted to the UI thread.
                SearchResultActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With no results the activity finishes, which returns the user to the
                        // screen that opened it.
                        if (SearchResultActivity.this.mBusinesses.size() == 0){
                            Toast.makeText(
                                    SearchResultActivity.this.getApplicationContext(),
                                    R.string.warning_no_search_results,
                                    Toast.LENGTH_LONG
                            ).show();

                            SearchResultActivity.this.finish();
                        } else {
                            SearchResultActivity.this.mAdapter.notifyDataSetChanged();
                            SearchResultActivity.this.showHeader();
                            SearchResultActivity.this.addMarkers();
                            SearchResultActivity.this.mLoader.hide();
                            SearchResultActivity.this.mSegmentedControl.show();
                        }
                    }
                });
            }

            public void error() {
                SearchResultActivity.this.closeOnLoadError();
            }
        });
    }

    /**
     * We fetch the parameters that we are gonna need for the service petition,
     * more concretely, the category id, the industrial estate id and the search keywords.
     */
    @Override
    protected void loadExtras() {
        // The defaults of 0 match the "no filter" value used in loadBusinesses. Keywords are null
        // when the extra is absent, and loadBusinesses handles that.
        mCategoryId = this.getIntent().getIntExtra("category", 0);
        mIndustrialEstateId = this.getIntent().getIntExtra("industrial_estate", 0);
        mKeywords = this.getIntent().getStringExtra("keywords");
    }

    /**
     * Opens this class filtrating by category, industrial estate and search keywords.
     *
     * @param previousActivity
     *          The activity instance which is calling this class
     *
     * @param categoryId
     *          The desired category in which to filter.
     *
     * @param industrialEstateId
     *          The desired industrial estate in which to filter.
     *
     * @param keywords
     *          The desired search keywords with which to filter.
     */
    public static void open(Activity previousActivity, int categoryId, int industrialEstateId, String keywords) {
        // The extra keys must match the ones read back in loadExtras.
        Bundle bundle = new Bundle();

        Intent intent = new Intent(previousActivity, SearchResultActivity.class);
        bundle.putInt("category", categoryId);
        bundle.putInt("industrial_estate", industrialEstateId);
        bundle.putString("keywords", keywords);
        intent.putExtras(bundle);

        previousActivity.startActivity(intent);
    }
}
