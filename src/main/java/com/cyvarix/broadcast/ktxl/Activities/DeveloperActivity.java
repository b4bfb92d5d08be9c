/*
 * Shows a developer screen with two tappable images: the menu image returns to the home screen and
 * closes this one, while the developer image opens a web view screen on a fixed address.
 */
package com.cyvarix.broadcast.ktxl.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cyvarix.broadcast.ktxl.R;

public class DeveloperActivity extends BaseActivity{

	ImageView imgMenu;
	ImageView imgDeveloper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_developer);
		InitializeControls();
	}

	private void InitializeControls() {
		
		imgDeveloper=(ImageView)findViewById(R.id.imgDeveloper);
		imgMenu=(ImageView)findViewById(R.id.imgMenu);
		imgMenu.setOnClickListener(menuClick);
		imgDeveloper.setOnClickListener(developerClick); 
	}
	
	private View.OnClickListener menuClick=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// Finishing after starting home keeps this screen off the back stack.
			Intent in=new Intent(DeveloperActivity.this,HomeActivity.class);
			startActivity(in);
			finish();
			
		}
	};

	private View.OnClickListener developerClick=new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			
			Intent in=new Intent(DeveloperActivity.this,WebViewActivity.class);
			// The address is handed over through the static Url field rather than the Intent, so
			// it is set before the screen is started.
			WebViewActivity.Url="http://www.developer.example/";
			startActivity(in);
		}

		
	}; 

}
