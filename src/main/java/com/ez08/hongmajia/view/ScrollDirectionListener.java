package com.ez08.hongmajia.view;

/**
 * Receives the new and old size of a ResizeLayout (y shrinking means the soft keyboard opened).
 */
public interface ScrollDirectionListener {
	public void onScrollChanged(int x, int y, int oldX, int oldY);
}
