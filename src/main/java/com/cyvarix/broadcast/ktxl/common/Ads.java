package com.cyvarix.broadcast.ktxl.common;

import android.graphics.Bitmap;

/**
 * One ad from the ad server: its image address, the address a click opens (null when it has
 * none), and the image once it is downloaded.
 */
public class Ads {

	private String image;
	private String click_url;
	public Bitmap bitmap;

	public Ads(String image, String click_url) {
		this.image = image;
		// click_url may be null; GetAllAds passes null when the server gives none.
		this.click_url = click_url;
	}

	public String getImage() {
		return image;
	}

	public String getClick_url() {
		return click_url;
	}
}
