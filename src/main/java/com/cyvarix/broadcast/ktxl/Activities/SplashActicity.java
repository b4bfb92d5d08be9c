/*
 * Splash screen: it stores the device's Android ID, shows a progress dialog while GetSponsorsData
 * runs, and then hands off to the home screen. GetSponsorsData.onPostExecute places any sponsors
 * in result_ on the left or right image by side. It then inflates the home layout, sets up its
 * WebView and starts loading the station page. Last, it starts StartSplash, which waits three
 * seconds and gives that prepared view to HomeActivity. StartSplash must run after
 * GetSponsorsData, because anotherView is only built there.
 */
package com.cyvarix.broadcast.ktxl.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvarix.broadcast.ktxl.R;
import com.cyvarix.broadcast.ktxl.common.BitmapManager;
import com.cyvarix.broadcast.ktxl.common.Fox40Constants;
import com.cyvarix.broadcast.ktxl.common.Sponsors;

import java.util.Vector;

public class SplashActicity extends BaseActivity {
	ImageView imgRightImage, imgLeftImage;
	TextView txtLeft, txtRight;
	ProgressDialog progress;
	Vector<Sponsors> result_;

	View anotherView;
	WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The ID goes into a static field on Fox40Constants before any layout or task runs.
		Fox40Constants.deviceId = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		setContentView(R.layout.activity_splashscreen);

		InitializeControls();
	}

	private void InitializeControls() {
		progress = new ProgressDialog(this);
		progress.setMessage("Loading data, please wait");
		imgLeftImage = (ImageView) findViewById(R.id.imgLeftImage);
		imgRightImage = (ImageView) findViewById(R.id.imgRightImage);

		imgLeftImage.setOnClickListener(leftClick);
		imgRightImage.setOnClickListener(rightClick);

		txtLeft = (TextView) findViewById(R.id.txtLeft);
		txtRight = (TextView) findViewById(R.id.txtRight);

		txtLeft.setTypeface(getTypefacefuturamedium(this));
		txtRight.setTypeface(getTypefacefuturamedium(this));
		// This call starts the whole splash flow: onPreExecute shows the dialog, and onPostExecute
		// chains to StartSplash.
		new GetSponsorsData().execute((Void) null);
	}

	// Keeps the splash screen up for three seconds, then opens the home screen.
	public class StartSplash extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(3000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			Intent in = new Intent(SplashActicity.this, HomeActivity.class);
			// The view is passed through a static field rather than the Intent. Finishing
			// afterwards keeps the splash screen off the back stack.
			HomeActivity.homeView = anotherView;
			startActivity(in);
			finish();
			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(Void... values) {

			super.onProgressUpdate(values);
		}

	}

	private View.OnClickListener leftClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent in = new Intent(SplashActicity.this, WebViewActivity.class);
			// The tag is the sponsor link set in GetSponsorsData.onPostExecute.
			WebViewActivity.Url = v.getTag().toString();
			startActivity(in);
		}
	};

	private View.OnClickListener rightClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent in = new Intent(SplashActicity.this, WebViewActivity.class);
			WebViewActivity.Url = v.getTag().toString();
			startActivity(in);
		}
	};

	public class GetSponsorsData extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Sponsors are not fetched here; result_ stays unset.
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// With no sponsor list, both images keep their layout visibility and only the
			// home-view setup below runs.
			if (result_ != null) {

				for (Sponsors spo : result_) {
					// Side "L" fills the left slot and "R" fills the right; other values are
					// ignored. A later sponsor for the same side overwrites the earlier one's
					// image and link.
					if (spo.getSponsor_side().contentEquals("L")) {
						try {
							imgLeftImage.setVisibility(View.VISIBLE);
							txtLeft.setVisibility(View.VISIBLE);
							imgLeftImage.setImageBitmap(BitmapManager
									.getBitmapFromUrl(SplashActicity.this,
											spo.getSponsor_img()));
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The link is set outside the try, so the tag is set even when fetching
						// the bitmap throws.
						imgLeftImage.setTag(spo.getSponsor_link());
					} else if (spo.getSponsor_side().contentEquals("R")) {
						try {
							imgRightImage.setVisibility(View.VISIBLE);
							txtRight.setVisibility(View.VISIBLE);
							imgRightImage.setImageBitmap(BitmapManager
									.getBitmapFromUrl(SplashActicity.this,
											spo.getSponsor_img()));
						} catch (Exception e) {
							e.printStackTrace();
						}
						imgRightImage.setTag(spo.getSponsor_link());
					}
				}
			}
			progress.dismiss();
			// Inflating the home layout here lets its page load during the three-second splash
			// wait.
			anotherView = getLayoutInflater().inflate(R.layout.activity_home,
					null);
			webview = (WebView) anotherView.findViewById(R.id.webHomeWeb);
			Webview = webview;
			webview.getSettings().setUserAgentString(
					webview.getSettings().getUserAgentString()
							+ " Newsdesk App Android v1.0");
			webview.getSettings().setJavaScriptEnabled(true);

			webview.setWebViewClient(new webViewClient());

			// Without a network the WebView is configured but left empty.
			if (IsNetworkAvailable()) {
				webview.loadUrl("http://www.station.example/");
			}

			// StartSplash starts only now, so anotherView is already set when it hands off.
			new StartSplash().execute((Void) null);

			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			progress.show();
			super.onPreExecute();
		}

	}
}
