// Stand-in for the Baidu location SDK's LocationClient (obfuscated as com.baidu.location.k). The position the
// Baidu service would find is set by the host (a test or the example) with setLocation; each request reports it
// one fix time (1 s) later, the address fields only when the option asks for an address. With none set, the fix
// is reported empty, as the SDK reports a failed fix.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class k {
	private static final long FIX_TIME_MS = 1000;
	private static BDLocation current;
	private final List<d> listeners = new ArrayList<d>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private o option = new o();
	private boolean started;

	/**
	 * The context is ignored here; Baidu's LocationClient binds its location service through it.
	 */
	public k(Context context) {
	}

	/** Host side: where the device is, and the address the service gives for it. */
	public static void setLocation(double latitude, double longitude, String province, String city, String address) {
		current = new BDLocation(latitude, longitude, address, province, city);
	}

	public void a(o option) { this.option = option; }
	public void b(d listener) { listeners.add(listener); }
	public boolean c() { return started; }
	public void d() { started = true; }

	public int b() {
		if (!started) {
			return 1;
		}
		handler.postDelayed(new Runnable() {
			public void run() {
				BDLocation at = current;
				// Coordinate type, GPS and mode options are ignored; Baidu's client applies the
				// coordinate type to the fix.
				BDLocation fix = at == null ? new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, null, null, null)
						: option.needAddress ? at : new BDLocation(at.latitude, at.longitude, null, null, null);
				for (d l : new ArrayList<d>(listeners)) {
					l.onReceiveLocation(fix);
				}
			}
		}, FIX_TIME_MS);
		return 0;
	}
}
