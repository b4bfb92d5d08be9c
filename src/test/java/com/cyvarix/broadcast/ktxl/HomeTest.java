/*
 * Robolectric tests of the home screen: the section tabs, the morning sub-tabs, the offline toast,
 * how the web view client routes links, and the back key. The arrays line up by index. TABS[i]
 * loads HOST + PAGES[i] and shows ACTIVE[i] when selected and PLAIN[i] otherwise. MORNING_TABS[j]
 * loads HOST + "morning/" + MORNING_PAGES[j]. The helpers read the last loaded URL and each tab's
 * drawable resource id through Robolectric shadows.
 */
package com.cyvarix.broadcast.ktxl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvarix.broadcast.ktxl.Activities.HomeActivity;
import com.cyvarix.broadcast.ktxl.Activities.StoryDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppRun {

	private static final String HOST = "http://station.example/";
	private static final int[] TABS = { R.id.imgMostRecent, R.id.imgLocal, R.id.imgWeather,
			R.id.imgSports, R.id.imgLiveStream, R.id.imgMorning, R.id.imgHealth,
			R.id.imgEntertainment, R.id.imgElections, R.id.imgNation };
	/**
	 * Index 0, most recent, has an empty path, so its expected URL is HOST itself.
	 */
	private static final String[] PAGES = { "", "local-news/", "weather/", "sports/", "watch-live/",
			"morning/", "health-and-fitness/", "entertainment/", "youdecide2012/",
			"national-world-news/" };
	private static final int[] PLAIN = { R.drawable.most_recent, R.drawable.local,
			R.drawable.weather, R.drawable.sports, R.drawable.livestream, R.drawable.morning,
			R.drawable.health, R.drawable.entertainment, R.drawable.elections,
			R.drawable.national_world };
	private static final int[] ACTIVE = { R.drawable.most_recent_active, R.drawable.local_active,
			R.drawable.weather_active, R.drawable.sports_active, R.drawable.livestream_active,
			R.drawable.morning_active, R.drawable.health_active, R.drawable.entertainment_active,
			R.drawable.elections_active, R.drawable.national_world_active };
	private static final int[] MORNING_TABS = { R.id.txtNeighbor, R.id.txtscience,
			R.id.txttechnology, R.id.txtPaul, R.id.txtCooking, R.id.txtPets, R.id.txtSenses,
			R.id.txtFashion, R.id.txtAsk };
	private static final String[] MORNING_PAGES = { "know-your-neighbor/", "science/",
			"technology/", "danas-picks/", "cooking/", "pets/", "dollars-and-sense/", "lifestyle/",
			"ask-an-attorney/" };
	/**
	 * The text colour of the selected morning tab; every other morning tab is expected to be
	 * white.
	 */
	private static final int MORNING_MARK = Color.argb(255, 18, 53, 133);

	private static String loaded(HomeActivity home) {
		return shadowOf(home.Webview).getLastLoadedUrl();
	}

	/**
	 * getCreatedFromResId gives the resource id a drawable was loaded from, so the active tab must
	 * show its active image and every other tab its plain one.
	 */
	private static void assertTabs(HomeActivity home, int active) {
		for (int i = 0; i < TABS.length; i++) {
			ImageView tab = home.findViewById(TABS[i]);
			assertEquals(i == active ? ACTIVE[i] : PLAIN[i],
					shadowOf(tab.getDrawable()).getCreatedFromResId());
		}
	}

	/**
	 * A marked value of -1 matches no index, so every tab is expected white, as after leaving the
	 * morning section.
	 */
	private static void assertMorningMark(HomeActivity home, int marked) {
		for (int i = 0; i < MORNING_TABS.length; i++) {
			TextView tab = home.findViewById(MORNING_TABS[i]);
			assertEquals(i == marked ? MORNING_MARK : Color.WHITE, tab.getCurrentTextColor());
		}
	}

	@Test
	public void eachSectionTabLoadsItsPageAndHighlightsOnlyItself() {
		HomeActivity home = launch();
		// Most recent is expected to be highlighted before any click, matching the page loaded at
		// launch.
		assertTabs(home, 0);
		for (int i = 0; i < TABS.length; i++) {
			// Loads and highlights are checked after every click, so a highlight left behind by
			// the previous tab fails the next pass.
			home.findViewById(TABS[i]).performClick();
			assertEquals(HOST + PAGES[i], loaded(home));
			assertTabs(home, i);
		}
	}

	@Test
	public void morningShowsItsNineTabsEachLoadingItsPage() {
		HomeActivity home = launch();
		home.findViewById(R.id.imgMorning).performClick();
		assertEquals(View.VISIBLE, home.findViewById(R.id.horizontalScrollView2).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.imgGreenBar).getVisibility());
		for (int i = 0; i < MORNING_TABS.length; i++) {
			home.findViewById(MORNING_TABS[i]).performClick();
			assertEquals(HOST + "morning/" + MORNING_PAGES[i], loaded(home));
			assertMorningMark(home, i);
		}
		// another section hides the strip and clears its mark
		home.findViewById(R.id.imgLocal).performClick();
		assertEquals(View.GONE, home.findViewById(R.id.horizontalScrollView2).getVisibility());
		assertMorningMark(home, -1);
	}

	@Test
	public void withoutANetworkATabSaysSoAndLoadsNothing() {
		HomeActivity home = launch();
		// Cleared after launch, so the first page still loads and only the later clicks find no
		// network.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		home.findViewById(R.id.imgSports).performClick();
		home.findViewById(R.id.imgMorning).performClick();
		home.findViewById(R.id.txtPets).performClick();
		assertEquals("No network available, please try later", ShadowToast.getTextOfLatestToast());
		// The URL is still the launch page with the www host, so none of the three clicks loaded
		// anything.
		assertEquals("http://www.station.example/", loaded(home));
		// The highlight is expected on morning, index 5, the last section clicked, even though no
		// page loaded.
		assertTabs(home, 5);
	}

	@Test
	public void aLinkFollowedInThePageOpensTheStory() {
		Intent story = openStory(launch(), HOST + "story/42").getIntent();
		assertEquals(StoryDetailActivity.class.getName(), story.getComponent().getClassName());
		assertEquals(HOST + "story/42", story.getStringExtra("url"));
	}

	@Test
	public void loadsFromATabOrWithoutATouchStayInThePage() {
		HomeActivity home = launch();
		// No touch has happened yet, so TouchTime is 0 and the gap to now is far over the 2000 ms
		// window; the load stays in the page.
		assertFalse(shadowOf(home.Webview).getWebViewClient()
				.shouldOverrideUrlLoading(home.Webview, HOST + "redirect/"));
		// The touch is followed by a tab click, which sets IsFrombutton, so the load still stays
		// in the page despite the recent touch.
		home.Webview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		home.findViewById(R.id.imgLocal).performClick();
		assertFalse(shadowOf(home.Webview).getWebViewClient()
				.shouldOverrideUrlLoading(home.Webview, HOST + "local-news/"));
		// Neither load may have started the story view.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void theBackKeyStepsBackThroughThePage() {
		HomeActivity home = launch();
		home.findViewById(R.id.imgLocal).performClick();
		// Two history entries make canGoBack true, so onKeyDown is expected to step back instead
		// of leaving the screen.
		shadowOf(home.Webview).pushEntryToHistory(HOST + "local-news/");
		shadowOf(home.Webview).pushEntryToHistory(HOST + "story/42");
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Exactly one goBack is expected for a single key press.
		assertEquals(1, shadowOf(home.Webview).getGoBackInvocations());
	}
}
