// Stand-in for the ez08 support SDK's EzMessage: a named message with key/value fields, the unit
// the app server (see standin.AppServer) reads and answers.
package com.ez08.support.net;

import com.ez08.support.util.EzValue;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class EzMessage implements Serializable {
	private final String name;
	private final Map<String, EzValue> fields = new LinkedHashMap<String, EzValue>();

	public EzMessage(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Map<String, EzValue> getFields() {
		return fields;
	}

	/** Sets a field; value is a String, Integer, Long, Boolean or EzMessage[]. */
	public EzMessage put(String key, Object value) {
		if (value != null) {
			fields.put(key, value instanceof EzValue ? (EzValue) value : new EzValue(value));
		}
		return this;
	}

	/** Never null: a missing field reads as an empty value (0, false, the default string). */
	public EzValue getKVData(String key) {
		EzValue v = fields.get(key);
		return v != null ? v : new EzValue(null);
	}

	public String description() {
		return name + fields;
	}
}
