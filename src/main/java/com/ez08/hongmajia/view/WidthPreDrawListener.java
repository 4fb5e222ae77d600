/*
 * Just before a draw, records the hidden view's width into hiddenWidth, which ScrollTask then
 * scrolls back from.
 */
package com.ez08.hongmajia.view;

import android.view.ViewTreeObserver;

class WidthPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final MyLinerLay layout;

	WidthPreDrawListener(MyLinerLay layout) {
		this.layout = layout;
	}

	public boolean onPreDraw() {
		// measure the width only once
		if (layout.hiddenWidth == -1) {
			// A value of -1 marks the width as not yet measured.
			layout.hiddenWidth = layout.hiddenView.getWidth();
		}

		// Returning true lets the draw go ahead.
		return true;
	}
}
