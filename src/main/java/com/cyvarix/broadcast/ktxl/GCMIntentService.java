/*
 * Handles GCM callbacks for the sender id in CommonUtilities. On registration it reads the
 * device's ANDROID_ID and sends it with the new registration id through
 * Fox40Services.SaveNotifyId. Each incoming message's "message" and "title" extras become a
 * status-bar notification that opens HomeActivity. Unregistration and errors are only logged.
 */
package com.cyvarix.broadcast.ktxl;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.cyvarix.broadcast.ktxl.Activities.HomeActivity;
import com.cyvarix.broadcast.ktxl.Services.Fox40Services;
import com.google.android.gcm.GCMBaseIntentService;

// This class handles GCM registration and incoming messages
public class GCMIntentService extends GCMBaseIntentService {

	private static final String TAG = "=== FOX40: Registration ID ===";

	public GCMIntentService() {
		super(CommonUtilities.SENDER_ID);
	}

	// On registration Id register happens
	@Override
	protected void onRegistered(Context context, String regId) {
		String deviceUdid = Settings.Secure.getString(context
				.getContentResolver(), Settings.Secure.ANDROID_ID);
		sendRegistrationIdToServer(context, deviceUdid, regId);
		Log.i(TAG, "Device registered: regId = " + regId);
	}

	// on unregistration
	@Override
	protected void onUnregistered(Context context, String regId) {
		Log.i(TAG, "unregistered = " + regId);

	}

	// On getting new message
	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i(TAG, "new message= ");

		// getStringExtra returns null when the extra is absent, and either value is passed on
		// unchanged to the notification.
		String message = intent.getStringExtra("message");
		String title = intent.getStringExtra("title");

		generateNotification(context, message, title);
	}

	private static void generateNotification(Context context, String message,
			String title) {
		int icon = R.drawable.androidicon;
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The message text is also used as the ticker text shown when the notification arrives.
		Notification notification = new Notification(icon, message, when);

		Intent notificationIntent = new Intent(context, HomeActivity.class);
		// set intent so it does not start a new activity
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent intent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);
		notification.setLatestEventInfo(context, title, message, intent);
		// Auto-cancel removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// Every message is posted under id 0, so a second message replaces the first instead of
		// adding a new entry.
		notificationManager.notify(0, notification);
	}

	// on error
	@Override
	protected void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		return super.onRecoverableError(context, errorId);
	}

	

	public void sendRegistrationIdToServer(Context context, String DeviceUdid,
			String RegestrationId) {
		try {

			// A failure here is caught and shown as a short toast with the exception message.
			// onRegistered still logs the id afterwards.
			Fox40Services.SaveNotifyId(DeviceUdid, RegestrationId);

		} catch (Exception exp) {
			Toast.makeText(context, exp.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

}
