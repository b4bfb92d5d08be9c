/*
 * Robolectric tests of push notifications: the checkbox on the push screen, registering with GCM
 * and removing the device on the server, the saved preference, and turning a received message into
 * a notification. GCM is played by sending its broadcast to the app and then running by hand the
 * intent service that the receiver starts. The test server's notifyIds map acts as the station's
 * push list, keyed by device id.
 */
package com.cyvarix.broadcast.ktxl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.CheckBox;

import com.cyvarix.broadcast.ktxl.Activities.HomeActivity;
import com.cyvarix.broadcast.ktxl.Activities.PushnotificationActivity;
import com.cyvarix.broadcast.ktxl.Services.Fox40Services;
import com.cyvarix.broadcast.ktxl.common.Fox40Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PushTest extends AppRun {

	private static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

	/**
	 * Goes from home through the info image to the push row, and returns the checkbox on the
	 * screen that opens.
	 */
	private CheckBox openPush() {
		launch().findViewById(R.id.imgInfo).performClick();
		follow().findViewById(R.id.layPush).performClick();
		return (CheckBox) follow().findViewById(R.id.chkNotification);
	}

	/** Plays GCM's answer: a broadcast to the app, then the service its receiver starts. */
	private void gcm(Intent broadcast) {
		app.sendBroadcast(broadcast);
		Intent service = waitFor(() -> shadowOf(app).getNextStartedService());
		// handleIntent runs the service's work on the test thread instead of through a queue.
		Robolectric.buildIntentService(GCMIntentService.class, service).create().handleIntent();
	}

	@Test
	public void checkingTheBoxRegistersAndTheServerKeepsTheId() {
		openPush().performClick();
		assertTrue(Fox40Services.isPushActive(app));
		// Checking the box is expected to start a GCM REGISTER request that carries the app's
		// sender id.
		Intent request = shadowOf(app).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", request.getAction());
		assertEquals(CommonUtilities.SENDER_ID, request.getStringExtra("sender"));

		gcm(new Intent(REGISTRATION).putExtra("registration_id", "reg-1"));
		// Fox40Constants.deviceId comes from ANDROID_ID, which AppRun sets to device-1.
		assertEquals("reg-1", server.notifyIds.get(Fox40Constants.deviceId));
	}

	@Test
	public void uncheckingRemovesTheDeviceFromTheServer() {
		Fox40Services.setPushNotification(app, true);
		CheckBox box = openPush();
		// The id is seeded after the screen opens, so it is the uncheck that must remove it.
		server.notifyIds.put(Fox40Constants.deviceId, "reg-1");
		box.performClick();
		assertFalse(Fox40Services.isPushActive(app));
		assertTrue(server.notifyIds.isEmpty());
	}

	@Test
	public void theBoxReopensInTheSavedState() {
		openPush().performClick();
		// A fresh instance of the screen must read back the preference that the click saved.
		CheckBox reopened = Robolectric.setupActivity(PushnotificationActivity.class)
				.findViewById(R.id.chkNotification);
		assertTrue(reopened.isChecked());
	}

	@Test
	public void aMessageBecomesANotificationThatOpensHome() {
		gcm(new Intent("com.google.android.c2dm.intent.RECEIVE")
				.putExtra("title", "Breaking").putExtra("message", "Storm warning"));
		Notification notification = shadowOf(app.getSystemService(NotificationManager.class))
				.getAllNotifications().get(0);
		assertEquals("Breaking", shadowOf(notification).getContentTitle());
		assertEquals("Storm warning", shadowOf(notification).getContentText());
		assertEquals(HomeActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void aRegisteredDeviceSendsItsStoredIdStraightAway() {
		CheckBox box = openPush();
		box.performClick();
		// Drops the REGISTER request from the first check, so the later null assertion sees only
		// what the recheck starts.
		shadowOf(app).getNextStartedService();
		gcm(new Intent(REGISTRATION).putExtra("registration_id", "reg-1"));
		// After an uncheck and a recheck, the already stored id is expected to reach the server
		// again without a new REGISTER.
		server.notifyIds.clear();
		box.performClick();
		box.performClick();
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals("reg-1", server.notifyIds.get(Fox40Constants.deviceId));
	}

	@Test
	public void aFailedSaveShowsItsToast() {
		openPush().performClick();
		shadowOf(app).getNextStartedService();
		// The server is stopped after REGISTER but before GCM answers, so only the save call
		// fails.
		server.stop();
		gcm(new Intent(REGISTRATION).putExtra("registration_id", "reg-1"));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("Connection refused"));
	}

	@Test
	public void aFailedRemovalLeavesPushOff() {
		Fox40Services.setPushNotification(app, true);
		CheckBox box = openPush();
		// The preference is expected to be off even when the removal call fails.
		server.stop();
		box.performClick();
		assertFalse(Fox40Services.isPushActive(app));
	}
}
