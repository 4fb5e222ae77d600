/*
 * Construction only adds a hardware layer; this two-argument constructor is the one layout
 * inflation calls.
 */
package com.ez08.hongmajia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView of the browser screen, drawn on a hardware layer.
 */
public class FastWebView extends WebView {

	public FastWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayerType(LAYER_TYPE_HARDWARE, null);
	}
}
