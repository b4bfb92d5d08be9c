package com.cyvarix.broadcast.ktxl.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapManager {

	/**
	 * Downloads the image at url. Returns null when the answer is not an image.
	 */
	public static Bitmap getBitmapFromUrl(Context context, String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// getInputStream throws IOException on a 4xx or 5xx status, so only successful bodies
			// reach the decoder.
			InputStream in = connection.getInputStream();
			return BitmapFactory.decodeStream(in);
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * The folder, ending in "/", where the app keeps its photos.
	 */
	public static String InitializeDirectory(Context context) {
		// Needs shared storage; getExternalFilesDir returns null when it is unavailable.
		return context.getExternalFilesDir(null).getAbsolutePath() + "/";
	}
}
