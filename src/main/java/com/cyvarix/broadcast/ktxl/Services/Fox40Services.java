package com.cyvarix.broadcast.ktxl.Services;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvarix.broadcast.ktxl.common.Ads;
import com.cyvarix.broadcast.ktxl.common.Fox40Constants;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Calls to the station's server, the ad server and Facebook's Graph feed, and the saved push
 * preference. The calls block, so callers run them off the main thread where they can.
 */
public class Fox40Services {

	/**
	 * Action names are appended to this base, which ends in "/".
	 */
	private static final String NOTIFY_API = "http://station.example/index.php/api/notification/";
	private static final String FACEBOOK_FEED = "http://graph.facebook.com/me/feed";

	/**
	 * Changing either name loses every saved push setting.
	 */
	private static final String PREFERENCES = "Fox40";
	private static final String PUSH_ACTIVE = "push_active";

	/** Keeps this device's GCM registration id on the station's server. */
	public static void SaveNotifyId(String device, String registrationId) throws IOException {
		// Both values are form-encoded, and a null value goes out as an empty field.
		post(NOTIFY_API + "savenotifyid", "device_id=" + encode(device)
				+ "&registration_id=" + encode(registrationId));
	}

	/** Removes this device from the station's push list. */
	public static void RemoveNotifyId() throws IOException {
		// Fox40Constants.deviceId is null until the splash screen sets it, and it is then sent
		// empty.
		post(NOTIFY_API + "removenotifyid", "device_id=" + encode(Fox40Constants.deviceId));
	}

	// Push stays off until the user turns it on.
	public static boolean isPushActive(Context context) {
		return preferences(context).getBoolean(PUSH_ACTIVE, false);
	}

	public static void setPushNotification(Context context, boolean active) {
		// commit writes synchronously, so a read right after sees the new value.
		preferences(context).edit().putBoolean(PUSH_ACTIVE, active).commit();
	}

	/**
	 * Reads the ad server's answer, {"image": ..., "click_url": ...}, where click_url may be
	 * missing.
	 */
	public static Ads GetAllAds(String url) throws IOException, JSONException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			JSONObject ad = new JSONObject(read(connection));
			// A missing image throws JSONException. isNull is true for a missing key and for a
			// JSON null, and either gives a null click address.
			return new Ads(ad.getString("image"),
					ad.isNull("click_url") ? null : ad.getString("click_url"));
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * Posts to the user's Graph feed. A refused or failed post is thrown as a JSONException.
	 */
	public static void PostMessageonFacebookWall(String title, String message, String imageUrl,
			String accessToken) throws JSONException {
		String answer;
		try {
			answer = post(FACEBOOK_FEED, "access_token=" + encode(accessToken) + "&name="
					+ encode(title) + "&message=" + encode(message) + "&picture=" + encode(imageUrl));
		} catch (IOException e) {
			// Network failures come out as JSONException, so callers catch one type; the server's
			// words stay in the message.
			throw new JSONException(e.getMessage());
		}
		// the feed answers a kept post with its id
		new JSONObject(answer).getString("id");
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	private static String encode(String value) throws IOException {
		// Null becomes an empty value instead of throwing.
		return URLEncoder.encode(value == null ? "" : value, "UTF-8");
	}

	private static String post(String url, String form) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// setDoOutput comes before getOutputStream; together with POST it sends the form as
			// the request body.
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			// Closing the stream finishes the body before the response is read.
			out.close();
			return read(connection);
		} finally {
			// Runs on success and failure alike, after read has copied the body into a string.
			connection.disconnect();
		}
	}

	// The answer's body; any status but 2xx is thrown with the server's words.
	private static String read(HttpURLConnection connection) throws IOException {
		int code = connection.getResponseCode();
		// For example, 201 / 100 is 2 and reads the normal stream, while 404 / 100 is 4 and reads
		// the error stream.
		InputStream in = code / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		// getErrorStream is null when an error has no body, and the text is then empty.
		while (in != null && (n = in.read(buffer)) != -1) {
			body.write(buffer, 0, n);
		}
		String text = body.toString("UTF-8");
		if (code / 100 != 2) {
			throw new IOException(connection.getURL() + " answered " + code + ": " + text);
		}
		return text;
	}
}
