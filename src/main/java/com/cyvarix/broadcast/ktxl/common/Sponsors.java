package com.cyvarix.broadcast.ktxl.common;

/**
 * A sponsor shown on the splash screen: its side ("L" or "R"), image address and link.
 */
public class Sponsors {

	private String sponsor_side;
	private String sponsor_img;
	private String sponsor_link;

	public String getSponsor_side() {
		return sponsor_side;
	}

	public String getSponsor_img() {
		return sponsor_img;
	}

	public String getSponsor_link() {
		return sponsor_link;
	}
}
