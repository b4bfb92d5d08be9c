/*
 * Settings screen with one check box that turns push notifications on or off. The box starts from
 * the stored setting. Each tap stores the new state, then registers the device when the box is
 * checked or removes the notification id when it is unchecked, with a progress dialog shown around
 * the call.
 */
package com.cyvarix.broadcast.ktxl.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvarix.broadcast.ktxl.PushAndroidActivity;
import com.cyvarix.broadcast.ktxl.R;
import com.cyvarix.broadcast.ktxl.Services.Fox40Services;

public class PushnotificationActivity extends BaseActivity{

	ImageView imgMenu;
	TextView txtPushNotification;
	CheckBox chkPush;
	ProgressDialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_pushnotification);
		InitializeControls();
	}

	private void InitializeControls() {
		progress=new ProgressDialog(this);
		progress.setMessage("Loading, please wait");
		// Not cancelable, so the user cannot dismiss the dialog while a call runs.
		progress.setCancelable(false);
		txtPushNotification=(TextView)findViewById(R.id.txtPush);
		chkPush=(CheckBox)findViewById(R.id.chkNotification);
		imgMenu=(ImageView)findViewById(R.id.imgMenu);
		imgMenu.setOnClickListener(menuClick);

		txtPushNotification.setTypeface(getTypefacefuturamedium(this));
		
		chkPush.setOnClickListener(chkClick);
		
		chkPush.setChecked(Fox40Services.isPushActive(this));

	}
	

	private View.OnClickListener chkClick=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {

			// The setting is saved before the call, so it keeps the new state even when removal
			// throws, since that exception is only printed.
			Fox40Services.setPushNotification(PushnotificationActivity.this, chkPush.isChecked());
			if(chkPush.isChecked())
			{
				progress.show();
				PushAndroidActivity.Register(PushnotificationActivity.this);
				progress.dismiss();
			}
			else{
				try {
					progress.show();
					Fox40Services.RemoveNotifyId();
					progress.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					// Dismissed in the catch too, so a thrown removal does not leave the dialog
					// showing.
					progress.dismiss();
				}
			}
			
		}
	};

	private View.OnClickListener menuClick=new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			Intent in=new Intent(PushnotificationActivity.this,HomeActivity.class);
			startActivity(in);
			finish();

		}
	};
}
