/*
 * Lets the user review a message and post it to a Facebook wall. The caller fills the static
 * title, message and imageUrl fields before starting this screen, and onCreate shows them. Typing
 * in the edit box overwrites message and its preview. Tapping share shows a spinner and runs the
 * post on a background task, which finishes the screen with RESULT_OK on success.
 */
package com.cyvarix.broadcast.ktxl.Activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvarix.broadcast.ktxl.Facebook.Facebook;
import com.cyvarix.broadcast.ktxl.R;
import com.cyvarix.broadcast.ktxl.Services.Fox40Services;

import org.json.JSONException;

public class FaceBookPostActivity extends BaseActivity {

	/**
	 * Static, so another screen can set them before this one opens; they are read again when the
	 * post is sent.
	 */
	public static String title;
	public static String message;
	public static String imageUrl;

	private ImageView imgShare;
	private EditText etShare;
	private TextView txtTitle;
	private TextView txtMessage;
	private ProgressBar progressBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.facebook);
		initializeControls();

		txtTitle.setText(title);
		txtMessage.setText(message);

	}

	private void initializeControls() {
		progressBar=(ProgressBar)findViewById(R.id.progressBar);
		etShare=(EditText)findViewById(R.id.etMessage);
		etShare.addTextChangedListener(messageWatcher);
		imgShare=(ImageView)findViewById(R.id.imgShare);
		imgShare.setOnClickListener(shareClick);
		
		txtTitle=(TextView)findViewById(R.id.txtTitle);
		txtMessage=(TextView)findViewById(R.id.txtMessage);
	}


	private View.OnClickListener shareClick=new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// The spinner is hidden again only on failure; on success the screen finishes instead.
			progressBar.setVisibility(View.VISIBLE);
			new asyncpostOnFaceBook().execute((Void) null);

		}
	};
	class asyncpostOnFaceBook extends AsyncTask<Void, Void, Void>
	{

		/**
		 * Starts false in each new task, since every tap creates a fresh one.
		 */
		private boolean posted;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// A JSONException is printed and leaves posted false for onPostExecute.
				Fox40Services.PostMessageonFacebookWall(title, message, imageUrl, Facebook.mAccessToken);
				posted = true;

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// A failed post says so and keeps the screen open, so the user can try again.
			if (!posted) {
				progressBar.setVisibility(View.GONE);
				ShowToast("Posting on facebook failed, please try later");
				return;
			}
			ShowToast("Posted on facebook successfully!");
			setResult(RESULT_OK);
			finish();
			
			super.onPostExecute(result);
		}

	}

	private TextWatcher messageWatcher=new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			// After any edit, the static message becomes the box's text, so the post sends that
			// instead of the caller's message.
			message=etShare.getText().toString();
			txtMessage.setText(message);
		}
	};

}
