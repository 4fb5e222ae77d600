// Stand-in for the ez08 support SDK's EzValue: one typed field of a message (string, int32,
// int64, boolean or a list of messages), read with lenient getters.
package com.ez08.support.util;

import com.ez08.support.net.EzMessage;

import java.io.Serializable;

public class EzValue implements Serializable {
	private final Object value;

	public EzValue(Object value) {
		this.value = value;
	}

	public Object getObject() {
		return value;
	}

	public String getStringWithDefault(String def) {
		if (value == null || value instanceof EzMessage[]) {
			return def;
		}
		return String.valueOf(value);
	}

	public long getInt64() {
		if (value instanceof Number) {
			return ((Number) value).longValue();
		}
		if (value instanceof Boolean) {
			return (Boolean) value ? 1 : 0;
		}
		if (value instanceof String) {
			try {
				return Long.parseLong(((String) value).trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}
		return 0;
	}

	public int getInt32() {
		return (int) getInt64();
	}

	public boolean getBoolean() {
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		if (value instanceof String) {
			return "true".equalsIgnoreCase((String) value) || getInt64() != 0;
		}
		return getInt64() != 0;
	}

	public EzMessage[] getMessages() {
		return value instanceof EzMessage[] ? (EzMessage[]) value : null;
	}

	@Override
	public String toString() {
		if (value instanceof EzMessage[]) {
			StringBuilder sb = new StringBuilder("[");
			for (EzMessage m : (EzMessage[]) value) {
				sb.append(sb.length() > 1 ? ", " : "").append(m.description());
			}
			return sb.append(']').toString();
		}
		return String.valueOf(value);
	}
}
