/*
 * Stand-in for Google's GCM client library (com.google.android.gcm), which no registry serves:
 * the receiver the manifest names for GCM's broadcasts. It hands each one to the app's
 * GCMIntentService.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Unlike the library's receiver, this one takes no wake lock before starting the service.
		Intent service = new Intent(intent);
		service.setClassName(context, context.getPackageName() + ".GCMIntentService");
		context.startService(service);
	}
}
