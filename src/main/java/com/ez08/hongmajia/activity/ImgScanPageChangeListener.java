/*
 * Page listener of the image viewer. Only onPageSelected does any work.
 */
package com.ez08.hongmajia.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the "i/n" counter of the image viewer on the page shown.
 */
class ImgScanPageChangeListener implements ViewPager.OnPageChangeListener {

	final ImgScanActivity activity;

	ImgScanPageChangeListener(ImgScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Positions start at 0, so page 0 of 5 images shows "1/5". The total is imageIds.length,
		// so the pager needs exactly one page per id.
		activity.indexText.setText((position + 1) + "/" + activity.imageIds.length);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
