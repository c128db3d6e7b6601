/*
 * Drives the app through its screens under Robolectric, one test per job: the splash, the home
 * menu, estate lists and maps, estate and business details, the businesses map, search and
 * information. Screens are reached the way the app opens them: Host takes the intent an activity
 * started and starts its target, then waits by draining the main looper until a view or callback
 * shows the result. Most tests need ApiServer and its fixed data; each test that stops it starts
 * it again at its end. List positions count the header as row 0.
 */
package com.jaltanex.industrialestates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.ContactsContract;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.jaltanex.industrialestates.activities.BusinessActivity;
import com.jaltanex.industrialestates.activities.BusinessesMapActivity;
import com.jaltanex.industrialestates.activities.IndustrialEstateActivity;
import com.jaltanex.industrialestates.activities.IndustrialEstateBusinessesActivity;
import com.jaltanex.industrialestates.activities.IndustrialEstatesActivity;
import com.jaltanex.industrialestates.activities.InformationActivity;
import com.jaltanex.industrialestates.activities.MainActivity;
import com.jaltanex.industrialestates.activities.SearchActivity;
import com.jaltanex.industrialestates.activities.SearchResultActivity;
import com.jaltanex.industrialestates.activities.SplashActivity;
import com.jaltanex.industrialestates.api.collections.IndustrialEstateCollection;
import com.jaltanex.industrialestates.api.models.Business;
import com.jaltanex.industrialestates.api.models.IndustrialEstate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

import apiserver.ApiServer;

/** One test a job of the app, each through the screens as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	@Test
	public void splashLoadsAndStoresTheDataThenOpensHome() throws Exception {
		// launch returns only once the splash has opened home, so by then the application holds
		// the fetched categories and estates.
		MainActivity home = Host.launch();
		MyApplication app = (MyApplication) home.getApplication();
		assertEquals("[Alimentación, Construcción]", app.getCategories().toString());
		assertEquals(2, app.getIndustrialEstates().get(0).businessCount);
		// Comparing Gson output checks the stored copy field by field against the collection held
		// in memory.
		Object stored = app.retrieve("industrial_estates", IndustrialEstateCollection.class);
		assertEquals(new Gson().toJson(app.getIndustrialEstates()), new Gson().toJson(stored));
	}

	@Test
	public void splashWarnsWhenTheServerIsAwayAndATapRetries() throws Exception {
		// With the server stopped, the splash's load fails and shows the warning dialog. Its
		// neutral button dismisses the dialog, and the loader then hides.
		ApiServer.stop();
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		Host.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("¡Atención!", shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		Host.waitUntil(() -> splash.findViewById(R.id.loader).getVisibility() == View.GONE);

		// After the server restarts, a tap on the splash view retries the load, and this time home
		// opens.
		ApiServer.start();
		splash.findViewById(R.id.splash).performClick();
		assertEquals(MainActivity.class.getName(), Host.next(splash).getComponent().getClassName());
	}

	@Test
	public void homeRotatesAndEachButtonOpensItsScreen() {
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		// The home loader's animation repeats without end.
		assertEquals(Animation.INFINITE, home.findViewById(R.id.loader_content).getAnimation().getRepeatCount());
		// buttons and screens are parallel arrays. Each click is checked against the next started
		// intent, so the two orders must match.
		int[] buttons = {R.id.menu_industrial_estates, R.id.menu_search, R.id.menu_map, R.id.menu_info};
		Class<?>[] screens = {IndustrialEstatesActivity.class, SearchActivity.class,
				BusinessesMapActivity.class, InformationActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), Host.next(home).getComponent().getClassName());
		}
	}

	@Test
	public void estatesListAndMapOpenTheEstate() throws Exception {
		IndustrialEstatesActivity screen = Host.openFromHome(R.id.menu_industrial_estates);
		ListView list = screen.findViewById(R.id.list);
		// Row 0 is the header with the section title, and rows from 1 on hold the estates.
		assertEquals("POLÍGONOS INDUSTRIALES", text(list.getAdapter().getView(0, null, list), R.id.title));
		assertEquals("Polígono Azucarera, Polígono El Viso, Polígono Guadalhorce", rowTitles(list));
		// Row 2, the second estate, shows its business count as the subtitle.
		assertEquals("2 empresas", text(list.getAdapter().getView(2, null, list), R.id.subtitle));
		assertEquals("Polígono El Viso", estateOf(clickRow(screen, 2)).name);

		GoogleMap map = Host.map(screen);
		// The info window of marker 2 and a click on it both refer to the same estate.
		Marker marker = map.getMarkers().get(2);
		assertEquals("Polígono Guadalhorce", text(map.showInfoWindow(marker), R.id.title));
		map.clickInfoWindow(marker);
		assertEquals("Polígono Guadalhorce", estateOf(Host.next(screen)).name);
		// Each marker lies inside the map's bounds, so the camera frames all of them.
		for (Marker each : map.getMarkers())
			assertTrue(map.getBounds().contains(each.getPosition()));

		// Tapping the map button switches the flipper to its second child.
		screen.findViewById(R.id.segmented_control_map).performClick();
		assertEquals(1, ((ViewFlipper) screen.findViewById(R.id.flipper)).getDisplayedChild());
	}

	@Test
	public void estateShowsItsDetailsAndOpensItsBusinesses() throws Exception {
		IndustrialEstateActivity screen = estate("Polígono El Viso");
		assertEquals("POLÍGONO EL VISO", text(screen, R.id.name));
		assertTrue(text(screen, R.id.description).startsWith("Polígono junto a la autovía"));
		GoogleMap map = Host.map(screen);
		// The details map marks the estate at its latitude and zooms to level 15.
		assertEquals(36.7045, map.getMarkers().get(0).getPosition().latitude, 0);
		assertEquals(15, map.getCameraPosition().zoom, 0);
		screen.findViewById(R.id.show_companies).performClick();
		assertEquals("Polígono El Viso", estateOf(Host.next(screen)).name);

		// This estate has no businesses: the button shows the empty text, the arrow hides and a
		// tap opens nothing.
		IndustrialEstateActivity empty = estate("Polígono Azucarera");
		assertEquals(empty.getString(R.string.companies_empty), text(empty, R.id.show_companies_text));
		assertEquals(View.GONE, empty.findViewById(R.id.arrow).getVisibility());
		empty.findViewById(R.id.show_companies).performClick();
		assertNull(shadowOf(empty).getNextStartedActivity());
	}

	@Test
	public void estateBusinessesAreFetchedListedAndMapped() throws Exception {
		// estateBusinesses waits for the loader to hide, so the fetch of the estate's businesses
		// has finished before the list is read.
		IndustrialEstateBusinessesActivity screen = estateBusinesses("Polígono El Viso");
		ListView list = screen.findViewById(R.id.list);
		assertEquals("POLÍGONO EL VISO", text(list.getAdapter().getView(0, null, list), R.id.title));
		assertEquals("Construcciones Martín, Panadería La Espiga", rowTitles(list));
		assertEquals("Panadería La Espiga", businessOf(clickRow(screen, 2)).name);

		GoogleMap map = Host.map(screen);
		// Two businesses give two markers. Clicking a marker's info window opens the business
		// whose name the window shows.
		assertEquals(2, map.getMarkers().size());
		Marker marker = map.getMarkers().get(0);
		map.clickInfoWindow(marker);
		assertEquals(text(map.showInfoWindow(marker), R.id.title), businessOf(Host.next(screen)).name);
	}

	@Test
	public void businessShowsItsDetailsAndLogoAndNavigates() throws Exception {
		IndustrialEstateBusinessesActivity businesses = estateBusinesses("Polígono El Viso");
		// Row 2 of that list is the business checked below.
		BusinessActivity screen = Host.start(clickRow(businesses, 2));
		assertEquals("Panadería La Espiga", text(screen, R.id.name));
		assertEquals("Polígono El Viso", text(screen, R.id.industrial_estate));
		assertEquals("Pan y bollería artesana", text(screen, R.id.short_description));
		assertTrue(text(screen, R.id.description).startsWith("Horno de leña"));
		ImageView logo = screen.findViewById(R.id.logo);
		// The logo loads asynchronously. The wait ends once the image is a bitmap whose centre
		// pixel has the color the server sends.
		Host.waitUntil(() -> logo.getDrawable() instanceof BitmapDrawable
				&& pixel(logo) == Color.rgb(200, 140, 40));

		GoogleMap map = Host.map(screen);
		// On the business screen, the marker's info window starts navigation to the business's
		// coordinates instead of opening another screen.
		map.clickInfoWindow(map.getMarkers().get(0));
		assertEquals("google.navigation:ll=36.7049,-4.466", Host.next(screen).getDataString());
	}

	@Test
	public void businessesMapMarksEveryBusinessAndOpensIt() throws Exception {
		BusinessesMapActivity screen = Host.openFromHome(R.id.menu_map);
		GoogleMap map = Host.map(screen);
		// This screen fetches every business itself, so the test waits for its loader to hide
		// before counting three markers.
		Host.waitUntil(() -> screen.findViewById(R.id.loader).getVisibility() == View.GONE);
		assertEquals(3, map.getMarkers().size());
		for (Marker marker : map.getMarkers()) {
			assertTrue(map.getBounds().contains(marker.getPosition()));
			map.clickInfoWindow(marker);
			assertEquals(text(map.showInfoWindow(marker), R.id.title), businessOf(Host.next(screen)).name);
		}

		// A server that knows no business: an empty map, no crash.
		ApiServer.stop();
		// After ApiServer stops, this server binds port 80 on the loopback address and answers
		// every request with an empty JSON array. The declared length 2 matches those two bytes.
		HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		empty.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("[]".getBytes());
			exchange.close();
		});
		empty.start();
		try {
			// A screen started fresh fetches again, gets no businesses and leaves its map empty
			// without failing.
			BusinessesMapActivity none = Host.start(new Intent(screen, BusinessesMapActivity.class));
			Host.waitUntil(() -> none.findViewById(R.id.loader).getVisibility() == View.GONE);
			assertEquals(0, Host.map(none).getMarkers().size());
		} finally {
			empty.stop(0);
		}

		// No server: the screen says so and closes.
		BusinessesMapActivity away = Host.start(new Intent(screen, BusinessesMapActivity.class));
		// With nothing listening, the fetch fails: the screen shows the load-error toast and
		// finishes.
		Host.waitUntil(away::isFinishing);
		assertEquals(away.getString(R.string.warning_load_error), ShadowToast.getTextOfLatestToast());
		// The server is started again so that later tests find the API.
		ApiServer.start();
	}

	@Test
	public void searchFormSendsTheChosenIdsAndKeywords() throws Exception {
		SearchActivity form = Host.openFromHome(R.id.menu_search);
		Spinner estates = form.findViewById(R.id.industrial_estates_spinner);
		Spinner categories = form.findViewById(R.id.categories_spinner);
		// Position 0 of the estates spinner is the all-items entry. In the categories spinner,
		// position 2 is the second category.
		assertEquals("Todos", estates.getAdapter().getItem(0));
		assertEquals("Construcción", categories.getAdapter().getItem(2));
		estates.setSelection(2);
		categories.setSelection(2);
		((TextView) form.findViewById(R.id.keywords)).setText("obra");
		form.findViewById(R.id.search).performClick();
		Intent search = Host.next(form);
		// Selecting position 2 in each spinner sends id 2 for both extras, along with the typed
		// keywords.
		assertEquals(2, search.getIntExtra("industrial_estate", -1));
		assertEquals(2, search.getIntExtra("category", -1));
		assertEquals("obra", search.getStringExtra("keywords"));

		// Choosing position 0 in the categories spinner sends category id 0.
		categories.setSelection(0);
		form.findViewById(R.id.search).performClick();
		assertEquals(0, Host.next(form).getIntExtra("category", -1));
	}

	@Test
	public void searchResultsAreFilteredByTheApi() throws Exception {
		MainActivity home = Host.launch();
		// With these arguments, the API's filtering leaves one business, which is listed once and
		// marked once.
		SearchResultActivity.open(home, 1, 0, "ACEITE");
		SearchResultActivity results = Host.start(Host.next(home));
		Host.waitUntil(() -> results.findViewById(R.id.loader).getVisibility() == View.GONE);
		assertEquals("Aceites del Sur", rowTitles(results.findViewById(R.id.list)));
		assertEquals(1, Host.map(results).getMarkers().size());

		// These arguments match nothing, so the screen shows the no-results toast and finishes
		// instead of showing an empty list.
		SearchResultActivity.open(home, 2, 2, "");
		SearchResultActivity none = Host.start(Host.next(home));
		Host.waitUntil(none::isFinishing);
		assertEquals(none.getString(R.string.warning_no_search_results), ShadowToast.getTextOfLatestToast());

		// With the server stopped, the same search shows the load-error toast and finishes.
		ApiServer.stop();
		SearchResultActivity.open(home, 1, 0, "ACEITE");
		SearchResultActivity away = Host.start(Host.next(home));
		Host.waitUntil(away::isFinishing);
		assertEquals(away.getString(R.string.warning_load_error), ShadowToast.getTextOfLatestToast());
		ApiServer.start();
	}

	@Test
	public void informationShowsTheCityHallAndContactsTheStudio() {
		// The screen is set up directly, without launching the app, and still shows its address
		// and map marker.
		InformationActivity screen = Robolectric.setupActivity(InformationActivity.class);
		assertEquals("Calle Ejemplo, 1", text(screen, R.id.address_title));
		assertEquals(36.72037, Host.map(screen).getMarkers().get(0).getPosition().latitude, 0);
		// The studio's rows use their own ids, separate from the contact block ids used by the
		// place screens.
		screen.findViewById(R.id.email_row_jaltanex).performClick();
		assertEquals("contact@studio.example", Host.next(screen).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		screen.findViewById(R.id.web_row_jaltanex).performClick();
		assertEquals("http://studio.example", Host.next(screen).getDataString());
		screen.findViewById(R.id.add_contact_jaltanex).performClick();
		assertEquals(Intent.ACTION_INSERT, Host.next(screen).getAction());
	}

	@Test
	public void contactBlockRowsStartTheirIntents() throws Exception {
		// Each tap must start the intent that ContactBlock builds from the row's value; the web
		// value gets its scheme added.
		IndustrialEstateActivity screen = estate("Polígono El Viso");
		assertEquals("Avenida del Viso, 10", text(screen, R.id.address_title));
		assertEquals("google.navigation:ll=36.7045,-4.4652", tap(screen, R.id.address_row).getDataString());
		Intent dial = tap(screen, R.id.phone_row);
		// Joining the action and the data lets one assert check both.
		assertEquals(Intent.ACTION_DIAL + " tel:952000001", dial.getAction() + " " + dial.getDataString());
		assertEquals("viso@estates.example", tap(screen, R.id.email_row).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("http://viso.estates.example", tap(screen, R.id.web_row).getDataString());
		assertEquals("Polígono El Viso",
				tap(screen, R.id.add_contact).getStringExtra(ContactsContract.Intents.Insert.NAME));
	}

	@Test
	public void emptyFieldsHideTheirViews() throws Exception {
		// This estate's data has no description, email or web, so those views and their dividers
		// are gone while the phone row stays.
		IndustrialEstateActivity estate = estate("Polígono Guadalhorce");
		for (int id : new int[] {R.id.description_block, R.id.email_row, R.id.email_row_divider,
				R.id.web_row, R.id.web_row_divider})
			assertEquals(View.GONE, estate.findViewById(id).getVisibility());
		assertEquals(View.VISIBLE, estate.findViewById(R.id.phone_row).getVisibility());

		IndustrialEstateBusinessesActivity businesses = estateBusinesses("Polígono El Viso");
		// Row 1 of this list is the business with no long description.
		BusinessActivity noDescription = Host.start(clickRow(businesses, 1));
		assertEquals(View.GONE, noDescription.findViewById(R.id.description_block).getVisibility());

		// A business without a logo shows the avatar100 drawable instead.
		BusinessActivity noLogo = Host.start(clickRow(estateBusinesses("Polígono Guadalhorce"), 1));
		assertEquals(R.drawable.avatar100,
				shadowOf(((ImageView) noLogo.findViewById(R.id.logo)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void headerLogoReturnsHome() {
		InformationActivity screen = Robolectric.setupActivity(InformationActivity.class);
		// The header logo is wired by ClickableLogo and opens home.
		screen.findViewById(R.id.main_logo).performClick();
		assertEquals(MainActivity.class.getName(), Host.next(screen).getComponent().getClassName());
	}

	/* Helpers */

	static IndustrialEstateActivity estate(String name) throws Exception {
		// Launches the app, then opens the estate with the given name the way the home screen
		// would. If no name matches, no intent is started and Host.next fails with a timeout after
		// 15 seconds.
		MainActivity home = Host.launch();
		for (IndustrialEstate estate : ((MyApplication) home.getApplication()).getIndustrialEstates().getCollection())
			if (estate.name.equals(name))
				IndustrialEstateActivity.open(home, estate);
		return Host.start(Host.next(home));
	}

	static IndustrialEstateBusinessesActivity estateBusinesses(String name) throws Exception {
		IndustrialEstateActivity estate = estate(name);
		// Opens the estate's businesses and waits until the loader hides, so the list is filled
		// before it returns.
		estate.findViewById(R.id.show_companies).performClick();
		IndustrialEstateBusinessesActivity screen = Host.start(Host.next(estate));
		Host.waitUntil(() -> screen.findViewById(R.id.loader).getVisibility() == View.GONE);
		return screen;
	}

	/** Taps the list's row at the position (0 is the header) and returns what it opens. */
	static Intent clickRow(Activity screen, int position) {
		ListView list = screen.findViewById(R.id.list);
		// The row's view and position are passed as a real tap would pass them, and the id is
		// passed as 0.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		return Host.next(screen);
	}

	static String rowTitles(ListView list) {
		StringBuilder titles = new StringBuilder();
		// Starts at 1 to skip the header row, and joins the titles with a comma and a space.
		for (int i = 1; i < list.getAdapter().getCount(); i++)
			titles.append(i > 1 ? ", " : "").append(text(list.getAdapter().getView(i, null, list), R.id.title));
		return titles.toString();
	}

	static Intent tap(Activity screen, int id) {
		// Clicks the view and returns the intent it started, waiting until there is one.
		screen.findViewById(id).performClick();
		return Host.next(screen);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Screens pass the estate as a Serializable extra under industrial_estate, and the business
	 * under business.
	 */
	static IndustrialEstate estateOf(Intent intent) {
		return (IndustrialEstate) intent.getSerializableExtra("industrial_estate");
	}

	static Business businessOf(Intent intent) {
		return (Business) intent.getSerializableExtra("business");
	}

	static int pixel(ImageView view) {
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// Reads the pixel at the bitmap's centre. Integer division puts the centre of a 5 by 5
		// bitmap at 2,2.
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}
}
