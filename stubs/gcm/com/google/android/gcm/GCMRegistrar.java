/*
 * Stand-in for Google's GCM client library (com.google.android.gcm), which no registry serves.
 * Written from this app's calls. Google's GCM server is not rebuilt: register() sends the request
 * intent to it, and a run plays its answer by broadcasting REGISTRATION or RECEIVE to the app.
 */
package com.google.android.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

public final class GCMRegistrar {

	static final String REGISTER = "com.google.android.c2dm.intent.REGISTER";
	static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final String GSF_PACKAGE = "com.google.android.gsf";

	private static final String REGISTRATION_ID = "regId";

	private GCMRegistrar() {
	}

	/** GCM needs Android 2.2 (API 8) or later. */
	public static void checkDevice(Context context) {
		// The library also throws when the GSF package is missing. This stub checks the API level
		// only.
		if (Build.VERSION.SDK_INT < 8) {
			throw new UnsupportedOperationException("Device must be at least API level 8");
		}
	}

	/**
	 * The manifest must declare the app's C2D_MESSAGE permission and a receiver for GCM's
	 * REGISTRATION and RECEIVE broadcasts.
	 */
	public static void checkManifest(Context context) {
		PackageManager manager = context.getPackageManager();
		String permission = context.getPackageName() + ".permission.C2D_MESSAGE";
		try {
			manager.getPermissionInfo(permission, 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("Application does not define permission " + permission);
		}
		for (String action : new String[] { REGISTRATION, RECEIVE }) {
			Intent intent = new Intent(action).setPackage(context.getPackageName());
			if (manager.queryBroadcastReceivers(intent, 0).isEmpty()) {
				throw new IllegalStateException("No receiver for action " + action);
			}
		}
	}

	/** The stored registration id, or "" when the device is not registered. */
	public static String getRegistrationId(Context context) {
		// The library drops the id after an app update. This stub never does.
		return preferences(context).getString(REGISTRATION_ID, "");
	}

	/** Asks GCM for a registration id; the answer arrives as a REGISTRATION broadcast. */
	public static void register(Context context, String... senderIds) {
		Intent intent = new Intent(REGISTER);
		intent.setPackage(GSF_PACKAGE);
		intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), 0));
		intent.putExtra("sender", TextUtils.join(",", senderIds));
		context.startService(intent);
	}

	static void setRegistrationId(Context context, String registrationId) {
		preferences(context).edit().putString(REGISTRATION_ID, registrationId).commit();
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}
}
