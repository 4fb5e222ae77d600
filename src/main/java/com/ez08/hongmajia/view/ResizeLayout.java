/*
 * A RelativeLayout that passes each onSizeChanged on to one optional OnResizeListener, after its
 * own size handling has run.
 */
package com.ez08.hongmajia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout of the chat screens: reports every size change (keyboard shown or hidden) to its
 * listener.
 */
public class ResizeLayout extends RelativeLayout {

	/**
	 * There is a single slot, so a later setOnResizeListener replaces the earlier listener, and
	 * null stops the reports.
	 */
	private OnResizeListener resizeListener;

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeListener(OnResizeListener listener) {
		this.resizeListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// With no listener set, a size change is handled only by RelativeLayout.
		if (resizeListener != null) {
			resizeListener.onSizeChanged(w, h, oldw, oldh);
		}
	}
}
