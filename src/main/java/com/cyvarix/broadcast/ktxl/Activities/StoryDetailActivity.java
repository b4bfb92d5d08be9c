/*
 * Shows the story URL from the Intent's "url" extra in a WebView with a load progress bar, and
 * records each page the user navigates to. Tapping share opens ShareActivity for a result. On
 * RESULT_OK, the static ShareType.shareType picks SMS, an email chooser, or a Twitter or Facebook
 * dialog, each carrying a message built from the current url. In parallel, ShowAds fetches an ad
 * on a background task and downloads its image. It then adds a clickable ad view near the bottom
 * of layAds, and tapping it opens the ad's click URL.
 */
package com.cyvarix.broadcast.ktxl.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cyvarix.broadcast.ktxl.R;
import com.cyvarix.broadcast.ktxl.Services.Fox40Services;
import com.cyvarix.broadcast.ktxl.common.BitmapManager;
import com.cyvarix.broadcast.ktxl.common.ShareType;

public class StoryDetailActivity extends BaseActivity {
	WebView webview;
	String url;

	ImageView imgShare, imgBack;

	/**
	 * onActivityResult matches this code to tell a return from ShareActivity apart from other
	 * results.
	 */
	protected static final int SHARE_REQUEST = 12;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storydetail);

		InitializeControls();
		ShowAds();
	}

	LinearLayout layAds;
	private ProgressBar Pbar;

	private void InitializeControls() {
		Pbar = (ProgressBar) findViewById(R.id.pB1);

		imgBack = (ImageView) findViewById(R.id.imgBack);
		imgBack.setOnClickListener(backClick);
		webview = (WebView) findViewById(R.id.webHomeWeb);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setUseWideViewPort(true);
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.getSettings().setUserAgentString(
				webview.getSettings().getUserAgentString()
						+ " Newsdesk App Android v1.0");
		webview.setWebViewClient(new webViewClient());
		webview.setWebChromeClient(new webChromeClient());

		layAds = (LinearLayout) findViewById(R.id.layAds);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int height = metric.heightPixels;
		int width = metric.widthPixels;
		// layAds covers the full screen size in pixels; the ad is later placed inside it by a top
		// margin.
		android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
				width, height);
		layAds.setLayoutParams(params);

		imgShare = (ImageView) findViewById(R.id.imgShareThis);
		imgShare.setOnClickListener(shareClick);

		// Needs an Intent with extras holding "url"; getExtras returns null when the Intent has
		// none.
		url = getIntent().getExtras().getString("url");
		webview.loadUrl(url);
	}

	private View.OnClickListener shareClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			Intent in = new Intent(StoryDetailActivity.this,
					ShareActivity.class);
			// The story flag reaches ShareActivity through a static field set before launch, not
			// through the Intent.
			ShareActivity.isStory = true;
			startActivityForResult(in, SHARE_REQUEST);

		}
	};

	private View.OnClickListener backClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case SHARE_REQUEST:
			if (resultCode == RESULT_OK) {
				// The choice comes from the static ShareType.shareType, not from data. Result
				// codes other than RESULT_OK share nothing.
				switch (ShareType.shareType) {
				case MESSAGE:

					Uri uri = Uri.parse("smsto:");
					Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
					// url is the latest page recorded by saveUrl. If the user followed a link from
					// the story, the message carries that page's address in place of the
					// placeholder.
					String urltoPost = "Check out this story from Channel Nine: [link to Story]"
							.replace("[link to Story]", url);
					intent.putExtra("sms_body", urltoPost);

					startActivity(intent);
					break;

				case EMAIL:
					Intent in = new Intent(Intent.ACTION_SEND);
					in.setType("text/plain");

					String urltoemail = "Check out this story from Channel Nine: [link to Story]"
							.replace("[link to Story]", url);
					in.putExtra(Intent.EXTRA_TEXT, urltoemail);

					startActivity(Intent.createChooser(in, "Send mail..."));
					break;

				case TWITTER:
					String twitterPost = "Check out this story from Channel Nine: [link to Story]"
							.replace("[link to Story]", url);
					ShowTwitterTweetsDialog(twitterPost);
					break;

				case FACEBOOK:
					String facebookPost = "Check out this story from Channel Nine: [link to Story]"
							.replace("[link to Story]", url);
					ShowFaceBookFeedDialog(facebookPost);
					break;

				default:
					break;
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Called by webViewClient on each link navigation, so shares follow the page being viewed.
	 */
	private void saveUrl(String url) {
		this.url = url;
	}

	public class webViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The URL is recorded before loading, and it loads in this same WebView, not an
			// external browser.
			saveUrl(url);
			view.loadUrl(url);
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

	private View.OnClickListener addclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// With no ad loaded the tap does nothing. An ad with no click URL shows a toast
			// instead of opening a browser.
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

	public void ShowAds() {
		String add_page = "http://ads.station.example/index.php/api/advertisement/getads";
		String[] arr = { add_page };
		new showAdonPage().execute(arr);
	}

	public class showAdonPage extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			try {
				// Any exception is caught, including one from a failed fetch or a null ad. ads may
				// then stay null or have no bitmap, and onPostExecute adds nothing.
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
					View v = getLayoutInflater().inflate(
							R.layout.adslayout, null);
					ImageView img = (ImageView) v
							.findViewById(R.id.imgadimge);
					img.setVisibility(View.VISIBLE);
					img.setImageBitmap(ads.bitmap);
					DisplayMetrics metric = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(metric);
					// Pins the ad 70dp above the bottom of the screen.
					int height = (int) (metric.heightPixels - (metric.density * 70));
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// The top margin pushes the ad down, for example on a 1920px-tall screen at
					// density 3: 1920 - 3 * 70 = 1710px.
					params.setMargins(0, height, 0, 0);
					v.setLayoutParams(params);
					v.setOnClickListener(addclick);
					layAds.addView(v);
				}

			}
			super.onPostExecute(result);

		}
	}
	
	public class webChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int progress) {
			// The bar reappears when a new page reports progress below 100 after having been
			// hidden. It is hidden again once progress reaches 100.
			if (progress < 100 && Pbar.getVisibility() == ProgressBar.GONE) {
				Pbar.setVisibility(ProgressBar.VISIBLE);
			}

			Pbar.setProgress(progress);
			if (progress == 100) {
				Pbar.setVisibility(ProgressBar.GONE);
			}
		}
	}
}
