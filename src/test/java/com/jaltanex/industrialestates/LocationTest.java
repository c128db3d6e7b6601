/*
 * Tests how the user's location drives the app under Robolectric: where the location comes from,
 * the order and distance labels of the estates list, the user marker and camera on the maps, the
 * warning for a far user, and distance formatting. Before each test only the GPS provider is
 * enabled. Fixes are fed either to the application's shadow LocationManager or, through simulate,
 * to the one a given screen obtains. businessesMapWithUserAt uses a lifecycle callback so that the
 * businesses map gets its fix right after it is created.
 */
package com.jaltanex.industrialestates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.jaltanex.industrialestates.activities.BusinessesMapActivity;
import com.jaltanex.industrialestates.activities.IndustrialEstateActivity;
import com.jaltanex.industrialestates.activities.IndustrialEstatesActivity;
import com.jaltanex.industrialestates.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;

/** The user's location: where it comes from, and what it changes in lists, distances and maps. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

	private ShadowLocationManager mLocationManager;

	/**
	 * With the network provider off and GPS on, any location must come from GPS.
	 * bothProvidersOffGiveNoLocation also turns GPS off to get none.
	 */
	@Before
	public void enableGps() {
		Application app = RuntimeEnvironment.getApplication();
		mLocationManager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		mLocationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		mLocationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	@Test
	public void aFixSortsByDistanceShowsDistancesAndMarksTheUser() throws Exception {
		MainActivity home = Host.launch();
		Location guadalhorce = fix(36.6921, -4.4798);
		// This fix goes to the application's manager, and the app's stored latitude must match it
		// exactly (delta 0).
		mLocationManager.simulateLocation(guadalhorce);
		assertEquals(guadalhorce.getLatitude(), ((MyApplication) home.getApplication()).getLocation().getLatitude(), 0);

		home.findViewById(R.id.menu_industrial_estates).performClick();
		IndustrialEstatesActivity screen = Host.start(Host.next(home));
		ListView list = screen.findViewById(R.id.list);
		assertEquals("Polígono Guadalhorce, Polígono El Viso, Polígono Azucarera", JobsTest.rowTitles(list));
		assertEquals("0 m", JobsTest.text(list.getAdapter().getView(1, null, list), R.id.distance));

		Location elsewhere = fix(36.75, -4.40);
		// The second fix goes to the list screen's own LocationManager. The screen then shows four
		// markers: one for each of the three listed estates plus the user at index 3, whose
		// latitude is checked against 36.75.
		simulate(screen, elsewhere);
		Host.waitUntil(() -> Host.map(screen).getMarkers().size() == 4);
		GoogleMap map = Host.map(screen);
		assertEquals(36.75, map.getMarkers().get(3).getPosition().latitude, 0);
		// zoomTo carries only a zoom, so the target and fitted bounds are unchanged. The wait
		// allows for the camera-change listener, which GoogleMap.moveCamera calls later on the
		// main thread. The user's point must still lie within the map's bounds afterwards.
		map.moveCamera(CameraUpdateFactory.zoomTo(13)); // the user moves the map
		Host.waitUntil(() -> map.getBounds().contains(new LatLng(36.75, -4.40)));

		IndustrialEstateActivity estate = Host.start(JobsTest.clickRow(screen, 2));
		// The separator comes from the default locale, so the expected text is "1.9 km" or "1,9
		// km" depending on where the test runs.
		char mark = DecimalFormatSymbols.getInstance().getDecimalSeparator();
		assertEquals("Dirección (1" + mark + "9 km)", JobsTest.text(estate, R.id.address_subtitle));
	}

	@Test
	public void businessesMapCentresOnANearUserAndMarkersStayWithTheirBusinesses() throws Exception {
		BusinessesMapActivity screen = businessesMapWithUserAt(36.7040, -4.4650);
		GoogleMap map = Host.map(screen);
		// A near user puts the camera target on the user's own latitude, at a zoom of 15 ± 1.
		assertEquals(36.7040, map.getCameraPosition().target.latitude, 0);
		assertEquals(15, map.getCameraPosition().zoom, 1);
		for (Marker marker : map.getMarkers()) {
			// Untitled markers are skipped. Each titled marker, when its info window is clicked,
			// must open a screen whose business has the marker's latitude.
			if (marker.getTitle() == null)
				continue;
			map.clickInfoWindow(marker);
			assertEquals(marker.getPosition().latitude,
					JobsTest.businessOf(Host.next(screen)).latitude, 0);
		}
	}

	@Test
	public void businessesMapFitsAFarUserAndWarns() throws Exception {
		BusinessesMapActivity screen = businessesMapWithUserAt(36.90, -4.20);
		// A far user makes the map fit bounds that include the user, and shows the warning_too_far
		// toast.
		assertTrue(Host.map(screen).getBounds().contains(new LatLng(36.90, -4.20)));
		assertEquals(screen.getString(R.string.warning_too_far), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noFixWithinTenSecondsLeavesTheMapWithoutTheUser() throws Exception {
		List<Throwable> uncaught = new ArrayList<Throwable>();
		// Exceptions thrown on any thread during the wait are collected instead of being lost.
		// 10500 ms is half a second past the ten seconds the test waits for a fix.
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
		BusinessesMapActivity screen = Host.openFromHome(R.id.menu_map);
		long end = System.currentTimeMillis() + 10500;
		Host.waitUntil(() -> System.currentTimeMillis() > end);
		// The handler is reset before asserting, so a failed assertion does not leave it installed
		// for later tests.
		Thread.setDefaultUncaughtExceptionHandler(null);
		assertEquals("[]", uncaught.toString());
		// No fix was simulated here, so only the three estate markers remain, with no user marker.
		assertEquals(3, Host.map(screen).getMarkers().size());
	}

	@Test
	public void bothProvidersOffGiveNoLocation() {
		mLocationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		// With both providers disabled, getLocation returns null.
		assertNull(((MyApplication) RuntimeEnvironment.getApplication()).getLocation());
	}

	@Test
	public void distancesShowInMetresKilometresOrNotAtAll() {
		char mark = DecimalFormatSymbols.getInstance().getDecimalSeparator();
		// 850 stays in whole metres, 1234 becomes one decimal of a kilometre, and 50000 gives an
		// empty string.
		assertEquals("850 m", MyApplication.formatDistance(850));
		assertEquals("1" + mark + "2 km", MyApplication.formatDistance(1234));
		assertEquals("", MyApplication.formatDistance(50000));
	}

	private BusinessesMapActivity businessesMapWithUserAt(double latitude, double longitude) throws Exception {
		MainActivity home = Host.launch();
		Location user = fix(latitude, longitude);
		// The fix first goes to the application's manager. The callback below then sends the same
		// fix to the new screen's own manager right after its onCreate.
		mLocationManager.simulateLocation(user);
		// The screen's own fix comes as soon as it is created, while its businesses are on their way.
		Application.ActivityLifecycleCallbacks onCreated = new Application.ActivityLifecycleCallbacks() {
			public void onActivityPostCreated(Activity activity, Bundle state) {
				simulate(activity, user);
			}
			public void onActivityCreated(Activity activity, Bundle state) {}
			public void onActivityStarted(Activity activity) {}
			public void onActivityResumed(Activity activity) {}
			public void onActivityPaused(Activity activity) {}
			public void onActivityStopped(Activity activity) {}
			public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
			public void onActivityDestroyed(Activity activity) {}
		};
		home.getApplication().registerActivityLifecycleCallbacks(onCreated);
		home.findViewById(R.id.menu_map).performClick();
		BusinessesMapActivity screen = Host.start(Host.next(home));
		// The callback is removed once the map screen exists, so that screens opened later, such
		// as businesses from info windows, get no extra fixes.
		home.getApplication().unregisterActivityLifecycleCallbacks(onCreated);
		// The method returns only after the loader is GONE, so that callers read the finished map.
		Host.waitUntil(() -> screen.findViewById(R.id.loader).getVisibility() == View.GONE);
		return screen;
	}

	/** A fix reaches the listeners of the screen's own LocationManager. */
	private static void simulate(Activity screen, Location location) {
		shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
	}

	private static Location fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		// The fix is stamped with the current clock time rather than left at zero.
		location.setTime(System.currentTimeMillis());
		return location;
	}
}
