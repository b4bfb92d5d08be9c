/*
 * Settings menu screen whose rows and toolbar icons each open another screen, start a support
 * email, or launch the share picker. For sharing, shareClick sets ShareActivity's static isStory
 * to false and starts it for a result. When RESULT_OK comes back, onActivityResult reads the
 * static ShareType.shareType that the picker set and sends an app-promotion message. The message
 * goes by SMS, through an email chooser, or through the inherited Twitter and Facebook dialog
 * helpers. The result code must be RESULT_OK and shareType must already be set for any message to
 * go out.
 */
package com.cyvarix.broadcast.ktxl.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvarix.broadcast.ktxl.R;
import com.cyvarix.broadcast.ktxl.common.ShareType;

public class SettingsActivity extends BaseActivity
{
	LinearLayout layAbout,layPushNotification,layAppSupport,layShare,layDeveloper;
	TextView txtAbout,txtPushNotification,txtAppSupport,txtShare,txtDeveloper;
	ImageView imgMobilejourn,imgWeather,imgSearchStories,imgMenu;
	/**
	 * Request code that lets onActivityResult recognise the share picker's reply among other
	 * results.
	 */
	protected static final int SHARE_REQUEST = 12;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		InitializeControls();
	}

	/**
	 * Binds every row, label and toolbar icon, applies the shared typeface to the labels and
	 * attaches one click listener per control.
	 */
	private void InitializeControls()
	{
		
		layAbout=(LinearLayout)findViewById(R.id.layAbout);
		layPushNotification=(LinearLayout)findViewById(R.id.layPush);
		layAppSupport=(LinearLayout)findViewById(R.id.layAppSupport);
		layShare=(LinearLayout)findViewById(R.id.layShare);
		layDeveloper=(LinearLayout)findViewById(R.id.layDeveloper);
		txtAbout=(TextView)findViewById(R.id.txtAbout);
		txtPushNotification=(TextView)findViewById(R.id.txtPush);
		txtAppSupport=(TextView)findViewById(R.id.txtAppSupport);
		txtShare=(TextView)findViewById(R.id.txtShare);
		txtDeveloper=(TextView)findViewById(R.id.txtDeveloper);
		txtAbout.setTypeface(getTypefacefuturamedium(this));
		txtPushNotification.setTypeface(getTypefacefuturamedium(this));
		txtAppSupport.setTypeface(getTypefacefuturamedium(this));
		txtShare.setTypeface(getTypefacefuturamedium(this));
		txtDeveloper.setTypeface(getTypefacefuturamedium(this));
		
		imgMobilejourn=(ImageView)findViewById(R.id.imgMobileJournelist);
		imgWeather=(ImageView)findViewById(R.id.imgWeathe);
		imgSearchStories=(ImageView)findViewById(R.id.imgSearchStories);
		imgMenu=(ImageView)findViewById(R.id.imgMenu);
		layAbout.setOnClickListener(aboutClick);
		layPushNotification.setOnClickListener(pushClick);
		layAppSupport.setOnClickListener(supportClick);
		layShare.setOnClickListener(shareClick);
		layDeveloper.setOnClickListener(developerClick);
		
		imgMobilejourn.setOnClickListener(mobileClick);
		imgSearchStories.setOnClickListener(searchClick);
		imgWeather.setOnClickListener(weatherClick);
		imgMenu.setOnClickListener(menuClick);
	}

	private View.OnClickListener aboutClick = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			Intent in=new Intent(SettingsActivity.this,AboutActivity.class);
			startActivity(in);
		}
	};
	private View.OnClickListener pushClick = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			Intent in=new Intent(SettingsActivity.this,PushnotificationActivity.class);
			startActivity(in);
		}
	};
	private View.OnClickListener supportClick = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// Plain-text send carrying only the support recipient address; the chooser lets the
			// user pick a mail app.
			Intent in=new Intent(android.content.Intent.ACTION_SEND);
			in.setType("text/plain");  
			in.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@appmaker.example"});
			startActivity(Intent.createChooser(in, "Send mail..."));
		}
	};
	private View.OnClickListener shareClick = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
            	Intent in=new Intent(SettingsActivity.this,ShareActivity.class);
            // isStory is static and read when ShareActivity builds its views, so it is set here
            // before the activity starts; false makes the heading read "Share This App".
            ShareActivity.isStory=false;
					startActivityForResult(in,SHARE_REQUEST);

		}
	};
	private View.OnClickListener developerClick = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			Intent in=new Intent(SettingsActivity.this,DeveloperActivity.class);
			startActivity(in);
		}
	};
	private View.OnClickListener mobileClick=new View.OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			Intent in=new Intent(SettingsActivity.this,MobileJournalistActivity.class);
			startActivity(in);
		}
	};
	
	private View.OnClickListener searchClick=new View.OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			Intent in=new Intent(SettingsActivity.this,SearchActivity.class);
			startActivity(in);
		}
	};
	private View.OnClickListener weatherClick=new View.OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			Intent in=new Intent(SettingsActivity.this,HomeActivity.class);
			startActivity(in);
			// startActivity returns before HomeActivity is created, so setting the static flag
			// just after it still takes effect. Finishing removes settings from the back stack.
			HomeActivity.IsfromSettings=true;
			finish();
		}
	};
	private View.OnClickListener menuClick = new View.OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			// Simply closes settings, returning to whatever screen lies beneath.
			finish();
		}
	}; 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SHARE_REQUEST:

			// A cancelled picker, from its cancel icon or the back key, skips sharing entirely.
			if (resultCode == RESULT_OK) {
				// shareType is static state written by ShareActivity just before it returned
				// RESULT_OK.
				switch (ShareType.shareType) {
					case MESSAGE:
						// An "smsto:" URI with no number opens messaging with the body filled in
						// and the recipient left blank.
						Uri uri = Uri.parse("smsto:");
						Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
						intent.putExtra("sms_body", "Check out the Channel Nine app here: ");
						startActivity(intent);
						break;
					case EMAIL:
						Intent in = new Intent(Intent.ACTION_SEND);
						in.setType("plain/text");
						String emailbody = "Channel Nine has a great mobile app for iPhone and Android, you should check it out! Get it here: ";
						in.putExtra(android.content.Intent.EXTRA_TEXT, emailbody);
						startActivity(Intent.createChooser(in, "Send mail..."));
						break;
					case TWITTER:

						String TwitterMessage = "Where do you get your News? I get mine from @ChannelNine's app! ";
						ShowTwitterTweetsDialog(TwitterMessage);

						break;
					case FACEBOOK:

						String fbmsg = "Where do you get your News? I get mine from Channel Nine's app! ";
						ShowFaceBookFeedDialog(fbmsg);
						break;
					// Any other share type sends nothing.
					default:
						break;
				}
			}
            break;
		}
	}
}
