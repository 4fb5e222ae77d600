/*
 * Shows the about screen. onCreate reads the installed version name and a channel value from the
 * manifest metadata, and writes both into one version label. onClick either opens an introduction
 * page in WebActivity or closes the screen. The introduction URL carries the query parameters
 * built by AppUtils.buildCommonParams.
 */
package com.ez08.hongmajia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.entity.WebPageEntity;
import com.ez08.hongmajia.util.AppUtils;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.about_layout);
		
		((TextView) findViewById(R.id.znt_name)).setOnClickListener(this);
		findViewById(R.id.img_back).setOnClickListener(this);
		
		TextView tvVersion = (TextView) findViewById(R.id.version_name);
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是当前应用的包名
		PackageInfo packInfo;
		// 版本号
		String version = "";
		// If the package lookup fails, version stays empty and the label shows only the prefix.
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
			version = packInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		ApplicationInfo appInfo = null;
		try {
			appInfo = getApplicationContext().getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		String msg = appInfo.metaData.getString("CHANNEL");
		String channel = "";
		// The channel is everything after the first four characters. For example, "abcdxyz" gives
		// "xyz". A missing, empty or four-character-or-shorter value leaves it empty.
		if (!TextUtils.isEmpty(msg) && msg.length() > 4) {
			channel = msg.substring(4);
		}
		
		// With no channel the label is prefix plus version; otherwise the channel is appended in
		// parentheses, e.g. "版本号    1.2(xyz)".
		if(TextUtils.isEmpty(channel)){
			tvVersion.setText("版本号    " + version);
		}else {
			tvVersion.setText("版本号    " + version + "(" + channel + ")");
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.znt_name:
			intent = new Intent(this,WebActivity.class);
			WebPageEntity entity = new WebPageEntity();
			entity.setTitle("示例科技简介");
			entity.setUrl("http://app.sample-broker.example/app/aboutapp.php?"+AppUtils.buildCommonParams(this.getApplicationContext()));
			// WebActivity receives the page through the "entity" extra, together with type 0.
			intent.putExtra("type", 0);
			intent.putExtra("entity", entity);
			startActivity(intent);
			break;

		case R.id.img_back:
			finish();
			break;
		}

	}

}
