/*
 * A ViewPager whose touch handlers catch any exception thrown by ViewPager's own handling, print
 * it, and report the event as not handled.
 */
package com.ez08.hongmajia.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ImgViewPager extends ViewPager {

	public ImgViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result;
		try {
			result = super.onInterceptTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
			// false lets the event continue to the pager's children instead of crashing.
			result = false;
		}
		return result;
	};
	@Override
	public boolean onTouchEvent(android.view.MotionEvent ev) {
		boolean result;
		try {
			result = super.onTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	
}
