package com.cyvarix.broadcast.ktxl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.cyvarix.broadcast.ktxl.Activities.HomeActivity;

import org.junit.Test;

public class StartTest extends AppRun {

	/** The README's start: the splash hands over to the home screen with the station's page. */
	@Test
	public void splashHandsOverToHomeWithStationPage() {
		HomeActivity home = launch();
		String loaded = shadowOf(home.Webview).getLastLoadedUrl();
		System.out.println("Screen: " + home.getClass().getSimpleName() + ", web view loaded " + loaded);
		// launch() returns the home screen, so the splash has already handed over. Its web view
		// must hold the station page.
		assertEquals("http://www.station.example/", loaded);
	}
}
