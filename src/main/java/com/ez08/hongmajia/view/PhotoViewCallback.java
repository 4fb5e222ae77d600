/*
 * Single-method callback that PhotoView passes to its attacher for photo taps.
 */
package com.ez08.hongmajia.view;

public interface PhotoViewCallback {
	public void onPhotoTap();
}
