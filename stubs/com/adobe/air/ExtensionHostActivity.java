// Stand-in for the Adobe AIR runtime activity that runs the ActionScript video-witness app: it starts the native
// extension named in its manifest meta-data "extension" (as an extension.xml would) and binds the context to itself.
// The ActionScript side is played by the caller through getExtensionContext().
package com.adobe.air;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class ExtensionHostActivity extends Activity {
	private FREExtension extension;
	private FREContext context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
			extension = (FREExtension) Class.forName(info.metaData.getString("extension")).newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("no native extension", e);
		}
		extension.initialize();
		context = extension.createContext(getIntent().getStringExtra("contextType"));
		context.setActivity(this);
	}

	public FREContext getExtensionContext() {
		return context;
	}

	@Override
	protected void onDestroy() {
		context.dispose();
		extension.dispose();
		super.onDestroy();
	}
}
