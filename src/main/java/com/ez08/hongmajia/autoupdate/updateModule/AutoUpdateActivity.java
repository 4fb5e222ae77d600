/*
 * Reads the UpdateRequest from the "up" extra and shows its version. The update button opens its
 * url with ACTION_VIEW, leaving the download to whatever app handles that link, and then closes.
 * onCreate reads the extra unchecked, so it must be present.
 */
package com.ez08.hongmajia.autoupdate.updateModule;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ez08.hongmajia.R;

/**
 * 升级: shows the new version of the "up" request and hands its url to the download app.
 */
public class AutoUpdateActivity extends Activity implements View.OnClickListener {
	private UpdateRequest request;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_update_layout);
		request = (UpdateRequest) getIntent().getSerializableExtra("up");
		((TextView) findViewById(R.id.txt_update_info)).setText("发现新版本 " + request.getVersion());
		findViewById(R.id.btn_update).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl())));
		finish();
	}
}
