/*
 * Callback that ResizeLayout calls on each size change, with the new size given before the old
 * one.
 */
package com.ez08.hongmajia.view;

/**
 * Receives the new and old size of a ResizeLayout (h shrinking means the soft keyboard opened).
 */
public interface OnResizeListener {
	public void onSizeChanged(int w, int h, int oldw, int oldh);
}
