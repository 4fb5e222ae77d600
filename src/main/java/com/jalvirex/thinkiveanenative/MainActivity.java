/*
 * Shows a single layout from the com.ez08.hongmajia resources. Tapping its button broadcasts the
 * "com.jalvirex.action.VideoWitnessResult" action to receivers in this app's package. It also
 * inflates an options menu.
 */
package com.jalvirex.thinkiveanenative;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.ez08.hongmajia.R.layout.expandable_chooser_row);
		// The view with this id must be a Button, or the cast throws ClassCastException.
		Button btn = (Button)findViewById(com.ez08.hongmajia.R.id.filename);
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent("com.jalvirex.action.VideoWitnessResult");
				intent.setPackage(getPackageName());
				sendBroadcast(intent);
			}

		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(com.ez08.hongmajia.R.menu.main, menu);
		return true;
	}

}
