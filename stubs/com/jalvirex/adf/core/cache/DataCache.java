// Stand-in for the account module's base framework (com.jalvirex.adf): an in-memory cache for the app's run.
package com.jalvirex.adf.core.cache;

import java.util.concurrent.ConcurrentHashMap;

public class DataCache {
	private static final DataCache INSTANCE = new DataCache();
	private final Cache cache = new Cache();

	public static DataCache getInstance() {
		return INSTANCE;
	}

	public Cache getCache() {
		return cache;
	}

	public static class Cache {
		private final ConcurrentHashMap<String, Object> items = new ConcurrentHashMap<String, Object>();

		public void addCacheItem(String key, Object value) {
			items.put(key, value);
		}

		/** The item as text, or null when there is none. */
		public String getStringCacheItem(String key) {
			Object value = items.get(key);
			return value == null ? null : value.toString();
		}
	}
}
