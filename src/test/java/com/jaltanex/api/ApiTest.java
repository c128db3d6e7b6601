/*
 * Exercises the shared API client under Robolectric against a local HTTP server. Each test starts
 * the server on a free port, and the server replies with JSON that describes the request it got.
 * Callbacks arrive asynchronously, so each test waits with Host.waitUntil, which drains the main
 * looper, until a callback writes a value into mResult. One test uses ApiServer and the categories
 * it serves instead.
 */
package com.jaltanex.api;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.google.gson.Gson;
import com.jaltanex.industrialestates.Host;
import com.jaltanex.industrialestates.api.collections.CategoryCollection;
import com.jaltanex.industrialestates.api.models.Category;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import apiserver.ApiServer;

/** The API client against a server of the test's own that answers what it was asked. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {

	private HttpServer mServer;
	private String mBase;
	/**
	 * A one-slot array lets the anonymous callbacks write a result. null means no answer yet, and
	 * the string error means the error callback ran.
	 */
	private final Object[] mResult = new Object[1];

	@Before
	public void echoServer() throws Exception {
		// Port 0 lets the system choose a free port, which is read back below into mBase.
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/", exchange -> {
			Map<String, Object> echo = new LinkedHashMap<String, Object>();
			// The fixed id 7 and the method stored as name let a Category be parsed from any echo.
			echo.put("id", 7);
			echo.put("name", exchange.getRequestMethod());
			echo.put("query", exchange.getRequestURI().getRawQuery());
			echo.put("body", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			byte[] body = new Gson().toJson(echo).getBytes(StandardCharsets.UTF_8);
			// The /fail path answers with status 500 and the same echo body, so tests can reach
			// the error callbacks.
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		mServer.start();
		mBase = "http://127.0.0.1:" + mServer.getAddress().getPort();
	}

	@After
	public void stopServer() {
		mServer.stop(0);
	}

	@Test
	public void getAppendsTheParametersAndPostSendsAFormBody() throws Exception {
		// TreeMap sends a before b, and the space becomes a plus. A GET has an empty body, so the
		// echo ends in a space, and a query already in the URI stays first. A POST has no query,
		// so the raw query is null, and the parameters form the body.
		assertEquals("GET a=1&b=x+y ", echo(APIRequest.GET, "/echo"));
		assertEquals("GET c=2&a=1&b=x+y ", echo(APIRequest.GET, "/echo?c=2"));
		assertEquals("POST null a=1&b=x+y", echo(APIRequest.POST, "/echo"));
	}

	@Test
	public void responsesParseAsObjectArrayOrBareValue() {
		APIRequest request = new APIRequest();
		// Gson gives numbers as Double, hence 1.0 for the integer 1; a bare value comes back
		// unwrapped.
		assertEquals(Collections.singletonMap("id", 1.0), request.parseResponse("{\"id\":1}"));
		assertEquals(Arrays.asList(1.0, "a"), request.parseResponse("[1,\"a\"]"));
		assertEquals(3.5, request.parseResponse("3.5"));
	}

	@Test
	public void collectionsPrependAppendCopyAndPrint() {
		CategoryCollection categories = new CategoryCollection();
		// Traced order: init gives c, prepend puts a and b before it in their order, and append
		// adds d at the end.
		assertEquals("[]", categories.toString());
		categories.initWithAttributes(named("c"));
		categories.prependWithAttributes(named("a", "b"));
		categories.appendWithAttributes(named("d"));
		assertEquals("[a, b, c, d]", categories.toString());

		APICollection<Category> copy = new APICollection<Category>(categories) {
			protected URI getURI() {
				return null;
			}

			protected Category createModel(Map<String, Object> attributes) {
				return null;
			}
		};
		// Emptying the original after the copy was made leaves the copy with four items, so the
		// copy does not share its list.
		categories.initWithAttributes(named());
		assertEquals("[a, b, c, d]", copy.toString());
		// Every model is named with id 1, so a set holds one of them.
		assertEquals(1, new HashSet<Category>(copy.getCollection()).size());
	}

	@Test
	public void aModelIsFetchedByItsUrlAndErrorsReachTheCaller() {
		Category category = new Category();
		// A model fetches from its own url field, and the echo's id 7 ends up in the Category.
		category.url = mBase + "/categories/7";
		category.fetch(callback());
		Host.waitUntil(() -> mResult[0] != null);
		assertEquals(7, ((Category) mResult[0]).id);

		mResult[0] = null;
		// A 500 status must reach error, not success.
		category.url = mBase + "/fail";
		category.fetch(callback());
		Host.waitUntil(() -> mResult[0] != null);
		assertEquals("error", mResult[0]);

		mResult[0] = null;
		// A collection can also be fetched from an explicit URI, and a failing status reaches its
		// error callback.
		new CategoryCollection().fetch(URI.create(mBase + "/fail"), new APICollection.APICollectionCallback() {
			public void success(APICollection response) {
				mResult[0] = response;
			}

			public void error() {
				mResult[0] = "error";
			}
		});
		Host.waitUntil(() -> mResult[0] != null);
		assertEquals("error", mResult[0]);
	}

	@Test
	public void aCollectionIsFilledOnTheMainThread() throws Exception {
		// Success records whether it ran on the main looper; the categories are then checked in
		// the order the server gave them, printed by name.
		ApiServer.start();
		CategoryCollection categories = new CategoryCollection();
		categories.fetch(new APICollection.APICollectionCallback() {
			public void success(APICollection response) {
				mResult[0] = Looper.myLooper() == Looper.getMainLooper();
			}

			public void error() {
				mResult[0] = "error";
			}
		});
		Host.waitUntil(() -> mResult[0] != null);
		assertEquals(true, mResult[0]);
		assertEquals("[Alimentación, Construcción]", categories.toString());
	}

	private APIModel.APIModelCallback callback() {
		return new APIModel.APIModelCallback() {
			public void success(APIModel model) {
				mResult[0] = model;
			}

			public void error() {
				mResult[0] = "error";
			}
		};
	}

	@SuppressWarnings("unchecked")
	private String echo(int method, String path) {
		APIRequest request = new APIRequest();
		request.setMethod(method);
		request.setURI(URI.create(mBase + path));
		Map<String, String> params = new TreeMap<String, String>();
		params.put("a", "1");
		params.put("b", "x y");
		request.setParams(params);
		mResult[0] = null;
		request.execute(new APIRequest.APIRequestCallback() {
			public void success(Object response) {
				mResult[0] = response;
			}

			public void error() {
				mResult[0] = "error";
			}
		});
		Host.waitUntil(() -> mResult[0] != null);
		Map<String, Object> echo = (Map<String, Object>) mResult[0];
		return echo.get("name") + " " + echo.get("query") + " " + echo.get("body");
	}

	/**
	 * Each map gets id 1.0, as Gson would give it, plus the given name; calling it with no names
	 * gives an empty list.
	 */
	private static List<Map<String, Object>> named(String... names) {
		List<Map<String, Object>> attributes = new java.util.ArrayList<Map<String, Object>>();
		for (String name : names) {
			Map<String, Object> category = new LinkedHashMap<String, Object>();
			category.put("id", 1.0);
			category.put("name", name);
			attributes.add(category);
		}
		return attributes;
	}
}
