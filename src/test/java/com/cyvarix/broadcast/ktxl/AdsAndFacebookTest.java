/*
 * Robolectric tests of the ad banner on the home, journalist, search-story and story screens, and
 * of posting a story to the Facebook feed. Each test seeds or stops the test server, and walks the
 * app with AppRun's launch, follow, openStory and pick. It then checks what the screens show, the
 * toasts they raise or the forms the server recorded.
 */
package com.cyvarix.broadcast.ktxl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvarix.broadcast.ktxl.Activities.HomeActivity;
import com.cyvarix.broadcast.ktxl.Facebook.Facebook;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import javax.imageio.ImageIO;

public class AdsAndFacebookTest extends AppRun {

	private static final String IMAGE = "http://ads.example/images/banner.png";

	/**
	 * Produces a blank 320 by 50 PNG, so the server returns real image bytes that can be decoded
	 * into the banner's drawable.
	 */
	private static byte[] banner() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(320, 50, BufferedImage.TYPE_INT_RGB), "png", png);
		return png.toByteArray();
	}

	/**
	 * Taps the info image on home, then the given button on the screen that opens, and returns the
	 * screen that button starts.
	 */
	private Activity openFromSettings(int button) {
		launch().findViewById(R.id.imgInfo).performClick();
		follow().findViewById(button).performClick();
		return follow();
	}

	@Test
	public void theHomeBannerShowsTheAdAndItsClickOpensTheAdsAddress() throws Exception {
		server.addAd(IMAGE, "http://sponsor.example/offer", banner());
		HomeActivity home = launch();
		// waitFor keeps idling the main looper until the view appears, because the ad arrives some
		// time after the screen starts.
		ImageView image = waitFor(() -> (ImageView) home.findViewById(R.id.imgadimge));
		assertEquals(View.VISIBLE, image.getVisibility());
		assertNotNull(image.getDrawable());
		((View) image.getParent()).performClick();
		Intent open = next();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://sponsor.example/offer", open.getDataString());
	}

	@Test
	public void theJournalistBannerShowsTheAdsAddressInAToast() throws Exception {
		server.addAd(IMAGE, "http://sponsor.example/offer", banner());
		LinearLayout ads = openFromSettings(R.id.imgMobileJournelist).findViewById(R.id.layAds);
		waitFor(() -> ads.getChildCount() == 1);
		ads.getChildAt(0).performClick();
		assertEquals("http://sponsor.example/offer", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anAdWithoutAClickAddressSaysNoData() throws Exception {
		// GetAllAds turns a null or missing click_url into a null address, and the test expects a
		// click on that ad to toast No data.
		server.addAd(IMAGE, null, banner());
		LinearLayout ads = openFromSettings(R.id.imgSearchStories).findViewById(R.id.layAds);
		waitFor(() -> ads.getChildCount() == 1);
		ads.getChildAt(0).performClick();
		assertEquals("No data", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailingAdServerLeavesNoBanner() {
		// The server is stopped before launch, so the ad request fails, yet the story screen must
		// still open.
		server.stop();
		Activity story = openStory(launch(), "http://station.example/story/1");
		// settle waits for the background tasks, the failed ad fetch among them, before the ad
		// strip's children are counted.
		settle();
		assertEquals(0, ((LinearLayout) story.findViewById(R.id.layAds)).getChildCount());
	}

	@Test
	public void aStoryPostedToFacebookReachesTheFeedWithTheEditedMessage() {
		// The first try has no token, so the post is expected to fail with a toast and the screen
		// stays open for a retry.
		Facebook.mAccessToken = null;
		Activity story = openStory(launch(), "http://station.example/story/1");
		pick(story, R.id.imgShareThis, R.id.layFacebook);
		Activity post = follow();
		((EditText) post.findViewById(R.id.etMessage)).setText("Read this one");
		post.findViewById(R.id.imgShare).performClick();
		settle();
		assertEquals("Posting on facebook failed, please try later", ShadowToast.getTextOfLatestToast());
		assertFalse(post.isFinishing());

		// With a token set, the same screen retries and is expected to finish with RESULT_OK once
		// the feed answers with an id.
		Facebook.mAccessToken = "token-1";
		post.findViewById(R.id.imgShare).performClick();
		waitFor(post::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());

		// Index 0 must be the retry's form, so the attempt without a token is expected to leave
		// nothing in posts.
		Map<String, String> kept = server.posts.get(0);
		assertEquals("Read this one", kept.get("message"));
		assertEquals("Channel Nine", kept.get("name"));
		assertEquals("http://www.station.example/logo.png", kept.get("picture"));
		assertEquals("token-1", kept.get("access_token"));
	}
}
