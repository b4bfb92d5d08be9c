package com.cyvarix.broadcast.ktxl.Facebook;

/**
 * Stand-in for the Facebook sign-in, which is not rebuilt here: it only holds the access token
 * that a sign-in would leave. Nothing in the app signs in, so it stays null unless set.
 */
public class Facebook {

	/**
	 * A post sent while this is null fails, and the post screen stays open.
	 */
	public static String mAccessToken;
}
