/*
 * Rows slide by scrolling their own content: expand animates scrollX up to hiddenWidth, reset
 * sends it back through ScrollTask, and collapsed records which state was last requested. Touch
 * events passed to onItemTouch are judged only on finger-up, and DragListView reads canDrag and
 * dragAreaPadding.
 */
package com.ez08.hongmajia.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.ez08.hongmajia.R;

/**
 * Row of the favourite-stock editor. The first child fills the row; the delete area
 * (drag_item_close_layout) lies beyond its right edge and is revealed by scrolling the row left
 * by its width: a swipe to the left or a tap on drag_item_delete expands the row, a swipe to the
 * right resets it.
 */
public class MyLinerLay extends LinearLayout {

	/** Whether DragListView may start a drag on this row. */
	boolean canDrag = true;
	/** Extra px right of the drag handle that still start a drag. */
	int dragAreaPadding;
	/**
	 * Set false by expand; reset uses it with scrollX to decide whether to run.
	 */
	boolean collapsed = true;
	/** Width of hiddenView, measured once before the first draw. */
	int hiddenWidth = -1;
	/**
	 * Null when the layout has no drag_item_close_layout.
	 */
	View hiddenView;

	/**
	 * Minimum finger travel the system counts as movement; shorter swipes do nothing.
	 */
	private final int touchSlop;
	private float downX;
	private float downY;

	public MyLinerLay(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 20 dp in pixels, e.g. 40 px at density 2.
		dragAreaPadding = (int) (20 * getResources().getDisplayMetrics().density);
		getViewTreeObserver().addOnPreDrawListener(new WidthPreDrawListener(this));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		hiddenView = findViewById(R.id.drag_item_close_layout);
		View delete = findViewById(R.id.drag_item_delete);
		if (delete != null) {
			// Only wired when the row layout contains drag_item_delete.
			delete.setOnClickListener(new LayoutClickListener(this));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The content child takes the full width and the hidden child its own width after it.
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// match_parent and wrap_content are negative, so such children keep the size super
			// gave them.
			int width = i == 0 ? getMeasuredWidth() : child.getLayoutParams().width;
			if (width >= 0) {
				child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), height);
			}
		}
	}

	/** Scrolls the row left until the hidden area shows. */
	public void expand() {
		// Starts from the current scroll, so a partly open row finishes smoothly; while
		// hiddenWidth is still -1 the target is 0.
		ValueAnimator animator = ValueAnimator.ofInt(getScrollX(), Math.max(hiddenWidth, 0));
		animator.addUpdateListener(new ScrollAnimatorListener(this));
		animator.setDuration(200);
		animator.start();
		// Set as the animation starts, not when it ends.
		collapsed = false;
	}

	/** Scrolls an expanded row back to its start. */
	public void reset() {
		// Also runs when collapsed is true but scrollX is not 0.
		if (!collapsed || getScrollX() != 0) {
			new ScrollTask(this).execute();
		}
	}

	/** Turns a horizontal swipe over this row into expand (to the left) or reset (to the right). */
	public void onItemTouch(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - downX;
			// With a slop of 16, a swipe of dx -40 and dy 10 expands, dx 40 resets, and dx -12 is
			// ignored.
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				if (dx < 0) {
					expand();
				} else {
					reset();
				}
			}
			break;
		}
	}
}
