// Stand-in for Apache Cordova 2.x org.apache.cordova.api.PluginResult: one answer of a plugin call.
package org.apache.cordova.api;

import org.json.JSONObject;

public class PluginResult {
	public enum Status { NO_RESULT, OK, CLASS_NOT_FOUND_EXCEPTION, ILLEGAL_ACCESS_EXCEPTION, INSTANTIATION_EXCEPTION,
		MALFORMED_URL_EXCEPTION, IO_EXCEPTION, INVALID_ACTION, JSON_EXCEPTION, ERROR }

	private final Status status;
	private final Object message;

	public PluginResult(Status status) {
		this(status, (Object) null);
	}

	public PluginResult(Status status, String message) {
		this(status, (Object) message);
	}

	public PluginResult(Status status, JSONObject message) {
		this(status, (Object) message);
	}

	private PluginResult(Status status, Object message) {
		this.status = status;
		this.message = message;
	}

	public Status getStatus() {
		return status;
	}

	/** The value handed back: a String, a JSONObject or null. */
	public Object getMessage() {
		// Gives back the raw String or JSONObject here, unlike Cordova's getMessage, which returns
		// the message already encoded as JSON text.
		return message;
	}

	/** The value as JavaScript source. */
	public String getJsMessage() {
		if (message == null)
			return "null";
		if (message instanceof String)
			return JSONObject.quote((String) message);
		return message.toString();
	}

	@Override
	public String toString() {
		return status + " " + getJsMessage();
	}
}
