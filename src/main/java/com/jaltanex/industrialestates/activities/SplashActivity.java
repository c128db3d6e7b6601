package com.jaltanex.industrialestates.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.jaltanex.api.APIFetcheable;
import com.jaltanex.industrialestates.MyApplication;
import com.jaltanex.industrialestates.R;
import com.jaltanex.industrialestates.api.collections.CategoryCollection;
import com.jaltanex.industrialestates.api.collections.IndustrialEstateCollection;
import com.jaltanex.industrialestates.decorators.Loader;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

/**
 * Entry screen. It downloads categories and industrial estates in one request, stores both on the
 * application and opens MainActivity. After a failure, tapping the screen retries.
 */
public class SplashActivity extends Activity {

    protected IndustrialEstateCollection mIndustrialEstates;
    protected CategoryCollection mCategories;
    protected Loader mLoaderDecorator;

    /**
     * Code that runs when this activity starts.
     * <p>
     * In summary, initializes the whole application, turning on user locations,
     * creating the collections and loading them.
     *
     * @param savedInstanceState
     *          Data needed for activity instantiation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        mCategories = new CategoryCollection();
        mIndustrialEstates = new IndustrialEstateCollection();
        mLoaderDecorator = new Loader(SplashActivity.this);

        mLoaderDecorator.decorate();

        ((MyApplication) this.getApplication()).initLocationListener();

        loadCollections();
    }

    /**
     * On category and industrial estate collections load success.
     * <p>
     * This method gets called when all needed info was successfully downloaded, in this case,
     * when the categories and industrial estates collections were downloaded,
     * then, a main activity is opened and this one is destroyed.
     */
    protected void onCollectionLoadSuccess() {
        ((MyApplication) this.getApplication()).setCategories(mCategories);
        ((MyApplication) this.getApplication()).setIndustrialEstates(mIndustrialEstates);

        // Both collections are stored on the application before MainActivity opens, because other
        // screens such as SearchActivity read them from there.
        MainActivity.open(SplashActivity.this);

        this.finish();
    }

    /**
     * On category and industrial estate collections load error.
     * <p>
     * This method gets called when the app was incapable of loading the categories and
     * industrial estates collections, so a message is shown and tapping the screen retries the load.
     */
    protected void onCollectionLoadError() {
        // The error callback's thread is not relied on, so the dialog is built and shown on the UI
        // thread.
        SplashActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SplashActivity.this);

                alertDialogBuilder.setTitle("¡Atención!");
                // The dialog is not cancelable, so the button is the only way out. The button does
                // not reload by itself; it hides the loader and arms tap-to-retry on the splash
                // view.
                alertDialogBuilder
                        .setMessage("Ha sido imposible conectar con el servidor. Compruebe su " +
                                "conexión a internet y pulse la pantalla para intentarlo de nuevo.")
                        .setCancelable(false)
                        .setNeutralButton("Aceptar", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                mLoaderDecorator.hide();

                                SplashActivity.this
                                        .findViewById(R.id.splash)
                                        .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        loadCollections();
                                    }
                                });
                            }
                        });

                final AlertDialog alertDialog = alertDialogBuilder.create();

                // Show it
                alertDialog.show();
            }
        });
    }

    /**
     * Fetch the categories and industrial estates in a single call.
     * <p>
     * This is where the initial data is loaded of this application, if this call fails,
     * the user will not be able to use the application.
     */
    protected void loadCollections() {
        APIFetcheable fetcheable = new APIFetcheable();

        mLoaderDecorator.show();
        // Taps are disabled while a request is in flight, so repeated taps cannot start parallel
        // loads. Only the error dialog re-arms them.
        this.findViewById(R.id.splash).setOnClickListener(null);

        try {
            fetcheable.fetch(
                    new URI("http://api.estates.example/estates/api/first_load"),
                    new APIFetcheable.APIFetcheableCallback() {
                        @Override
                        public void success(Object json) {
                            // The response must be a map holding "categories" and
                            // "industrial_estates" lists. A response of another shape fails these
                            // casts with ClassCastException.
                            mCategories.initWithAttributes((List) ((Map) json).get("categories"));
                            mIndustrialEstates.initWithAttributes(
                                    (List) ((Map) json).get("industrial_estates")
                            );

                            onCollectionLoadSuccess();
                        }

                        public void error() {
                            onCollectionLoadError();
                        }
                    }
            );
        } catch (URISyntaxException e) {
            // The URI is a fixed literal; the checked exception comes from the URI constructor's
            // signature.
            e.printStackTrace();
        }
    }
}
