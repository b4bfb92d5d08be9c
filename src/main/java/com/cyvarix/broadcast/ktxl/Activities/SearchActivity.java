/*
 * Runs an in-app story search: submitting a query loads a results page into an embedded WebView,
 * and links tapped from those results open in the story detail screen instead of navigating in
 * place. PrevUrl is shared by the WebView client's page-start callbacks, so each distinct URL is
 * acted on once. An advertisement is fetched on a background task at creation into the ads field.
 * Once its image arrives it is added to the ad strip, and tapping it opens its click URL.
 * InitializeControls runs before ShowAds, so layAds is bound before the task's onPostExecute adds
 * to it.
 */
package com.cyvarix.broadcast.ktxl.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvarix.broadcast.ktxl.R;
import com.cyvarix.broadcast.ktxl.Services.Fox40Services;
import com.cyvarix.broadcast.ktxl.common.BitmapManager;

public class SearchActivity extends BaseActivity 
{
	EditText edSearch;
	ImageView imgCancel,imgMenu;
	WebView wbSearch;
	/**
	 * Last URL handled by onPageStarted; a later start for the same URL is skipped, so one
	 * navigation cannot launch the story screen twice.
	 */
	private String PrevUrl="";
	/**
	 * Prefix of every search request; the encoded query is appended to it, and onPageStarted uses
	 * it to tell results pages apart from links followed out of them.
	 */
	private static final String SEARCH_URL="http://news.example/?s=";
	LinearLayout layAds;
	/**
	 * Kept so the editor action can dismiss the soft keyboard after a search is submitted.
	 */
	private InputMethodManager inputManager;
	ProgressBar progress;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		
		InitializeControls();
		ShowAds();
	}
	
	/**
	 * Binds the views, wires the listeners, configures the WebView and sizes it to the screen.
	 */
	private void InitializeControls() 
	{
		progress=(ProgressBar)findViewById(R.id.progressBar1);
		inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		layAds=(LinearLayout)findViewById(R.id.layAds);
		imgCancel=(ImageView)findViewById(R.id.imgCancel);
		wbSearch=(WebView)findViewById(R.id.wbSearch);
		imgMenu=(ImageView)findViewById(R.id.imgMenu);
		imgMenu.setOnClickListener(menuClick);
		edSearch=(EditText)findViewById(R.id.edSearchStories);
		edSearch.setOnEditorActionListener(editAction);
		edSearch.setTypeface(getTypefacefuturamedium(this));
		imgCancel.setOnClickListener(CancelClick);
		// Wide viewport with overview mode plus zoom controls lets full-width result pages render
		// scaled to fit the screen, and the user can zoom in.
		wbSearch.getSettings().setJavaScriptEnabled(true);
		wbSearch.getSettings().setBuiltInZoomControls(true);
		wbSearch.getSettings().setUseWideViewPort(true);
		wbSearch.getSettings().setLoadWithOverviewMode(true);
		wbSearch.setWebViewClient(new webViewClient());
		DisplayMetrics metric=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// The WebView height is the screen height minus 190 dp of room for the rest of the layout;
		// at 1920 px and density 3.0 that is 1920 - 570 = 1350 px.
		int height=(int) (metric.heightPixels-(metric.density*190));
		ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, height);
		wbSearch.setLayoutParams(params);
	}
	/**
	 * Shows the progress bar while a page loads, and diverts links followed from the results page
	 * to StoryDetailActivity.
	 */
	public class webViewClient extends WebViewClient
	{
	   
	    @Override
	    public void onPageFinished(WebView view, String url) {
	    	progress.setVisibility(View.GONE);
	    	super.onPageFinished(view, url);
	    } 
	    
	    @Override
	    public void onPageStarted(WebView view, String url,android.graphics.Bitmap favicon) {
	    	progress.setVisibility(View.VISIBLE);
	    	progress.setVisibility(View.VISIBLE);
	    	if(!PrevUrl.contentEquals(url))
			{
	    		// links followed from the results page open in the story view; a new search's
	    		// results page stays here
	    		if(wbSearch.canGoBack() && !url.startsWith(SEARCH_URL))
	    		{
	    			
	    			// Going back first keeps the WebView on the results page, then the tapped URL
	    			// is passed to StoryDetailActivity under the key "url".
	    			wbSearch.goBack();
	    			Intent in=new Intent(SearchActivity.this,StoryDetailActivity.class);
		    		Bundle b=new Bundle();
		    		b.putString("url", url);
		    		in.putExtras(b);
		    		startActivity(in);
	    		}
	    		else {
	    			super.onPageStarted(view, url, favicon);
				}
	    		// Recorded after either branch. The page start caused by goBack carries the
	    		// results URL, which differs from this one, so it still runs and takes the else
	    		// branch.
	    		PrevUrl=url;
	    		
	    		super.onPageStarted(view, url, favicon);
    		}
	    	
	    }
	    
	    @Override 
	    public boolean shouldOverrideUrlLoading(WebView view, String url)
	    {
	        // Loads each requested link in this same WebView, so onPageStarted sees every
	        // navigation and can apply the hand-off.
	        view.loadUrl(url);
	        return super.shouldOverrideUrlLoading(view, url);
	    } 
	} 
	/**
	 * Clears only the query text; the current results page stays loaded.
	 */
	private View.OnClickListener CancelClick = new View.OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			edSearch.setText("");
		}
	};
	/**
	 * Returns to HomeActivity and finishes this screen, so it is not left on the back stack.
	 */
	private View.OnClickListener menuClick = new View.OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			Intent in=new Intent(SearchActivity.this,HomeActivity.class);
			startActivity(in);
			finish();
		}
	}; 
	/**
	 * Runs a search on any editor action. The query is added to the URL encoded.
	 */
	private TextView.OnEditorActionListener editAction = new TextView.OnEditorActionListener() 
	{   
	    @Override
	    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	    {
	    	// Hides the keyboard through the focused view's window token before the results load.
	    	inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    	// For example, the query "storm damage" becomes SEARCH_URL followed by
	    	// "storm%20damage".
	    	String url=SEARCH_URL+Uri.encode(edSearch.getText().toString());
	    	wbSearch.loadUrl(url);
	      // Returning false lets the default editor-action handling run after the search starts.
	      return false;
	    }
	}; 
	/**
	 * Starts the background fetch of an advertisement from a fixed endpoint; the result lands in
	 * the ads field read by onPostExecute and addclick.
	 */
	public void ShowAds()
	{
		String add_page="http://ads.example/index.php/api/advertisement/getads";
		String[] arr={add_page};
		new showAdonPage().execute(arr);
	}
	
	/**
	 * The network call and image download run in doInBackground off the UI thread; onPostExecute
	 * runs on the UI thread and builds the ad view.
	 */
	public class showAdonPage extends AsyncTask<String, Void, Void>
	{
		
		/* (non-Javadoc)
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected Void doInBackground(String... params)
		{
			// Any failure while fetching the ad or its image is caught and printed. The ads field
			// then keeps its earlier value or lacks a bitmap, and no ad view is added.
			try
			{
				
				ads=Fox40Services.GetAllAds(params[0]);
				String url=ads.getImage();
				// The image is stored on the ad object itself, so the UI thread can show it
				// without a further download.
				ads.bitmap= BitmapManager.getBitmapFromUrl(getApplicationContext(), url);
				
			}
			catch(Exception ex)
			{
				ex.getMessage();
				
				ex.printStackTrace();
			}
			return null;
		}
		
		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(Void result)
		{
			
			// An ad view is added only when both the ad and its bitmap are present.
			if(ads!=null)
			{
				if(ads.bitmap!=null)
				{
					// Inflated with no parent, so full-width, content-height layout params are set
					// explicitly before the view is added to the strip.
					View v=getLayoutInflater().inflate(R.layout.adslayout, null);
					ImageView img=(ImageView)v.findViewById(R.id.imgadimge);
					img.setVisibility(View.VISIBLE);
					img.setImageBitmap(ads.bitmap);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					v.setLayoutParams(params);
					v.setOnClickListener(addclick);
					layAds.addView(v);
			}
		} 
			super.onPostExecute(result);
		}
	}
	/**
	 * Opens the ad's click URL in whichever app handles ACTION_VIEW; when that URL is null a "No
	 * data" toast is shown instead.
	 */
	private View.OnClickListener addclick=new View.OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			if(ads!=null)
			{
				if(ads.getClick_url()==null)
				{
					ShowToast("No data");
				}
				else
				{
					Intent i = new Intent(Intent.ACTION_VIEW); 
					i.setData(Uri.parse(ads.getClick_url()));
					startActivity(i);
				}
			}
		} 
	};
	
}
