/*
 * Stand-in for the app's API server (api.estates.example and app.estates.example), which can't be
 * reached here: it serves data.json beside it, and the logos in logos/, on 127.0.0.1 port 80. The
 * JVM reaches it under the API's host names through -Djdk.net.hosts.file=stubs/hosts.
 */
package apiserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiServer implements HttpHandler {

	private static final Path DIR = Paths.get("stubs", "server", "apiserver");
	private static HttpServer sServer;

	private final Gson mGson = new Gson();
	private final Map<String, List<Map<String, Object>>> mData;

	@SuppressWarnings("unchecked")
	private ApiServer() throws IOException {
		mData = mGson.fromJson(Files.readString(DIR.resolve("data.json")), Map.class);
	}

	/** Starts the server once per JVM; a server already listening on the port is taken as this one. */
	public static synchronized void start() throws IOException {
		if (sServer != null)
			return;
		try {
			sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		} catch (BindException e) {
			return;
		}
		sServer.createContext("/", new ApiServer());
		sServer.start();
	}

	/** Stops it, so that the app finds no server. */
	public static synchronized void stop() {
		if (sServer != null)
			sServer.stop(0);
		sServer = null;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
		Object json = null;
		byte[] body = null;
		if (path.startsWith("/estates/logos/")) {
			Path logo = DIR.resolve("logos").resolve(Paths.get(path).getFileName());
			if (Files.isRegularFile(logo))
				body = Files.readAllBytes(logo);
		} else if (path.equals("/estates/api/first_load")) {
			Map<String, Object> firstLoad = new LinkedHashMap<String, Object>();
			firstLoad.put("categories", mData.get("categories"));
			firstLoad.put("industrial_estates", industrialEstates());
			json = firstLoad;
		} else if (path.equals("/estates/api/categories")) {
			json = mData.get("categories");
		} else if (path.equals("/estates/api/industrial_estates")) {
			json = industrialEstates();
		} else if (path.equals("/estates/api/businesses")) {
			json = businesses(query);
		}
		if (json != null)
			body = mGson.toJson(json).getBytes(StandardCharsets.UTF_8);
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.getResponseHeaders().set("Content-Type", json != null
					? "application/json; charset=utf-8" : "image/png");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	/** The estates, each with the number of businesses that the data puts in it. */
	private List<Map<String, Object>> industrialEstates() {
		List<Map<String, Object>> estates = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> estate : mData.get("industrial_estates")) {
			Map<String, Object> copy = new LinkedHashMap<String, Object>(estate);
			int count = 0;
			for (Map<String, Object> business : mData.get("businesses"))
				if (business.get("industrial_estate").equals(estate.get("id")))
					count++;
			copy.put("business_count", count);
			estates.add(copy);
		}
		return estates;
	}

	/** The businesses that pass every filter given, each carrying its estate's id and name. */
	private List<Map<String, Object>> businesses(Map<String, String> query) {
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		String keywords = query.getOrDefault("keywords", "").toLowerCase();
		for (Map<String, Object> business : mData.get("businesses")) {
			if (!matches(query.get("category"), business.get("category"))
					|| !matches(query.get("industrial_estate"), business.get("industrial_estate")))
				continue;
			String text = (business.get("name") + " " + business.get("short_description") + " "
					+ business.get("long_description")).toLowerCase();
			if (!text.contains(keywords))
				continue;
			Map<String, Object> copy = new LinkedHashMap<String, Object>(business);
			for (Map<String, Object> estate : mData.get("industrial_estates"))
				if (estate.get("id").equals(business.get("industrial_estate"))) {
					Map<String, Object> reference = new LinkedHashMap<String, Object>();
					reference.put("id", estate.get("id"));
					reference.put("name", estate.get("name"));
					copy.put("industrial_estate", reference);
				}
			result.add(copy);
		}
		return result;
	}

	private static boolean matches(String filter, Object id) {
		return filter == null || Double.parseDouble(filter) == (Double) id;
	}

	private static Map<String, String> parseQuery(String rawQuery) {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery == null)
			return query;
		for (String pair : rawQuery.split("&")) {
			String[] parts = pair.split("=", 2);
			if (parts.length == 2)
				query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
						URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
		}
		return query;
	}
}
