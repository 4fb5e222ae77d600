/*
 * ViewPager adapter that pages over the activity's prebuilt PhotoViews, one per position. It adds
 * each view to the container when the page is shown, removes it when the page is destroyed, and
 * loads the image at the same index of imageIds.
 */
package com.ez08.hongmajia.activity;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ez08.hongmajia.view.PhotoView;

class ImgScanPagerAdapter extends PagerAdapter {

	final ImgScanActivity activity;

	ImgScanPagerAdapter(ImgScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {

		return activity.photoViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Views come straight from photoViews, so imageIds must have at least as many entries as
		// photoViews.
		PhotoView photoView = activity.photoViews.get(position);
		container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// An empty or missing id leaves the page blank without starting a load.
		if (!TextUtils.isEmpty(activity.imageIds[position])) {
			activity.imageLoader.displayImage(activity.imageIds[position], photoView, activity.displayOptions);
		}
		return photoView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		// Each page object is the view itself, so an identity comparison is enough.
		return view == object;
	}

}
