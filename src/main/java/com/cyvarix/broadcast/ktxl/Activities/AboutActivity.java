/*
 * Shows the about layout, and tapping its menu image closes the screen, which returns to the
 * screen below it.
 */
package com.cyvarix.broadcast.ktxl.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cyvarix.broadcast.ktxl.R;

public class AboutActivity extends BaseActivity {

	ImageView imgMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		imgMenu = (ImageView) findViewById(R.id.imgMenu);
		imgMenu.setOnClickListener(menuClick);
	}

	private View.OnClickListener menuClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only finish is called here, with no setResult.
			finish();
		}
	};
}
