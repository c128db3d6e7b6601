package com.jaltanex.industrialestates;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.jaltanex.industrialestates.activities.SplashActivity;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * Does the host's part for the start and the tests: the API server stand-in, the launcher's
 * start of SplashActivity, and the start of each activity that the app asks for.
 */
public class Host {

	/** Runs the main thread's queue until the condition holds, while the app's requests run. */
	public static void waitUntil(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > deadline)
				fail("timed out");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The next activity that the app asked for, once it has. */
	public static Intent next(Activity activity) {
		Intent[] intent = new Intent[1];
		waitUntil(() -> (intent[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return intent[0];
	}

	/** Starts the activity that the intent names, as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Starts the app as the launcher does and returns the screen that the splash opens. */
	public static <T extends Activity> T launch() throws Exception {
		ApiServer.start();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		return start(next(splash));
	}

	/** Launches the app and taps the home menu's button: the screen that it opens. */
	public static <T extends Activity> T openFromHome(int button) throws Exception {
		Activity home = launch();
		home.findViewById(button).performClick();
		return start(next(home));
	}

	public static GoogleMap map(FragmentActivity activity) {
		GoogleMap map = ((SupportMapFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap();
		assertNotNull(map);
		return map;
	}
}
