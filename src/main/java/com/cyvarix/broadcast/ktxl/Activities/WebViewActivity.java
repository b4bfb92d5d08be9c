package com.cyvarix.broadcast.ktxl.Activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvarix.broadcast.ktxl.R;

/**
 * Shows the page at the static Url, which the caller sets before starting this screen.
 */
public class WebViewActivity extends BaseActivity {

	public static String Url;

	WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		webview = (WebView) findViewById(R.id.tempWebView);
		webview.getSettings().setJavaScriptEnabled(true);
		// With a plain client set, links load inside this view instead of going to a browser.
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(Url);
	}
}
