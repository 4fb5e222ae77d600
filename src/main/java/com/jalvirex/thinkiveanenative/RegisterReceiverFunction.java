/*
 * Registers a new PhoneStatReceiver, built with the calling context, on the host activity for the
 * android.intent.action.PHONE_STATE broadcast, and returns true to the caller.
 */
package com.jalvirex.thinkiveanenative;

import android.content.IntentFilter;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class RegisterReceiverFunction implements FREFunction {
	@Override
	public FREObject call(final FREContext context, FREObject[] args) {
		PhoneStatReceiver receiver = new PhoneStatReceiver(context);
		context.getActivity().registerReceiver(receiver,
				new IntentFilter("android.intent.action.PHONE_STATE"));
		FREObject result = null;
		try {
			result = FREObject.newObject(true);
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		// Returns null when creating the boolean throws FREWrongThreadException.
		return result;
	}
}
