package com.ez08.hongmajia.view;

import android.os.Build;
import android.view.View;

public class ViewUtils {
	// Runs on the next animation frame; older platforms fall back to a ~16 ms delay
	public static void postCompat(View paramView, Runnable paramRunnable) {
		// JELLY_BEAN is the first level that has View.postOnAnimation.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			JellyBeanViewCompat.postOnAnimation(paramView, paramRunnable);
			return;
		}
		paramView.postDelayed(paramRunnable, 16L);
	}
}
