package com.ez08.hongmajia.view;

import android.view.ViewTreeObserver;

class WidthPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final MyLinerLay bar;

	WidthPreDrawListener(MyLinerLay paramGlanceBar) {
		this.bar = paramGlanceBar;
	}

	public boolean onPreDraw() {
		// measure the width only once
		if (bar.hiddenWidth == -1) {
			bar.hiddenWidth = bar.hiddenView.getWidth();
		}

		// Returning true lets the current draw go ahead.
		return true;
	}
}
