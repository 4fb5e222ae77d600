/*
 * Forwards straight to View.postOnAnimation; callers must be on API 16 or later.
 */
package com.ez08.hongmajia.view;

import android.view.View;

/**
 * View calls that exist from API 16 on.
 */
class JellyBeanViewCompat {
	static void postOnAnimation(View view, Runnable runnable) {
		view.postOnAnimation(runnable);
	}
}
