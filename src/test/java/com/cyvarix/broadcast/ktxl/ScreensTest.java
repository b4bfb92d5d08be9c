/*
 * Robolectric tests that drive the app's screens by clicking their views and checking what
 * follows: the intents started, the URLs web views load, toasts, animations and whether a screen
 * finishes. Most tests reach the settings screen from home's info button and go on from there.
 * Small helpers check an intent's target class, take the intent out of a chooser and read a web
 * view's last loaded URL. The home activity opened by settings() is kept in a field so a test can
 * resume it later. A nested content provider, registered under the MediaStore authority, records
 * the path the camera flow hands it.
 */
package com.cyvarix.broadcast.ktxl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyvarix.broadcast.ktxl.Activities.AboutActivity;
import com.cyvarix.broadcast.ktxl.Activities.DeveloperActivity;
import com.cyvarix.broadcast.ktxl.Activities.FaceBookPostActivity;
import com.cyvarix.broadcast.ktxl.Activities.HomeActivity;
import com.cyvarix.broadcast.ktxl.Activities.MobileJournalistActivity;
import com.cyvarix.broadcast.ktxl.Activities.PushnotificationActivity;
import com.cyvarix.broadcast.ktxl.Activities.SearchActivity;
import com.cyvarix.broadcast.ktxl.Activities.StoryDetailActivity;
import com.cyvarix.broadcast.ktxl.Activities.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Relies on AppRun for launch, follow, next, pick, openStory, resume, recreate and the app field.
 */
public class ScreensTest extends AppRun {

	/**
	 * The story URL is shared by the sharing and search tests; in search, loading it from the
	 * results must start StoryDetailActivity.
	 */
	private static final String STORY = "http://station.example/story/7";

	/**
	 * Set only by settings(), so a test that later resumes home must call settings() first.
	 */
	private HomeActivity home;

	/**
	 * Clicks home's imgInfo and returns the screen that follow() yields; each call replaces the
	 * home field.
	 */
	private Activity settings() {
		home = launch();
		home.findViewById(R.id.imgInfo).performClick();
		return follow();
	}

	/**
	 * Clicks one button on a fresh settings screen and returns the screen follow() yields after
	 * it.
	 */
	private Activity fromSettings(int button) {
		settings().findViewById(button).performClick();
		return follow();
	}

	/**
	 * Compares class names only, and throws NullPointerException if the intent names no component.
	 */
	private static void assertOpens(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	/** The intent a chooser offers. */
	private static Intent offered(Intent chooser) {
		// Fails at once if the intent is not a chooser, so a direct intent is never read as the
		// offered one.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/**
	 * The id must name a WebView, or the cast throws ClassCastException.
	 */
	private String loadedIn(Activity screen, int webView) {
		return shadowOf((WebView) screen.findViewById(webView)).getLastLoadedUrl();
	}

	@Test
	public void aStorySharesThePageNowShownOnEachChannel() {
		Activity story = openStory(launch(), STORY);
		assertEquals(STORY, loadedIn(story, R.id.webHomeWeb));
		WebView web = story.findViewById(R.id.webHomeWeb);
		// Simulates following a link inside the page; the expected text uses the new URL, so
		// sharing must take the page now shown rather than the one the story opened with.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, STORY + "/more");
		String text = "Check out this story from Channel Nine: " + STORY + "/more";

		// Each channel goes through the same dialog: imgShareThis opens it, then one row is
		// tapped.
		pick(story, R.id.imgShareThis, R.id.layMessage);
		Intent message = next();
		assertEquals(Uri.parse("smsto:"), message.getData());
		assertEquals(text, message.getStringExtra("sms_body"));
		pick(story, R.id.imgShareThis, R.id.layEmail);
		assertEquals(text, offered(next()).getStringExtra(Intent.EXTRA_TEXT));
		pick(story, R.id.imgShareThis, R.id.layTwitter);
		Activity tweet = follow();
		// Tweets go through a web page: the whole text is URL-encoded into the query, so spaces
		// become %20 and ':' becomes %3A.
		assertEquals("https://twitter.com/intent/tweet?text=" + Uri.encode(text),
				loadedIn(tweet, R.id.tempWebView));
		pick(story, R.id.imgShareThis, R.id.layFacebook);
		assertOpens(FaceBookPostActivity.class, next());
		// Facebook gets its text through a static field, not an intent extra, so the field is read
		// after the start.
		assertEquals(text, FaceBookPostActivity.message);
		pick(story, R.id.imgShareThis, R.id.imgCancel);
		// Cancelling the dialog starts nothing, so no started activity is left to read.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void settingsOpenEachOfTheirScreens() {
		Activity settings = settings();
		// buttons and screens pair up by index, so both arrays must keep the same order and
		// length.
		int[] buttons = { R.id.layAbout, R.id.layPush, R.id.layDeveloper,
				R.id.imgMobileJournelist, R.id.imgSearchStories };
		Class<?>[] screens = { AboutActivity.class, PushnotificationActivity.class,
				DeveloperActivity.class, MobileJournalistActivity.class, SearchActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			settings.findViewById(buttons[i]).performClick();
			assertOpens(screens[i], next());
		}
		settings.findViewById(R.id.layAppSupport).performClick();
		// Support mail goes through a chooser, and the address sits in the offered intent's
		// EXTRA_EMAIL array.
		assertArrayEquals(new String[] { "support@appmaker.example" },
				offered(next()).getStringArrayExtra(Intent.EXTRA_EMAIL));
		settings.findViewById(R.id.imgMenu).performClick();
		assertTrue(settings.isFinishing());
	}

	@Test
	public void sharingTheAppUsesTheAppsTexts() {
		Activity settings = settings();
		pick(settings, R.id.layShare, R.id.layMessage);
		// The exact text is checked, trailing space included.
		assertEquals("Check out the Channel Nine app here: ", next().getStringExtra("sms_body"));
		pick(settings, R.id.layShare, R.id.layEmail);
		assertTrue(offered(next()).getStringExtra(Intent.EXTRA_TEXT).startsWith("Channel Nine has"));
		pick(settings, R.id.layShare, R.id.layTwitter);
		assertOpens(WebViewActivity.class, next());
		// Only the end of the URL is checked, so the encoded text must come last in
		// WebViewActivity.Url.
		assertTrue(WebViewActivity.Url.endsWith(Uri.encode("I get mine from @ChannelNine's app! ")));
		pick(settings, R.id.layShare, R.id.layFacebook);
		assertOpens(FaceBookPostActivity.class, next());
		assertEquals("Where do you get your News? I get mine from Channel Nine's app! ",
				FaceBookPostActivity.message);
	}

	@Test
	public void weatherReopensHomeOnTheWeatherSection() {
		Activity settings = settings();
		settings.findViewById(R.id.imgWeathe).performClick();
		assertOpens(HomeActivity.class, next());
		assertTrue(settings.isFinishing());
		// The weather page and active icon are checked only after home is resumed, so they must be
		// applied when home comes back to the front.
		resume(home);
		assertEquals("http://station.example/weather/", loadedIn(home, R.id.webHomeWeb));
		ImageView weather = home.findViewById(R.id.imgWeather);
		assertEquals(R.drawable.weather_active, shadowOf(weather.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aboutAndTheDeveloperPageOpenAndGoBack() {
		Activity about = fromSettings(R.id.layAbout);
		about.findViewById(R.id.imgMenu).performClick();
		assertTrue(about.isFinishing());

		Activity developer = fromSettings(R.id.layDeveloper);
		developer.findViewById(R.id.imgDeveloper).performClick();
		// The developer logo opens a web screen that loads the developer site in tempWebView.
		assertEquals("http://www.developer.example/", loadedIn(follow(), R.id.tempWebView));
		developer.findViewById(R.id.imgMenu).performClick();
		// Unlike About, which only finishes, the developer screen's menu button also starts home.
		assertOpens(HomeActivity.class, next());
		assertTrue(developer.isFinishing());
	}

	@Test
	public void eachSearchLoadsItsQueryAndAResultOpensTheStory() {
		Activity search = fromSettings(R.id.imgSearchStories);
		EditText query = search.findViewById(R.id.edSearchStories);
		// Gives the activity a focused view, as it has while the user types, before the editor
		// action fires.
		shadowOf(search).setCurrentFocus(query);
		query.setText("storm");
		query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		String results = "http://news.example/?s=storm";
		assertEquals(results, loadedIn(search, R.id.wbSearch));

		WebView web = search.findViewById(R.id.wbSearch);
		// A results page starting to load must neither open a story nor make the web view go back,
		// as checked below for both queries.
		shadowOf(web).getWebViewClient().onPageStarted(web, results, null);
		shadowOf(web).pushEntryToHistory(results);
		query.setText("flood");
		query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		String more = "http://news.example/?s=flood";
		assertEquals(more, loadedIn(search, R.id.wbSearch));
		shadowOf(web).pushEntryToHistory(more);
		shadowOf(web).getWebViewClient().onPageStarted(web, more, null);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(0, shadowOf(web).getGoBackInvocations());
		shadowOf(web).pushEntryToHistory(STORY);
		// Any other page starting from the results, here the story, must open StoryDetailActivity
		// with its URL in the "url" extra.
		shadowOf(web).getWebViewClient().onPageStarted(web, STORY, null);
		Intent story = next();
		assertOpens(StoryDetailActivity.class, story);
		assertEquals(STORY, story.getStringExtra("url"));

		search.findViewById(R.id.imgCancel).performClick();
		// Cancel clears the query text to empty.
		assertEquals("", query.getText().toString());
	}

	@Test
	public void anEmptyEmailIsRefusedWithAShake() {
		Activity journalist = fromSettings(R.id.imgMobileJournelist);
		// Tapping send with the email field empty shows a toast, starts a shake animation on that
		// field and sends nothing.
		journalist.findViewById(R.id.imgSend).performClick();
		assertEquals("Email should not be empty", ShadowToast.getTextOfLatestToast());
		assertNotNull(journalist.findViewById(R.id.edEmail).getAnimation());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/** Attaches media through AttachMediaActivity: what the journalist screen starts then. */
	private Intent attach(Activity journalist, int row) {
		// Opens the attach dialog, taps one row and returns what the app started, or null if
		// nothing was started.
		pick(journalist, R.id.txtAttachMedia, row);
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void aReportGoesToTheMailChooserWithItsFieldsAndPhoto() {
		Activity journalist = fromSettings(R.id.imgMobileJournelist);
		Intent library = attach(journalist, R.id.layChoosePhoto);
		// The photo library is offered through a chooser that wraps ACTION_GET_CONTENT.
		assertEquals(Intent.ACTION_GET_CONTENT, offered(library).getAction());
		Uri photo = Uri.parse("content://media/external/images/media/5");
		shadowOf(journalist).receiveResult(library, Activity.RESULT_OK, new Intent().setData(photo));
		assertEquals("Image Loaded Successfully", ShadowToast.getTextOfLatestToast());

		((EditText) journalist.findViewById(R.id.edName)).setText("Ann");
		((EditText) journalist.findViewById(R.id.edEmail)).setText("ann@example.org");
		((EditText) journalist.findViewById(R.id.edPhone)).setText("555");
		((EditText) journalist.findViewById(R.id.edComments)).setText("Flooding on Main St");
		journalist.findViewById(R.id.imgSend).performClick();
		Intent mail = offered(next());
		assertArrayEquals(new String[] { "news@newsroom.example" },
				mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// Traced with these fields: "Name:" has no space after its colon while the other labels
		// do, and the lines are joined by newlines.
		assertEquals("Name:Ann\nEmail: ann@example.org\nPhone: 555\nComment: Flooding on Main St",
				mail.getStringExtra(Intent.EXTRA_TEXT));
		// The chosen library URI itself travels as EXTRA_STREAM.
		assertEquals(photo, mail.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	/** The device's media scanner, to which Android hands a camera's file: output. */
	public static class MediaScanner extends ContentProvider {
		/**
		 * The path passed to the last call(); it stays null until something calls the provider.
		 */
		String scanned;

		@Override
		public Bundle call(String method, String path, Bundle extras) {
			// Ignores method and extras: each call records its path and answers with the same
			// content URI in EXTRA_STREAM.
			scanned = path;
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/9"));
			return out;
		}

		@Override
		public boolean onCreate() {
			// Returning true lets creation succeed; the other operations return null or 0.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String where, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String where, String[] args) {
			return 0;
		}
	}

	/** The photo a report sends, with only its email filled in. */
	private Uri mailed(Activity journalist) {
		((EditText) journalist.findViewById(R.id.edEmail)).setText("ann@example.org");
		// The report needs a non-empty email, or send is refused; only that field is filled here.
		journalist.findViewById(R.id.imgSend).performClick();
		return offered(next()).getParcelableExtra(Intent.EXTRA_STREAM);
	}

	@Test
	public void theCameraWritesToAFileOfTheAppWhichIsAttachedOnceTaken() {
		// Registered under MediaStore.AUTHORITY, so the app's calls to that authority reach this
		// instance.
		MediaScanner scanner = Robolectric.buildContentProvider(MediaScanner.class)
				.create(MediaStore.AUTHORITY).get();
		Activity journalist = fromSettings(R.id.imgMobileJournelist);
		Intent library = attach(journalist, R.id.layChoosePhoto);
		Uri photo = Uri.parse("content://media/external/images/media/5");
		shadowOf(journalist).receiveResult(library, Activity.RESULT_OK, new Intent().setData(photo));
		Intent cancelled = attach(journalist, R.id.layTakePhoto);
		// A cancelled camera result must keep the photo picked from the library before it.
		shadowOf(journalist).receiveResult(cancelled, Activity.RESULT_CANCELED, null);
		assertEquals(photo, mailed(journalist));

		Intent camera = attach(journalist, R.id.layTakePhoto);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The trailing "/" makes this a check that the file lies inside the app's external files
		// folder, not in a sibling whose name merely starts the same.
		assertTrue(scanner.scanned.startsWith(app.getExternalFilesDir(null).getAbsolutePath() + "/"));
		// the system may rebuild the screen while the camera app is in front
		journalist = recreate(journalist);
		// The result reaches the rebuilt screen with no data intent, so the file path must survive
		// recreation; the mailed URI is then the file: URI of that path, not the content URI
		// ending in 9 that the provider returned.
		shadowOf(journalist).receiveResult(camera, Activity.RESULT_OK, null);
		ImageView attached = journalist.findViewById(R.id.imgImageAttach);
		// The check mark shows that the photo was attached.
		assertEquals(R.drawable.check, shadowOf(attached.getDrawable()).getCreatedFromResId());
		assertEquals(Uri.fromFile(new File(scanner.scanned)), mailed(journalist));

		// Cancelling the attach dialog starts nothing.
		assertNull(attach(journalist, R.id.imgCancel));
	}
}
