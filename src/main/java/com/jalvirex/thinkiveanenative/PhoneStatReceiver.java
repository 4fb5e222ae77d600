/*
 * Forwards each phone state broadcast to the ActionScript side through the FREContext it was built
 * with.
 */
package com.jalvirex.thinkiveanenative;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.adobe.fre.FREContext;

/**
 * Passes each phone state (RINGING, OFFHOOK, IDLE) to ActionScript as a status event.
 */
public class PhoneStatReceiver extends BroadcastReceiver {
	private final FREContext context;

	public PhoneStatReceiver(FREContext context) {
		this.context = context;
	}

	@Override
	public void onReceive(Context c, Intent intent) {
		// The state text is the event code and "PHONE_STATE" is the level. Dispatching is
		// asynchronous, so onReceive returns at once; a missing extra sends a null code.
		context.dispatchStatusEventAsync(intent.getStringExtra(TelephonyManager.EXTRA_STATE), "PHONE_STATE");
	}
}
