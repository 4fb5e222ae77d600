// Stand-in for the ez08 SDK's IntentTools: converts between Intents (action = message name,
// extras = fields) and EzMessages.
package com.ez08.tools;

import android.content.Intent;
import android.os.Bundle;

import com.ez08.support.net.EzMessage;
import com.ez08.support.util.EzValue;

import java.util.Map;

public class IntentTools {

	/** The extra as an EzValue, or null when the Intent does not carry it. */
	public static EzValue safeGetEzValueFromIntent(Intent intent, String key) {
		Bundle extras = intent == null ? null : intent.getExtras();
		Object v = extras == null ? null : extras.get(key);
		if (v == null) {
			return null;
		}
		return v instanceof EzValue ? (EzValue) v : new EzValue(v);
	}

	public static Intent messageToIntent(EzMessage msg) {
		if (msg == null) {
			return null;
		}
		Intent intent = new Intent(msg.getName());
		for (Map.Entry<String, EzValue> e : msg.getFields().entrySet()) {
			Object v = e.getValue().getObject();
			if (v instanceof String) {
				intent.putExtra(e.getKey(), (String) v);
			} else if (v instanceof Integer) {
				intent.putExtra(e.getKey(), (Integer) v);
			} else if (v instanceof Long) {
				intent.putExtra(e.getKey(), (Long) v);
			} else if (v instanceof Boolean) {
				intent.putExtra(e.getKey(), (Boolean) v);
			} else if (v != null) {
				intent.putExtra(e.getKey(), e.getValue());
			}
		}
		return intent;
	}

	public static EzMessage intentToMessage(Intent intent) {
		EzMessage msg = new EzMessage(intent.getAction());
		Bundle extras = intent.getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				msg.put(key, extras.get(key));
			}
		}
		return msg;
	}
}
