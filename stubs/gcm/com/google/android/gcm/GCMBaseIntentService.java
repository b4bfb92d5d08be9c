/*
 * Stand-in for Google's GCM client library (com.google.android.gcm), which no registry serves:
 * the service that turns GCM's broadcasts into the app's callbacks.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.Context;

public abstract class GCMBaseIntentService extends IntentService {

	private final String[] senderIds;

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
		this.senderIds = senderIds;
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	/** Returning true asks for the registration to be tried again. */
	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		if (GCMRegistrar.RECEIVE.equals(intent.getAction())) {
			onMessage(this, intent);
		} else if (GCMRegistrar.REGISTRATION.equals(intent.getAction())) {
			String registrationId = intent.getStringExtra("registration_id");
			String unregistered = intent.getStringExtra("unregistered");
			String error = intent.getStringExtra("error");
			if (registrationId != null) {
				GCMRegistrar.setRegistrationId(this, registrationId);
				onRegistered(this, registrationId);
			} else if (unregistered != null) {
				GCMRegistrar.setRegistrationId(this, "");
				onUnregistered(this, unregistered);
			} else if (!"SERVICE_NOT_AVAILABLE".equals(error)) {
				onError(this, error);
			} else if (onRecoverableError(this, error)) {
				// This stub asks again at once; Google's library instead schedules the retry with
				// an alarm and an exponential backoff.
				GCMRegistrar.register(this, senderIds);
			}
		}
	}
}
