package com.cyvarix.broadcast.ktxl.common;

/**
 * deviceId is null until the splash screen runs, and services send it as an empty field then.
 */
public class Fox40Constants {

	/** The device's ANDROID_ID, set by the splash screen. */
	public static String deviceId;
}
