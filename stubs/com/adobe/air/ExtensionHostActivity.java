// Stand-in for the Adobe AIR runtime activity that runs the ActionScript video-witness app: it starts the app's
// native extension and binds the extension context to itself. The ActionScript side is played by the caller
// through getExtensionContext().
package com.adobe.air;

import android.app.Activity;
import android.os.Bundle;

import com.adobe.fre.FREContext;
import com.jalvirex.thinkiveanenative.JalvirexExtension;

public class ExtensionHostActivity extends Activity {
	private FREContext context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// AIR passes the context type that ActionScript asked for; this stub passes null.
		context = new JalvirexExtension().createContext(null);
		context.setActivity(this);
	}

	public FREContext getExtensionContext() {
		return context;
	}
}
