// Stand-in for com.adobe.fre.FREContext of the Adobe AIR SDK (FlashRuntimeExtensions.jar): one extension context, bound by the
// host to the activity it runs in; the status events it dispatches are kept for the host's ActionScript side to read.
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FREContext {
	private Activity activity;
	private final List<String> statusEvents = new ArrayList<String>();

	public abstract Map<String, FREFunction> getFunctions();

	public Activity getActivity() {
		return activity;
	}

	/** Host side: the activity the runtime runs in. */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * This stub only records the event; AIR delivers it to ActionScript as a StatusEvent.
	 */
	public void dispatchStatusEventAsync(String code, String level) {
		statusEvents.add(code + "/" + level);
	}

	/** Host side: the StatusEvents dispatched so far, as "code/level". */
	public List<String> getStatusEvents() {
		return statusEvents;
	}
}
