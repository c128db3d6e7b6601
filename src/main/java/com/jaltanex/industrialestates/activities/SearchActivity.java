/*
 * Builds a search form with two spinners, one for industrial estates and one for categories, and a
 * keyword field, then opens SearchResultActivity with the chosen filters. Both spinners are filled
 * from collections held by the application object, with a leading "all" entry placed before the
 * collection items. The selection getters depend on that one-place offset to turn a spinner
 * position back into a collection index. The collections must be read from the application before
 * populateSpinners runs, because the item lists are built from those fields.
 */
package com.jaltanex.industrialestates.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.jaltanex.api.APICollection;
import com.jaltanex.industrialestates.MyApplication;
import com.jaltanex.industrialestates.R;
import com.jaltanex.industrialestates.api.collections.CategoryCollection;
import com.jaltanex.industrialestates.api.collections.IndustrialEstateCollection;
import com.jaltanex.industrialestates.api.models.Category;
import com.jaltanex.industrialestates.api.models.IndustrialEstate;
import com.jaltanex.industrialestates.decorators.ClickableLogo;

import java.util.LinkedList;
import java.util.List;

public class SearchActivity extends Activity {

    protected Spinner mIndustrialEstatesSpinner;
    protected Spinner mCategoriesSpinner;
    protected EditText mKeywordsField;
    protected View mSearchContainer;

    /**
     * The collection order must stay the same as when the spinner was filled, because selected
     * positions are turned back into indexes of this collection.
     */
    protected IndustrialEstateCollection mIndustrialEstates;
    protected SpinnerAdapter mIndustrialEstatesAdapter;

    protected CategoryCollection mCategories;
    protected SpinnerAdapter mCategoriesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        new ClickableLogo(this).decorate();

        mIndustrialEstatesSpinner = (Spinner) this.findViewById(R.id.industrial_estates_spinner);
        mCategoriesSpinner = (Spinner) this.findViewById(R.id.categories_spinner);
        mKeywordsField = (EditText) this.findViewById(R.id.keywords);
        mSearchContainer = this.findViewById(R.id.search_container);

        // These must be assigned before populateSpinners at the end of onCreate; otherwise
        // getSpinnerItems would read null collections.
        mCategories = ((MyApplication) this.getApplication()).getCategories();
        mIndustrialEstates = ((MyApplication) this.getApplication()).getIndustrialEstates();

        mKeywordsField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mKeywordsField.clearFocus();
                };
                // Returning false leaves the event unconsumed, so the keyboard's default handling
                // of the action still runs after focus is cleared.
                return false;
            }
        });

        populateSpinners();

        this.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int industrialEstateId = getIndustrialEstateSpinnerSelected();
                int categoryId = getCategorySpinnerSelected();
                String keywords = getKeywords();

                // An id of 0 means no filter for that field; SearchResultActivity skips filters
                // that are 0 and keywords that are null or empty.
                SearchResultActivity.open(SearchActivity.this, categoryId, industrialEstateId, keywords);
            }
        });
    }

    /**
     * Position 0 is the "all" entry and maps to id 0. Spinner's INVALID_POSITION, which is -1 when
     * nothing is selected, also maps to 0. Any other position is shifted down by one, so position
     * 3 reads mIndustrialEstates.get(2).id.
     */
    private int getIndustrialEstateSpinnerSelected() {
        int position = mIndustrialEstatesSpinner.getSelectedItemPosition();
        if (position == 0) position = -1;
        return (position == -1) ? 0 : mIndustrialEstates.get(position - 1).id;
    }

    /**
     * Same one-place offset for the leading "all" entry as in getIndustrialEstateSpinnerSelected.
     */
    private int getCategorySpinnerSelected() {
        int position = mCategoriesSpinner.getSelectedItemPosition();
        if (position == 0) position = -1;
        return (position == -1) ? 0 : mCategories.get(position - 1).id;
    }

    private String getKeywords() {
        return mKeywordsField.getText().toString();
    }

    private void populateSpinners() {
        populateCategoriesSpinner();
        populateIndustrialEstatesSpinner();
    }

    private void populateCategoriesSpinner() {
        // Each item string is shown in the R.layout.spinner row, and the adapter is built with the
        // application context.
        mCategoriesAdapter = new ArrayAdapter<String>(
                this.getApplicationContext(),
                R.layout.spinner,
                getSpinnerCategories()
        );

        mCategoriesSpinner.setAdapter(mCategoriesAdapter);
    }

    private void populateIndustrialEstatesSpinner() {
        mIndustrialEstatesAdapter = new ArrayAdapter<String>(
                this.getApplicationContext(),
                R.layout.spinner,
                getSpinnerIndustrialEstates()
        );

        mIndustrialEstatesSpinner.setAdapter(mIndustrialEstatesAdapter);
    }

    private List<String> getSpinnerIndustrialEstates() {
        return getSpinnerItems(mIndustrialEstates);
    }

    private List<String> getSpinnerCategories() {
        return getSpinnerItems(mCategories);
    }

    /**
     * Returns the "all" label followed by each element's toString() in collection order, so
     * collection index i lands at spinner position i + 1. An empty collection yields a list
     * holding only "all".
     */
    private List<String> getSpinnerItems(APICollection collection) {
        List<String> list = new LinkedList<String>();

        // We add an option for all
        list.add(this.getResources().getString(R.string.all));

        for (int i = 0; i < collection.size(); i++) {
            list.add(collection.get(i).toString());
        }

        return list;
    }
}
