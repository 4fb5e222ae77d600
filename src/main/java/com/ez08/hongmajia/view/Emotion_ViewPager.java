/*
 * A ViewPager of five emoji grid pages, built the first time it is attached outside the layout
 * editor. Each page shows a slice of the emoji drawable ids and is paged through
 * EmotionPagerAdapter. The target EditText is kept in a static field, so setInputEditText can be
 * called before or after attach. The page at currentPage receives it either way.
 */
package com.ez08.hongmajia.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ez08.hongmajia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情显示的viewpager
 * 
 */
public class Emotion_ViewPager extends ViewPager {

	Context context;

	/**
	 * Static, so one EditText is shared by every instance of this pager.
	 */
	static EditText inputEditText;

	/**
	 * Empty until the first attach, then it holds five pages in order of page index.
	 */
	private List<EmotionGridView> gridViews = new ArrayList();

	private OnPageChangeListener pageChangeListener = new PageChangeListener(this);

	/**
	 * Index of the page handed the EditText by setInputEditText and onAttachedToWindow; it starts
	 * at 0.
	 */
	int currentPage;

	public Emotion_ViewPager(Context context) {
		super(context);
		this.context = context;
	}

	public Emotion_ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public EmotionGridView getGridView(int position){
		// Returns null only before the pages exist; after that, position must be 0 to 4.
		return gridViews.size()>0?gridViews.get(position):null;
	}
	
	public void setInputEditText(EditText inputEditText) {
		Emotion_ViewPager.inputEditText = inputEditText;
		// Before attach the EditText is only stored, and onAttachedToWindow passes it to the
		// current page later.
		if (gridViews.size() > 0) {
			getGridView(currentPage).setInputEditText(
					Emotion_ViewPager.inputEditText);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		// In edit mode, super.onAttachedToWindow is skipped as well and no pages are built.
		if (!isInEditMode()) {
			super.onAttachedToWindow();
			// The five pages are built on the first attach; a later attach keeps them.
			if (gridViews.size() > 0) {
				return;
			}
			EmotionGridView gv1 = new EmotionGridView(context);
			gv1.setPageIndex(0);
			// Consecutive pages share a boundary id: a page takes up to 23 ids from the first
			// argument, stopping before the second.
			gv1.setEmotionRange(R.drawable.emoji_01, R.drawable.emoji_24);

			gridViews.add(gv1);

			EmotionGridView gv2 = new EmotionGridView(context);
			gv2.setPageIndex(1);
			gv2.setEmotionRange(R.drawable.emoji_24, R.drawable.emoji_47);

			gridViews.add(gv2);

			EmotionGridView gv3 = new EmotionGridView(context);
			gv3.setPageIndex(2);
			gv3.setEmotionRange(R.drawable.emoji_47, R.drawable.emoji_70);

			gridViews.add(gv3);

			EmotionGridView gv4 = new EmotionGridView(context);
			gv4.setPageIndex(3);
			gv4.setEmotionRange(R.drawable.emoji_70, R.drawable.emoji_93);

			gridViews.add(gv4);

			EmotionGridView gv5 = new EmotionGridView(context);
			gv5.setPageIndex(4);
			// Adding 1 puts emoji_99 itself inside the end-exclusive range.
			gv5.setEmotionRange(R.drawable.emoji_93,
					R.drawable.emoji_99 + 1);

			gridViews.add(gv5);

			setAdapter(new EmotionPagerAdapter(this, gridViews));
			setOnPageChangeListener(pageChangeListener);
			// inputEditText is still null here if setInputEditText has not been called yet.
			getGridView(currentPage).setInputEditText(inputEditText);
		}
	}

}
