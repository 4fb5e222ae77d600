/*
 * A ViewPager for use inside another scrolling parent. On each touch event it tells the parent
 * whether it may take over the gesture. On the first page a swipe toward the right, or no
 * movement, is given up to the parent; on the last page a swipe toward the left, or no movement,
 * is given up. On middle pages the parent is always blocked.
 */
package com.ez08.hongmajia.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class InsideViewPager extends ViewPager {

	float lastX = 0;
	float downX = 0;

	public InsideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// lastX changes on every event, but downX changes only on a down, so the direction is
		// measured from the down point. For example, on page 0 with a down at x 300 and a move to
		// 350, the parent may intercept.
		lastX = ev.getX();

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = lastX;
		}

		int index = getCurrentItem();
		if (index == 0) {// 第一页
			if (downX <= lastX) {// 可以向左滑动
				getParent().requestDisallowInterceptTouchEvent(false);
			} else {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		} else if (index == (getAdapter().getCount() - 1)) {// 最后一页
			if (downX >= lastX) {// 可以向右滑动
				getParent().requestDisallowInterceptTouchEvent(false);
			} else {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		} else {
			getParent().requestDisallowInterceptTouchEvent(true);// 事件由子控件处理
		}

		return super.onTouchEvent(ev);
	}
 

}
