/*
 * Shows sections of a news site in one WebView, switched by a row of image tabs and, for the
 * morning section, a strip of text sub-tabs. Each tab carries an enum tag; shared click listeners
 * pass that tag to LoadUrl or LoadMorningUrl. These reset every tab's look, highlight the chosen
 * tab, check the network, and load the URL at the enum's position in Main_Urls or Morning_Urls.
 * Tab-driven loads set the inherited IsFrombutton flag so the chrome client clears history when
 * loading reaches 100, while any touch on the page clears that flag. After creation an AsyncTask
 * fetches an ad and its image and lays it over the content near the bottom.
 */
package com.cyvarix.broadcast.ktxl.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvarix.broadcast.ktxl.R;
import com.cyvarix.broadcast.ktxl.Services.Fox40Services;
import com.cyvarix.broadcast.ktxl.common.BitmapManager;

public class HomeActivity extends BaseActivity {

	public boolean PageStarted = true;
	/**
	 * Shown and hidden by webChromeClient as page load progress changes.
	 */
	private ProgressBar Pbar;

	TextView txtNeighbor;
	TextView txtScience;
	TextView txtTechnology;
	TextView txtPaul;
	TextView txtCooking;
	TextView txtPets;
	TextView txtSenses;
	TextView txtFashion;
	TextView txtAsk;
	HorizontalScrollView scrollview;

	/**
	 * Labels for the morning sub-tabs, indexed by Morning_Type ordinal: SetSettings puts data[6]
	 * on the Senses tab, data[8] on the Ask tab, and so on.
	 */
	String[] data = { "Know Your\nNeighbor", "Science", "Technology",
			"Dana's Picks", "Cooking", "Pets", "Dollars & $ense", "Lifestyle",
			"Ask An Attorney" };
	int image = R.drawable.minu_icon;

	/**
	 * Main_Urls and Morning_Urls are built from this value by concatenation when the instance is
	 * created, so each entry depends on HOST ending with a slash.
	 */
	String HOST = "http://station.example/";

	String PrevUrl = "http://station.example/";

	/**
	 * Position i must match Story_Type ordinal i, because LoadUrl passes those positions to
	 * loadUrl. For example, Elections has ordinal 8 and loads HOST + "youdecide2012/". Reordering
	 * either list breaks this pairing.
	 */
	String[] Main_Urls = new String[] { HOST, HOST + "local-news/",
			HOST + "weather/", HOST + "sports/", HOST + "watch-live/",
			HOST + "morning/", HOST + "health-and-fitness/",
			HOST + "entertainment/", HOST + "youdecide2012/",
			HOST + "national-world-news/" };

	/**
	 * Nine entries that pair with the nine Morning_Type values by ordinal; LoadMorningUrl passes 0
	 * through 8 in the same order.
	 */
	String[] Morning_Urls = new String[] {
			HOST + "morning/know-your-neighbor/", HOST + "morning/science/",
			HOST + "morning/technology/", HOST + "morning/danas-picks/",
			HOST + "morning/cooking/", HOST + "morning/pets/",
			HOST + "morning/dollars-and-sense/", HOST + "morning/lifestyle/",
			HOST + "morning/ask-an-attorney/" };

	/**
	 * Set as the tag of each main tab image; loadUrlClick reads it back to choose the section.
	 */
	public enum Story_Type {
		MostRecent, Local, Weather, Sports, LiveStream, Morning, Health, Entertainment, Elections, National
	}

	/**
	 * Set as the tag of each sub-tab text view by SetSettings; morningUrlClick reads it back.
	 */
	public enum Morning_Type {
		Neighbor, Science, Technology, Paul, Cooking, Pets, Senses, Fashion, Ask
	}

	ImageView imgMostRecent, imgLocal, imgElections, imgNational, imgWeather,
			imgSports, imgMorning, imgHealth, imgEntertainment, imgLiveStream,
			imgInfo, imgGreenbar;
	WebView webview;

	/**
	 * Static view used as the whole content view in onCreate, so it must be assigned before this
	 * activity is created.
	 */
	public static View homeView;
	/**
	 * Static flag set outside this class; onResume consumes it once to switch to the weather
	 * section and then clears it.
	 */
	public static boolean IsfromSettings = false;

	private OnClickListener infoClick = new OnClickListener() {

		public void onClick(View v) {

			Intent in = new Intent(HomeActivity.this, SettingsActivity.class);
			startActivity(in);
		}
	};

	/**
	 * Shared by all ten main tabs. The view's tag must be a Story_Type, since the cast and the
	 * switch in LoadUrl depend on it.
	 */
	private OnClickListener loadUrlClick = new OnClickListener() {

		public void onClick(View v) {
			// Set before the load starts so that webChromeClient clears history when this page
			// finishes.
			IsFrombutton = true;
			LoadUrl((Story_Type) v.getTag());
		}
	};

	private OnClickListener morningUrlClick = new OnClickListener() {

		public void onClick(View v) {
			IsFrombutton = true;
			LoadMorningUrl((Morning_Type) v.getTag());
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view must be set before InitializeControls, whose findViewById calls search
		// it.
		super.onCreate(savedInstanceState);
		setContentView(homeView);
		InitializeControls();
		ShowAds();
	}

	public void ShowAds() {

		// Passed as the single parameter to the task, which reads it as params[0].
		String add_page = "http://ads.example/index.php/api/advertisement/getads";

		String[] arr = { add_page };
		new showAdonPage().execute(arr);

	}

	/**
	 * doInBackground runs on a worker thread and stores the fetched ad in the inherited ads field.
	 * onPostExecute then runs on the UI thread and adds the ad view only if an image was obtained.
	 */
	public class showAdonPage extends AsyncTask<String, Void, Void> {

		private OnClickListener addclick = new OnClickListener() {

			// A tap opens the ad's click URL with an ACTION_VIEW intent; an ad without a click URL
			// shows a toast instead.
			public void onClick(View v) {
				if (ads != null) {
					if (ads.getClick_url() == null) {
						ShowToast("No data");

					} else {
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(ads.getClick_url()));
						startActivity(i);
					}
				}
			}
		};

		protected Void doInBackground(String... params) {

			// Any failure is caught and printed. If the fetch fails, ads keeps its earlier value.
			// If only the image fails, bitmap stays unset and onPostExecute skips the ad.
			try {
				ads = Fox40Services.GetAllAds(params[0]);
				String url = ads.getImage();
				ads.bitmap = BitmapManager.getBitmapFromUrl(
						getApplicationContext(), url);
			} catch (Exception e) {
				e.getMessage();
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (ads != null) {
				if (ads.bitmap != null) {
					LayoutInflater inflater = getLayoutInflater();
					// Inflated without a parent, so the layout parameters are built and set by
					// hand before the view is attached.
					View v = inflater.inflate(R.layout.adslayout, null);
					ImageView img = (ImageView) v.findViewById(R.id.imgadimge);
					img.setVisibility(View.VISIBLE);
					img.setImageBitmap(ads.bitmap);

					DisplayMetrics metric = new DisplayMetrics();

					getWindowManager().getDefaultDisplay()
							.getMetrics(metric);
					// place the ad 70dp above the bottom of the screen
					int height = (int) (metric.heightPixels - (70 * metric.density));
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

					// The top margin pushes the ad down. For example, with heightPixels 1920 and
					// density 3, height is 1920 - 210 = 1710, leaving 210 pixels (70dp) below it.
					params.setMargins(0, height, 0, 0);

					v.setLayoutParams(params);

					v.setOnClickListener(addclick);
					// addContentView places the ad on top of the existing content instead of
					// replacing homeView.
					addContentView(v, params);

				}
			}
			super.onPostExecute(result);
		}
	}

	@Override
	protected void onResume() {
		// coming back from settings shows the weather section
		if (IsfromSettings) {
			// Every other main tab is set to its inactive image; weather is set active further
			// down, just as LoadUrl does for the Weather case.
			imgMostRecent.setImageResource(R.drawable.most_recent);
			imgLocal.setImageResource(R.drawable.local);
			imgElections.setImageResource(R.drawable.elections);
			imgNational.setImageResource(R.drawable.national_world);
			imgSports.setImageResource(R.drawable.sports);
			imgMorning.setImageResource(R.drawable.morning);
			imgHealth.setImageResource(R.drawable.health);
			imgEntertainment.setImageResource(R.drawable.entertainment);
			imgLiveStream.setImageResource(R.drawable.livestream);
			// hide the morning tab strip and show the green bar instead
			scrollview.setVisibility(View.GONE);
			imgGreenbar.setVisibility(View.VISIBLE);
			imgWeather.setImageResource(R.drawable.weather_active);
			if (!IsNetworkAvailable()) {
				ShowToast("No network available, please try later");
			} else {
				IsFrombutton = true;
				// Position 2 of Main_Urls is the weather section. IsFrombutton is set first so the
				// back history is cleared once the page loads.
				loadUrl(2);
			}

			// Cleared so that later resumes, for example after other activities, do not reload
			// weather.
			IsfromSettings = false;

		}
		super.onResume();

	}

	void loadfirsturl() {
		if (!IsNetworkAvailable()) {

			ShowToast("No network available, please try later");

		} else {

			webview.loadUrl(HOST);

		}
	}

	/**
	 * History is cleared first, and again once the tab's page has loaded (the web view keeps its
	 * current page), so the back button does not step into a section the user left via the tabs.
	 */
	private void loadUrl(int pos) {
		webview.clearHistory();
		webview.loadUrl(Main_Urls[pos]);
	}

	private void loadmorninguls(int pos) {
		// Clears history the same way loadUrl does, so a sub-tab load also starts without back
		// steps.
		webview.clearHistory();
		webview.loadUrl(Morning_Urls[pos]);

	}

	private void InitializeControls() {
		// Every view below must exist in homeView; each lookup depends on the ids in that layout.
		Pbar = (ProgressBar) findViewById(R.id.pB1);

		txtNeighbor = (TextView) findViewById(R.id.txtNeighbor);
		SetSettings(txtNeighbor);

		txtScience = (TextView) findViewById(R.id.txtscience);
		SetSettings(txtScience);

		txtTechnology = (TextView) findViewById(R.id.txttechnology);
		SetSettings(txtTechnology);

		txtPaul = (TextView) findViewById(R.id.txtPaul);
		SetSettings(txtPaul);

		txtCooking = (TextView) findViewById(R.id.txtCooking);
		SetSettings(txtCooking);

		txtPets = (TextView) findViewById(R.id.txtPets);
		SetSettings(txtPets);

		txtSenses = (TextView) findViewById(R.id.txtSenses);
		SetSettings(txtSenses);

		txtFashion = (TextView) findViewById(R.id.txtFashion);
		SetSettings(txtFashion);

		txtAsk = (TextView) findViewById(R.id.txtAsk);
		SetSettings(txtAsk);

		scrollview = (HorizontalScrollView) findViewById(R.id.horizontalScrollView2);
		// The sub-tab strip stays hidden until the Morning tab is chosen in LoadUrl.
		scrollview.setVisibility(View.GONE);

		// most recent is selected by default
		imgMostRecent = (ImageView) findViewById(R.id.imgMostRecent);
		// Only this tab starts with its active image; the other tabs keep the images from the
		// layout.
		imgMostRecent.setImageResource(R.drawable.most_recent_active);

		imgLocal = (ImageView) findViewById(R.id.imgLocal);

		imgElections = (ImageView) findViewById(R.id.imgElections);

		imgNational = (ImageView) findViewById(R.id.imgNation);

		imgWeather = (ImageView) findViewById(R.id.imgWeather);

		imgSports = (ImageView) findViewById(R.id.imgSports);

		imgMorning = (ImageView) findViewById(R.id.imgMorning);

		imgHealth = (ImageView) findViewById(R.id.imgHealth);

		imgEntertainment = (ImageView) findViewById(R.id.imgEntertainment);

		imgLiveStream = (ImageView) findViewById(R.id.imgLiveStream);

		imgMostRecent.setOnClickListener(loadUrlClick);
		imgLocal.setOnClickListener(loadUrlClick);
		imgElections.setOnClickListener(loadUrlClick);
		imgNational.setOnClickListener(loadUrlClick);
		imgWeather.setOnClickListener(loadUrlClick);
		imgSports.setOnClickListener(loadUrlClick);
		imgMorning.setOnClickListener(loadUrlClick);
		imgHealth.setOnClickListener(loadUrlClick);
		imgEntertainment.setOnClickListener(loadUrlClick);
		imgLiveStream.setOnClickListener(loadUrlClick);

		imgMostRecent.setTag(Story_Type.MostRecent);
		imgLocal.setTag(Story_Type.Local);
		imgElections.setTag(Story_Type.Elections);
		imgNational.setTag(Story_Type.National);
		imgWeather.setTag(Story_Type.Weather);
		imgSports.setTag(Story_Type.Sports);
		imgMorning.setTag(Story_Type.Morning);
		imgHealth.setTag(Story_Type.Health);
		imgEntertainment.setTag(Story_Type.Entertainment);
		imgLiveStream.setTag(Story_Type.LiveStream);

		imgInfo = (ImageView) findViewById(R.id.imgInfo);
		imgInfo.setOnClickListener(infoClick);

		webview = (WebView) findViewById(R.id.webHomeWeb);

		// The same WebView is also kept in the inherited Webview field, so the base class works on
		// this instance.
		Webview = webview;

		// The listener returns false, so the WebView still receives every touch; it only updates
		// the navigation flags.
		webview.setOnTouchListener(webtouch);
		imgGreenbar = (ImageView) findViewById(R.id.imgGreenBar);

		// Pages are loaded with JavaScript enabled and the normal cache mode; the chrome client
		// shows progress.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
		webview.setWebChromeClient(new webChromeClient());
		webview.setWebViewClient(new webViewClient());
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);

	}

	/**
	 * Resets all nine sub-tabs to white text on a transparent background, then highlights the
	 * tapped one. The highlight is applied even when there is no network; only the load is skipped
	 * then.
	 */
	private void LoadMorningUrl(Morning_Type tag) {
		txtNeighbor.setTextColor(Color.WHITE);
		txtScience.setTextColor(Color.WHITE);
		txtTechnology.setTextColor(Color.WHITE);
		txtPaul.setTextColor(Color.WHITE);
		txtCooking.setTextColor(Color.WHITE);
		txtPets.setTextColor(Color.WHITE);
		txtSenses.setTextColor(Color.WHITE);
		txtFashion.setTextColor(Color.WHITE);
		txtAsk.setTextColor(Color.WHITE);

		txtNeighbor.setBackgroundColor(Color.TRANSPARENT);
		txtScience.setBackgroundColor(Color.TRANSPARENT);

		txtTechnology.setBackgroundColor(Color.TRANSPARENT);
		txtPaul.setBackgroundColor(Color.TRANSPARENT);

		txtCooking.setBackgroundColor(Color.TRANSPARENT);
		txtPets.setBackgroundColor(Color.TRANSPARENT);

		txtSenses.setBackgroundColor(Color.TRANSPARENT);
		txtFashion.setBackgroundColor(Color.TRANSPARENT);
		txtAsk.setBackgroundColor(Color.TRANSPARENT);

		switch (tag) {
		case Neighbor:
			RevertColor(txtNeighbor);
			if (!IsNetworkAvailable()) {
				ShowToast("No network available, please try later");
			} else {
				// Each case passes its Morning_Type ordinal, so this loads Morning_Urls[0], HOST +
				// "morning/know-your-neighbor/".
				loadmorninguls(0);
			}
			break;
		case Science:
			RevertColor(txtScience);
			if (!IsNetworkAvailable()) {
				ShowToast("No network available, please try later");
			} else {
				loadmorninguls(1);
			}
			break;
		case Technology:
			RevertColor(txtTechnology);
			if (!IsNetworkAvailable()) {
				ShowToast("No network available, please try later");
			} else {
				loadmorninguls(2);
			}
			break;
		case Paul:
			RevertColor(txtPaul);
			if (!IsNetworkAvailable()) {
				ShowToast("No network available, please try later");
			} else {
				loadmorninguls(3);
			}
			break;
		case Cooking:
			RevertColor(txtCooking);
			if (!IsNetworkAvailable()) {
				ShowToast("No network available, please try later");
			} else {
				loadmorninguls(4);
			}
			break;
		case Pets:
			RevertColor(txtPets);
			if (!IsNetworkAvailable()) {
				ShowToast("No network available, please try later");
			} else {
				loadmorninguls(5);
			}
			break;
		case Senses:
			RevertColor(txtSenses);
			if (!IsNetworkAvailable()) {
				ShowToast("No network available, please try later");
			} else {
				loadmorninguls(6);
			}
			break;
		case Fashion:
			RevertColor(txtFashion);
			if (!IsNetworkAvailable()) {
				ShowToast("No network available, please try later");
			} else {
				loadmorninguls(7);
			}
			break;
		case Ask:
			RevertColor(txtAsk);
			if (!IsNetworkAvailable()) {
				ShowToast("No network available, please try later");
			} else {
				loadmorninguls(8);
			}
			break;
		}

	}

	// highlights the selected morning tab
	private void RevertColor(TextView textview) {
		// The selected sub-tab gets opaque dark blue text on a grey background; LoadMorningUrl and
		// changeColor restore white on transparent.
		textview.setTextColor(Color.argb(255, 18, 53, 133));
		textview.setBackgroundColor(Color.argb(255, 142, 142, 142));
	}

	/**
	 * Clears any sub-tab highlight when a main tab is chosen, so the strip shows nothing selected
	 * when Morning is opened again.
	 */
	private void changeColor() {
		txtNeighbor.setBackgroundColor(Color.TRANSPARENT);
		txtScience.setBackgroundColor(Color.TRANSPARENT);
		txtTechnology.setBackgroundColor(Color.TRANSPARENT);
		txtPaul.setBackgroundColor(Color.TRANSPARENT);
		txtCooking.setBackgroundColor(Color.TRANSPARENT);
		txtPets.setBackgroundColor(Color.TRANSPARENT);
		txtSenses.setBackgroundColor(Color.TRANSPARENT);
		txtFashion.setBackgroundColor(Color.TRANSPARENT);
		txtAsk.setBackgroundColor(Color.TRANSPARENT);

		txtNeighbor.setTextColor(Color.WHITE);
		txtScience.setTextColor(Color.WHITE);
		txtTechnology.setTextColor(Color.WHITE);
		txtPaul.setTextColor(Color.WHITE);
		txtCooking.setTextColor(Color.WHITE);
		txtPets.setTextColor(Color.WHITE);
		txtSenses.setTextColor(Color.WHITE);
		txtFashion.setTextColor(Color.WHITE);
		txtAsk.setTextColor(Color.WHITE);
	}

	/**
	 * Resets all ten tab images and sub-tab colors, hides the strip, and shows the green bar; the
	 * matching case then marks its tab and loads its URL. For example, tapping Sports shows
	 * sports_active and loads Main_Urls[3], HOST + "sports/".
	 */
	private void LoadUrl(Story_Type tag) {
		imgMostRecent.setImageResource(R.drawable.most_recent);
		imgLocal.setImageResource(R.drawable.local);
		imgElections.setImageResource(R.drawable.elections);
		imgNational.setImageResource(R.drawable.national_world);
		imgWeather.setImageResource(R.drawable.weather);
		imgSports.setImageResource(R.drawable.sports);
		imgMorning.setImageResource(R.drawable.morning);
		imgHealth.setImageResource(R.drawable.health);
		imgEntertainment.setImageResource(R.drawable.entertainment);
		imgLiveStream.setImageResource(R.drawable.livestream);
		scrollview.setVisibility(View.GONE);
		imgGreenbar.setVisibility(View.VISIBLE);

		changeColor();

		switch (tag) {
		case MostRecent:
			imgMostRecent.setImageResource(R.drawable.most_recent_active);
			if (!IsNetworkAvailable()) {
				ShowToast("No network available, please try later");
			} else {
				loadUrl(0);
			}

			break;
		case Local:
			imgLocal.setImageResource(R.drawable.local_active);
			if (!IsNetworkAvailable()) {
				ShowToast("No network available, please try later");
			} else {
				loadUrl(1);
			}
			break;
		case Weather:
			imgWeather.setImageResource(R.drawable.weather_active);
			if (!IsNetworkAvailable()) {
				ShowToast("No network available, please try later");
			} else {
				loadUrl(2);
			}
			break;

		case Sports:
			imgSports.setImageResource(R.drawable.sports_active);
			if (!IsNetworkAvailable()) {
				ShowToast("No network available, please try later");
			} else {
				loadUrl(3);
			}
			break;

		case LiveStream:
			imgLiveStream.setImageResource(R.drawable.livestream_active);
			if (!IsNetworkAvailable()) {
				ShowToast("No network available, please try later");
			} else {
				loadUrl(4);
			}
			break;

		case Morning:
			imgMorning.setImageResource(R.drawable.morning_active);
			// Morning reverses the default set above: the sub-tab strip is shown and the green bar
			// is hidden, with no sub-tab highlighted.
			scrollview.setVisibility(View.VISIBLE);
			imgGreenbar.setVisibility(View.GONE);
			if (!IsNetworkAvailable()) {
				ShowToast("No network available, please try later");
			} else {
				// Loads the morning landing page; sub-tab pages come from Morning_Urls only after
				// a sub-tab tap.
				loadUrl(5);
			}
			break;

		case Health:
			imgHealth.setImageResource(R.drawable.health_active);
			if (!IsNetworkAvailable()) {
				ShowToast("No network available, please try later");
			} else {
				loadUrl(6);
			}
			break;

		case Entertainment:

			imgEntertainment.setImageResource(R.drawable.entertainment_active);
			if (!IsNetworkAvailable()) {
				ShowToast("No network available, please try later");
			} else {
				loadUrl(7);
			}
			break;

		case Elections:
			imgElections.setImageResource(R.drawable.elections_active);
			if (!IsNetworkAvailable()) {
				ShowToast("No network available, please try later");
			} else {
				loadUrl(8);
			}
			break;

		case National:
			imgNational.setImageResource(R.drawable.national_world_active);
			if (!IsNetworkAvailable()) {
				ShowToast("No network available, please try later");
			} else {
				loadUrl(9);
			}
			break;
		}
	}

	/**
	 * Every sub-tab gets the shared listener, text size, padding and typeface first. The id then
	 * chooses the Morning_Type tag and the label from data. A view whose id matches no case keeps
	 * no tag, and morningUrlClick depends on that tag.
	 */
	private void SetSettings(TextView textview) {
		textview.setOnClickListener(morningUrlClick);
		textview.setTextSize(15);
		textview.setPadding(15, 0, 15, 0);
		textview.setTypeface(getTypefacefuturamedium(this));
		switch (textview.getId()) {
		case R.id.txtAsk:
			textview.setTag(Morning_Type.Ask);
			textview.setText(data[8]);
			textview.setPadding(15, 0, 15, 0);
			break;
		case R.id.txtCooking:
			textview.setTag(Morning_Type.Cooking);
			textview.setText(data[4]);
			textview.setPadding(15, 0, 15, 0);
			break;
		case R.id.txtSenses:
			textview.setTag(Morning_Type.Senses);
			textview.setText(data[6]);
			textview.setPadding(15, 0, 15, 0);
			break;
		case R.id.txtNeighbor:
			textview.setTag(Morning_Type.Neighbor);
			textview.setText(data[0]);
			break;
		case R.id.txtFashion:
			textview.setTag(Morning_Type.Fashion);
			textview.setText(data[7]);
			break;
		case R.id.txtPaul:
			textview.setTag(Morning_Type.Paul);
			textview.setText(data[3]);
			break;
		case R.id.txtPets:
			textview.setTag(Morning_Type.Pets);
			textview.setText(data[5]);
			break;
		case R.id.txtscience:
			textview.setTag(Morning_Type.Science);
			textview.setText(data[1]);
			textview.setPadding(15, 0, 15, 0);
			break;
		case R.id.txttechnology:
			textview.setTag(Morning_Type.Technology);
			textview.setText(data[2]);
			textview.setPadding(15, 0, 15, 0);
			break;
		}
	}

	/**
	 * Shows the progress bar while a page loads and hides it at 100. A new load below 100 makes it
	 * visible again. A page a tab loaded leaves no way back to the section before it.
	 */
	public class webChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int progress) {
			// The bar is reshown only if it was hidden, so a new load after a finished one becomes
			// visible again.
			if (progress < 100 && Pbar.getVisibility() == ProgressBar.GONE) {
				Pbar.setVisibility(ProgressBar.VISIBLE);
			}

			Pbar.setProgress(progress);
			if (progress == 100) {

				Pbar.setVisibility(ProgressBar.GONE);
				// History is cleared only for loads started by a tab or by onResume; pages reached
				// by tapping links keep their back history.
				if (IsFrombutton)
					webview.clearHistory();

			}
		}

	}

	/**
	 * A press or release on the page marks the next loads as user navigation, so their history is
	 * kept.
	 */
	private OnTouchListener webtouch = new OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The time of the last press or release is recorded in the inherited TouchTime
				// field.
				TouchTime = System.currentTimeMillis();
				IsFrombutton = false;
				break;
			case MotionEvent.ACTION_UP:
				TouchTime = System.currentTimeMillis();
				IsFrombutton = false;
				break;
			default:
				break;
			}
			return false;
		}
	};
}
