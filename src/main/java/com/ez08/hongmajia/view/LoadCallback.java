package com.ez08.hongmajia.view;

/**
 * Callbacks for the start, finish and failure of a load.
 */
public abstract interface LoadCallback {
	public abstract void onLoadStart();

	public abstract void onLoadFinish();

	public abstract void onLoadFailed();
}
