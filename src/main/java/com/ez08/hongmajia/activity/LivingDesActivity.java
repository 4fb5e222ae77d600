/*
 * Shows a title and body text passed in the intent extras "title" and "content", with a back view
 * handled by LivingDesCloseListener.
 */
package com.ez08.hongmajia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ez08.hongmajia.R;

public class LivingDesActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_des_layout);

		Intent intent = getIntent();
		TextView titleTxView = (TextView) findViewById(R.id.living_state);
		TextView contentTxView = (TextView) findViewById(R.id.class_living_content);

		// A missing extra gives null, which TextView shows as empty text.
		titleTxView.setText(intent.getStringExtra("title"));
		contentTxView.setText(intent.getStringExtra("content"));

		View back = findViewById(R.id.room_back);
		back.setOnClickListener(new LivingDesCloseListener(this));
	}

}
