/*
 * A WebView that calls invalidate after every measure pass, which requests a redraw each time its
 * size is computed.
 */
package com.ez08.hongmajia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MyWebView extends WebView {

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		invalidate();
	}

}
