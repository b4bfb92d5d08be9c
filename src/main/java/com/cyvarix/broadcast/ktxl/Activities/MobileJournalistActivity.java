/*
 * Collects a news tip (name, email, phone, comment and an optional photo) and hands it to an email
 * app through a chooser. Attaching takes two requests: the attach screen answers CHOOSE_MEDIA, and
 * the static media value then picks either the gallery, which answers SELECT_IMAGE, or the camera,
 * which answers CAPTURE_IMAGE. Either answer sets mImageCaptureUri and shows a check mark. Both
 * Uris are saved and restored when the screen is recreated. On create it also loads one
 * advertisement in the background and adds its image to the ads area.
 */
package com.cyvarix.broadcast.ktxl.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyvarix.broadcast.ktxl.R;
import com.cyvarix.broadcast.ktxl.Services.Fox40Services;
import com.cyvarix.broadcast.ktxl.common.BitmapManager;

import java.io.File;

public class MobileJournalistActivity extends BaseActivity{

	ImageView imgMenu;
	ImageView imgSend;
	LinearLayout layAds;
	ImageView imgAttach;

	TextView txtName;
	TextView txtEmail;
	TextView txtPhone;
	TextView txtComments;
	TextView txtRquired;
	TextView txtAttachMedia;

	EditText edName;
	EditText edEmail;
	EditText edPhone;
	EditText edComment;
	ProgressDialog progress;

	/**
	 * The photo to send, from the gallery or the camera; null means the email goes without an
	 * attachment.
	 */
	private Uri mImageCaptureUri;
	// the file the camera is writing to; it becomes mImageCaptureUri once a photo is taken
	private Uri mCameraUri;
	private ScrollView scrollView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobilejournalist);
		InitializeControls();
		// A recreated screen gets back the pending camera file and any attachment, and shows the
		// check mark if an attachment exists.
		if (savedInstanceState != null) {
			mCameraUri = savedInstanceState.getParcelable("camera");
			mImageCaptureUri = savedInstanceState.getParcelable("attached");
			if (mImageCaptureUri != null)
				imgAttach.setImageResource(R.drawable.check);
		}
		ShowAds();
	}

	// The camera may run while the system destroys this screen; the photo's file must outlive it.
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("camera", mCameraUri);
		outState.putParcelable("attached", mImageCaptureUri);
	}

	private void InitializeControls() {

		layAds=(LinearLayout)findViewById(R.id.layAds);
		progress=new ProgressDialog(this);
		progress.setMessage("Sending data, please wait");
		txtName=(TextView)findViewById(R.id.txtName);
		txtEmail=(TextView)findViewById(R.id.txtEmail);
		txtRquired=(TextView)findViewById(R.id.txtRequired);
		txtAttachMedia=(TextView)findViewById(R.id.txtAttachMedia);
		txtComments=(TextView)findViewById(R.id.txtComments);
		txtPhone=(TextView)findViewById(R.id.txtPhone);

		txtName.setTypeface(getTypefacefuturamedium(this));
		txtEmail.setTypeface(getTypefacefuturamedium(this));
		txtRquired.setTypeface(getTypefacefuturamedium(this));
		txtRquired.setTextColor(Color.argb(255, 18, 53, 133));
		txtPhone.setTypeface(getTypefacefuturamedium(this));
		txtAttachMedia.setTypeface(getTypefacefuturamedium(this));
		txtComments.setTypeface(getTypefacefuturamedium(this));

		imgSend=(ImageView)findViewById(R.id.imgSend);
		imgMenu=(ImageView)findViewById(R.id.imgMenu);
		imgAttach=(ImageView)findViewById(R.id.imgImageAttach);

		edName=(EditText)findViewById(R.id.edName);
		edPhone=(EditText)findViewById(R.id.edPhone);
		edEmail=(EditText)findViewById(R.id.edEmail);
		imgMenu.setOnClickListener(menuClick);
		edComment=(EditText)findViewById(R.id.edComments);
		imgSend.setOnClickListener(sendClick);
		txtAttachMedia.setOnClickListener(attachClick);

		edName.setTypeface(getTypefacefuturamedium(this));
		edEmail.setTypeface(getTypefacefuturamedium(this));
		edPhone.setTypeface(getTypefacefuturamedium(this));
		edComment.setTypeface(getTypefacefuturamedium(this));

		scrollView=(ScrollView)findViewById(R.id.scrollView1);
		DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        float density  = metric.density;
     
        // leave 170dp of the screen for the header and footer
        int height=(int) (metric.heightPixels-170*density);
        
        	// For example, at density 2.0 and a screen 1280 pixels tall, height is 1280 - 340 =
        	// 940 pixels, and the scroll area is fixed to that.
        	ViewGroup.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height);
        	scrollView.setLayoutParams(params);
        	scrollView.setFadingEdgeLength(20);
	}

	private View.OnClickListener sendClick=new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Only email is checked: when it is empty the field shakes and no email app opens.
			// Other fields may be empty and appear blank in the body.
			if (edEmail.getText().toString().contentEquals("")) {
				ShowToast("Email should not be empty");
				showError(edEmail);
			}
			else
					{

				final Intent emailIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
						new String[] { "news@newsroom.example" });

				// A photo is attached only if one was picked or taken earlier.
				if(mImageCaptureUri!=null)
					emailIntent.putExtra(android.content.Intent.EXTRA_STREAM,
						mImageCaptureUri);

				// Each field goes on its own labelled line; with an empty phone, the body still
				// holds a "Phone: " line.
				String data = "Name:" + edName.getText().toString()
						+ "\nEmail: " + edEmail.getText().toString()
						+ "\nPhone: " + edPhone.getText().toString()
						+ "\nComment: " + edComment.getText().toString();
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, data);

				// The user picks the mail app each time, and nothing here learns whether the mail
				// was actually sent.
				startActivity(Intent.createChooser(emailIntent, "Send mail..."));

			}

		}
	};

	private void showError(EditText edUsername) {
		// The shake animation is the only error cue on the field; no error text is set on it.
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		edUsername.startAnimation(shake);
		
	}

	private View.OnClickListener attachClick=new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {


			Intent in=new Intent(MobileJournalistActivity.this,AttachMediaActivity.class);
			// The answer comes back to onActivityResult under CHOOSE_MEDIA.
			startActivityForResult(in, CHOOSE_MEDIA);

		}
	};

	public enum MEDIA_CLICK
	{
		CHOOSE_LIBRARY,
		CHOOSE_CAMERA
	}
	/**
	 * Read when CHOOSE_MEDIA returns RESULT_OK. It must be non-null then, because a switch on a
	 * null enum throws NullPointerException.
	 */
	public static MEDIA_CLICK media;

	/**
	 * Request codes that tell onActivityResult which step of the attach flow answered.
	 */
	protected static final int CHOOSE_MEDIA = 12;
	private static final int SELECT_IMAGE = 13;
	private final int CAPTURE_IMAGE=14;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case CHOOSE_MEDIA:
			if(resultCode==RESULT_OK)
			{
				switch (media) {
				case CHOOSE_LIBRARY:
					Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_GET_CONTENT);
					startActivityForResult(Intent.createChooser(intent, "Select Picture"),SELECT_IMAGE);
					break;
				case CHOOSE_CAMERA:
					Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

					// the camera writes the photo straight to this file
					String dir=BitmapManager.InitializeDirectory(getApplicationContext());
					// mkdirs creates the folder if needed, and naming the file by the current
					// milliseconds gives each capture its own file. The path is built as dir plus
					// name, so dir is expected to end with a separator.
					new File(dir).mkdirs();
					mCameraUri = Uri.fromFile(new File(dir+System.currentTimeMillis()+".jpg"));
					// The photo is later read from mCameraUri, not from the data the camera
					// returns.
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
					startActivityForResult(cameraIntent, CAPTURE_IMAGE);
					break;

				default:
					break;
				}
			}
			break;
		case SELECT_IMAGE:
			if(resultCode==RESULT_OK)
			{
				// The gallery's Uri replaces any earlier attachment; a cancelled pick keeps the
				// old one.
				mImageCaptureUri=data.getData();
				ShowToast("Image Loaded Successfully");
				imgAttach.setImageResource(R.drawable.check);
			}
			
			break;
		// The camera wrote the photo to mCameraUri; a cancelled capture keeps any earlier pick.
		case CAPTURE_IMAGE:
			if(resultCode==RESULT_OK){
				mImageCaptureUri=mCameraUri;
				ShowToast("Image Loaded Successfully");
			
				imgAttach.setImageResource(R.drawable.check);
				
			}
			
			break;
		default:
			break;
		}
	}

	private View.OnClickListener menuClick=new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			Intent in=new Intent(MobileJournalistActivity.this,HomeActivity.class);
			startActivity(in);
			finish();

		}
	};

	/**
	 * Loads one ad into the shared ads field on a background thread, then inflates the ad layout
	 * into layAds. Errors are only printed, and the view is added only when both ads and its
	 * bitmap are non-null.
	 */
	public class showAdonPage extends AsyncTask<String, Void, Void>
	{

		@Override
		protected Void doInBackground(String... params) {



			try {
				ads=Fox40Services.GetAllAds(params[0]);
				String url=ads.getImage();

				ads.bitmap=BitmapManager.getBitmapFromUrl(getApplicationContext(),url);





			} catch (Exception e) {

				e.getMessage();
				e.printStackTrace();
			}




			return null;

		}

		/**
		 * Tapping the ad shows its click URL as a toast, or "No data" when it has none; the link
		 * itself is not opened.
		 */
		private View.OnClickListener addclick= new View.OnClickListener() {

			@Override
			public void onClick(View v) {


				if(ads!=null)
				{
					String s=ads.getClick_url();
					if(ads.getClick_url()==null)
					{
						s="No data";
					}
					ShowToast(s);
				}
			}
		};

		@Override
		protected void onPostExecute(Void result) {

			// Runs on the UI thread, so adding views here is allowed.
			if(ads !=null)
			{
				if(ads.bitmap!=null)
				{


					View v=getLayoutInflater().inflate(R.layout.adslayout, null);
					ImageView img=(ImageView)v.findViewById(R.id.imgadimge);
					img.setVisibility(View.VISIBLE);
					img.setImageBitmap(ads.bitmap);
					ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
					v.setLayoutParams(params);
					v.setOnClickListener(addclick);
					layAds.addView(v);
				}
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Starts the ad task with the fixed ads endpoint as its only parameter, read back as
	 * params[0].
	 */
	public void ShowAds()
	{
		String add_page="http://ads.developer.example/index.php/api/advertisement/getads";
		String[] arr={add_page};
		new showAdonPage().execute(arr);
	}

}
