package com.cyvarix.broadcast.ktxl.common;

/**
 * The share channel ShareActivity last chose.
 */
public class ShareType {

	public enum SHARE_TYPE {
		TWITTER, FACEBOOK, MESSAGE, EMAIL
	}

	/**
	 * Null until a channel is chosen in this process.
	 */
	public static SHARE_TYPE shareType;
}
