// Stand-in for the account module's base framework (com.jalvirex.adf): the named values of a request, in order.
package com.jalvirex.adf.core;

import java.util.Iterator;
import java.util.LinkedHashMap;

public class Parameter {
	private final LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();

	/** A null value is not kept. */
	public void addParameter(String key, Object value) {
		if (value == null)
			values.remove(key);
		else
			values.put(key, value);
	}

	public String getString(String key) {
		Object value = values.get(key);
		return value == null ? null : value.toString();
	}

	public Object getObject(String key) {
		return values.get(key);
	}

	public Iterator<String> keys() {
		return values.keySet().iterator();
	}
}
