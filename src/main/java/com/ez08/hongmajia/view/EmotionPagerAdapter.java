/*
 * Pages a ViewPager through a fixed list of EmotionGridView pages. Each page is added to the
 * container when shown and removed when destroyed.
 */
package com.ez08.hongmajia.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class EmotionPagerAdapter extends PagerAdapter {
	
	private List<EmotionGridView> pages;
	final Emotion_ViewPager pager;
	public EmotionPagerAdapter(Emotion_ViewPager paramEmotion_ViewPager, List paramList) {
		this.pager = paramEmotion_ViewPager;
		pages = paramList;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object here is the page view that instantiateItem returned.
		container.removeView((View) object);
	}

	public int getCount() {
		return pages.size();
	}

	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position));
		// The page itself is the key object, which isViewFromObject compares by identity.
		return pages.get(position);
	}

	public boolean isViewFromObject(View arg0, Object object) {
		return arg0 == object;
	}

}
