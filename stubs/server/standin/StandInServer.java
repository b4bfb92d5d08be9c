/*
 * Stand-in for the servers the app calls, which can't be reached here: the station's notify-id
 * API (keeps device -> registration id), the ad server (hands out the ads it holds, in turn, and
 * their images) and Facebook's Graph feed (keeps what is posted). One HTTP server on this
 * machine; start() points the JVM's proxy setting at it, so the app's addresses stay as written.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInServer {

	/** device id -> GCM registration id */
	public final Map<String, String> notifyIds = new ConcurrentHashMap<>();
	/** each post on the Graph feed, by its form fields */
	public final List<Map<String, String>> posts = new CopyOnWriteArrayList<>();

	private final List<String[]> ads = new CopyOnWriteArrayList<>();
	private final Map<String, byte[]> images = new ConcurrentHashMap<>();
	private int nextAd;
	private HttpServer server;

	public static StandInServer start() throws IOException {
		StandInServer standIn = new StandInServer();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/index.php/api/notification/savenotifyid", standIn::saveNotifyId);
		server.createContext("/index.php/api/notification/removenotifyid", standIn::removeNotifyId);
		server.createContext("/index.php/api/advertisement/getads", standIn::getAds);
		server.createContext("/me/feed", standIn::postOnFeed);
		server.createContext("/", standIn::image);
		server.start();
		standIn.server = server;
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return standIn;
	}

	public void stop() {
		server.stop(0);
	}

	/** Holds an ad whose image, at imageUrl, is imageBytes; clickUrl may be null. */
	public void addAd(String imageUrl, String clickUrl, byte[] imageBytes) {
		ads.add(new String[] { imageUrl, clickUrl });
		images.put(URI.create(imageUrl).getPath(), imageBytes);
	}

	private void saveNotifyId(HttpExchange exchange) throws IOException {
		Map<String, String> form = form(exchange);
		String device = form.get("device_id");
		String registrationId = form.get("registration_id");
		if (device == null || device.isEmpty() || registrationId == null || registrationId.isEmpty()) {
			answer(exchange, 400, "{\"error\":\"device_id and registration_id are required\"}");
			return;
		}
		notifyIds.put(device, registrationId);
		answer(exchange, 200, "{\"status\":\"saved\"}");
	}

	private void removeNotifyId(HttpExchange exchange) throws IOException {
		String device = form(exchange).get("device_id");
		if (device == null || notifyIds.remove(device) == null) {
			answer(exchange, 404, "{\"error\":\"unknown device\"}");
			return;
		}
		answer(exchange, 200, "{\"status\":\"removed\"}");
	}

	private synchronized void getAds(HttpExchange exchange) throws IOException {
		if (ads.isEmpty()) {
			answer(exchange, 404, "{\"error\":\"no ads\"}");
			return;
		}
		String[] ad = ads.get(nextAd++ % ads.size());
		answer(exchange, 200, "{\"image\":\"" + ad[0] + "\""
				+ (ad[1] == null ? "" : ",\"click_url\":\"" + ad[1] + "\"") + "}");
	}

	private void postOnFeed(HttpExchange exchange) throws IOException {
		Map<String, String> form = form(exchange);
		String token = form.get("access_token");
		if (token == null || token.isEmpty()) {
			// Graph's error for a missing token also carries a type and code besides the message;
			// this stub sends the message alone.
			answer(exchange, 400, "{\"error\":{\"message\":\"An active access token must be used\"}}");
			return;
		}
		posts.add(form);
		// Ids here are the running count of posts, whereas Graph gives a post id that joins the
		// user's id and the post's.
		answer(exchange, 200, "{\"id\":\"" + posts.size() + "\"}");
	}

	private void image(HttpExchange exchange) throws IOException {
		byte[] bytes = images.get(exchange.getRequestURI().getPath());
		if (bytes == null) {
			answer(exchange, 404, "not found");
			return;
		}
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		in.transferTo(body);
		Map<String, String> form = new HashMap<>();
		for (String pair : body.toString(StandardCharsets.UTF_8).split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
