package com.cyvarix.broadcast.ktxl;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.widget.Toast;

import com.cyvarix.broadcast.ktxl.Services.Fox40Services;
import com.google.android.gcm.GCMRegistrar;

public class PushAndroidActivity extends Activity {

	/**
	 * The GCM registration id once Register has run; empty until registration completes.
	 */
	public static String registrationId = "";
	public static Context activity_;

	/**
	 * Registers the device with GCM, or sends the stored registration id to
	 * the server if already registered.
	 */
	public static void Register(Context context) {
		activity_=context;
		// activity_ is set first because checkNotNull reads it to build its error message.
		checkNotNull(CommonUtilities.SENDER_ID, "SENDER_ID");

		GCMRegistrar.checkDevice(context);
		GCMRegistrar.checkManifest(context);

		String deviceUdid = Settings.Secure.getString(context
				.getContentResolver(), Settings.Secure.ANDROID_ID);

		registrationId = GCMRegistrar.getRegistrationId(context);
		// An empty id means the device is not registered yet, so it registers, and onRegistered
		// later sends the new id to the server.
		if (registrationId.contentEquals("")) {
			GCMRegistrar.register(context, CommonUtilities.SENDER_ID);
		} else {
			// Already registered: send the stored id to the server
			try {

				Fox40Services.SaveNotifyId(deviceUdid, registrationId);

			} catch (Exception exp) {
				Toast.makeText(context, exp.getMessage(), Toast.LENGTH_SHORT)
						.show();
			}

		}
	}

	private static void checkNotNull(Object reference, String name) {
		if (reference == null) {
			throw new NullPointerException(activity_.getString(R.string.error_config,
					name));
		}
	}

}
