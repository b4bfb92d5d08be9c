package com.cyvarix.broadcast.ktxl.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.cyvarix.broadcast.ktxl.R;
import com.cyvarix.broadcast.ktxl.common.Ads;

/**
 * Base of every screen: the shared ad, toasts, the network check, the fonts, sharing to Twitter
 * and Facebook, and the home web view's client.
 */
public class BaseActivity extends Activity {

	public Ads ads;
	// set when a section or morning tab starts the next load
	public boolean IsFrombutton = false;
	// when the user last touched the home web view
	public long TouchTime = 0;
	public WebView Webview;

	/**
	 * A load that starts within this many milliseconds of a touch counts as a link the user
	 * followed.
	 */
	private static final long TOUCH_WINDOW = 2000;

	public void ShowToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	public boolean IsNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null, which counts as offline here.
		return info != null && info.isConnected();
	}

	public Typeface getTypefacefuturamedium(Context context) {
		return Typeface.createFromAsset(context.getAssets(), "fonts/futura_medium.ttf");
	}

	public Typeface getTypefaceFuturaCondensed(Context context) {
		return Typeface.createFromAsset(context.getAssets(), "fonts/futura_condensed.ttf");
	}

	// Opens Twitter's tweet page with the text filled in.
	public void ShowTwitterTweetsDialog(String text) {
		// Uri.encode escapes spaces, & and #, so the whole text lands in the text parameter.
		WebViewActivity.Url = "https://twitter.com/intent/tweet?text=" + Uri.encode(text);
		startActivity(new Intent(this, WebViewActivity.class));
	}

	public void ShowFaceBookFeedDialog(String text) {
		// The post screen reads these statics when it starts, so they are set before
		// startActivity.
		FaceBookPostActivity.title = getString(R.string.app_name);
		FaceBookPostActivity.message = text;
		FaceBookPostActivity.imageUrl = "http://www.station.example/logo.png";
		startActivity(new Intent(this, FaceBookPostActivity.class));
	}

	// The back key steps back through the home web view's history before leaving the screen.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Stays null until a screen assigns its web view; until then back falls through to the
		// default.
		if (keyCode == KeyEvent.KEYCODE_BACK && Webview != null && Webview.canGoBack()) {
			Webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * A link the user follows inside the page opens in the story view. Loads started by a tab, or
	 * with no touch just before them, stay in this web view.
	 */
	public class webViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// With a touch at 0 ms, a load at 1500 ms opens the story view and one at 2500 ms
			// stays here. TouchTime 0 keeps every load here.
			if (IsFrombutton || System.currentTimeMillis() - TouchTime > TOUCH_WINDOW) {
				return false;
			}
			Intent in = new Intent(BaseActivity.this, StoryDetailActivity.class);
			// The story view gets the address in the "url" extra.
			in.putExtra("url", url);
			startActivity(in);
			// True stops this web view from loading the link itself.
			return true;
		}
	}
}
