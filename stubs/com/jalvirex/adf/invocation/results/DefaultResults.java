// Stand-in for the account module's base framework (com.jalvirex.adf): reads a {"errorNo":..,"errorInfo":..} answer.
package com.jalvirex.adf.invocation.results;

import org.json.JSONObject;

public class DefaultResults {
	private final JSONObject json;

	public DefaultResults(String text) {
		JSONObject parsed;
		try {
			parsed = new JSONObject(text);
		} catch (Exception e) {
			parsed = new JSONObject();
		}
		json = parsed;
	}

	/** errorNo as a number; -1 when the answer has none. */
	public int errorCode() {
		return json.optInt("errorNo", -1);
	}
}
