/*
 * Process-wide singleton holding JSON values by string key, plus the bytes of the last photo
 * taken. Every accessor is synchronized on the one instance, so threads share a single consistent
 * map and image.
 */
package com.jalvirex.mobile.account.base;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 应用状态存储：页面经 StatePlugin 存取的键值，以及拍照界面刚拍下的照片
 */
public class State {

	private static final State state = new State();

	/**
	 * A put under an existing key replaces the old value; HashMap also accepts a null key and null
	 * values.
	 */
	private final HashMap<String, JSONObject> values = new HashMap<String, JSONObject>();

	/**
	 * EditPhotoView sets this when a picture is taken; the array reference is stored as it is,
	 * without copying.
	 */
	private byte[] byteImage;

	public static State getState() {
		return state;
	}

	public synchronized void put(String key, JSONObject value) {
		values.put(key, value);
	}

	/** The value stored under key, or null. */
	public synchronized JSONObject get(String key) {
		return values.get(key);
	}

	public synchronized byte[] getByteImage() {
		return byteImage;
	}

	public synchronized void setByteImage(byte[] byteImage) {
		this.byteImage = byteImage;
	}
}
