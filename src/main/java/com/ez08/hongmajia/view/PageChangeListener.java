/*
 * Keeps Emotion_ViewPager.currentPage in step with the page the user lands on, and moves the
 * shared static input field to the grid of that page.
 */
package com.ez08.hongmajia.view;

import android.support.v4.view.ViewPager;

/**
 * Hands the input field to the emotion page that becomes current.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final Emotion_ViewPager pager;

	PageChangeListener(Emotion_ViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void onPageSelected(int position) {
		pager.currentPage = position;
		// Only a completed selection rebinds the field; scrolling alone leaves it on the previous
		// page.
		pager.getGridView(position).setInputEditText(Emotion_ViewPager.inputEditText);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
