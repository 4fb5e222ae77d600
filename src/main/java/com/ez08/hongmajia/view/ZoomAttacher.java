/*
 * Drives an ImageView's image matrix to give pinch zoom, drag and double-tap zoom. Two matrices
 * combine on every change: baseMatrix fits the drawable into the padded view by scaleType, and
 * suppMatrix carries the user's zoom and pan. apply() multiplies them into drawMatrix, corrects
 * suppMatrix so the image stays in view, and sets the result on the view. Each touch goes to the
 * ScaleGestureDetector and then to the GestureDetector, and both report back to this object.
 * update() rebuilds the fit and drops the zoom; it runs on construction, on a new scale type and
 * on each size change. Once release() has run, pending zoom frames stop.
 */
package com.ez08.hongmajia.view;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

/**
 * Pinch zoom, drag and double-tap zoom for an ImageView through its image matrix. A single tap
 * calls the callback; a long press goes to the long-click listener.
 */
public class ZoomAttacher extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener,
		View.OnLayoutChangeListener, ScaleGestureDetector.OnScaleGestureListener {

	/**
	 * Scales are measured against the base fit: 1 is the fitted size, a double tap toggles between
	 * 2 and 1, and a pinch is capped at 3.
	 */
	private static final float MIN_SCALE = 1f;
	private static final float MID_SCALE = 2f;
	private static final float MAX_SCALE = 3f;

	private ImageView imageView;
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	/** Fits the drawable into the view by scaleType. */
	private final Matrix baseMatrix = new Matrix();
	/** The user's zoom and pan on top of baseMatrix. */
	private final Matrix suppMatrix = new Matrix();
	/**
	 * Always baseMatrix followed by suppMatrix; this is the matrix handed to the view.
	 */
	private final Matrix drawMatrix = new Matrix();
	/**
	 * Scratch rectangle that apply() reuses for the drawable's on-screen bounds, so no object is
	 * allocated per touch event.
	 */
	private final RectF rect = new RectF();
	/**
	 * Scratch array for Matrix.getValues in getScale().
	 */
	private final float[] values = new float[9];
	private ScaleType scaleType = ScaleType.FIT_CENTER;
	private View.OnLongClickListener longClickListener;
	private PhotoViewCallback callback;

	/**
	 * Replaces any touch listener the view already had. If the view has not been laid out yet, its
	 * width is 0 and baseMatrix stays identity; the real fit then comes from the first
	 * onLayoutChange.
	 */
	public ZoomAttacher(ImageView imageView) {
		this.imageView = imageView;
		imageView.setOnTouchListener(this);
		imageView.addOnLayoutChangeListener(this);
		gestureDetector = new GestureDetector(imageView.getContext(), this);
		scaleDetector = new ScaleGestureDetector(imageView.getContext(), this);
		update();
	}

	public ScaleType getScaleType() {
		return scaleType;
	}

	public void setScaleType(ScaleType scaleType) {
		// MATRIX and the current type are both ignored; any other type refits and drops the user's
		// zoom through update().
		if (scaleType != ScaleType.MATRIX && scaleType != this.scaleType) {
			this.scaleType = scaleType;
			update();
		}
	}

	public void setOnLongClickListener(View.OnLongClickListener listener) {
		this.longClickListener = listener;
	}

	public void setCallback(PhotoViewCallback callback) {
		this.callback = callback;
	}

	/** Fits a new drawable and drops any zoom. */
	public void update() {
		// imageView is null after release().
		if (imageView == null) {
			return;
		}
		Drawable d = imageView.getDrawable();
		// Only the content area inside the padding is used for the fit.
		int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
		int vh = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
		baseMatrix.reset();
		// A drawable without an intrinsic size reports -1 and leaves baseMatrix as identity, just
		// as a missing drawable or an unlaid view does.
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && vw > 0 && vh > 0) {
			RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			RectF dst = new RectF(0, 0, vw, vh);
			switch (scaleType) {
			case CENTER:
				// There is no scaling here; for example, a 200x100 image in a 400x300 view moves
				// to (100, 100).
				baseMatrix.postTranslate((vw - src.width()) / 2, (vh - src.height()) / 2);
				break;
			case CENTER_CROP:
				// The larger ratio covers both sides and crops the other. For example, 200x100
				// into 400x400 gives max(2, 4) = 4, which makes an 800x400 image shifted by (-200,
				// 0).
				float crop = Math.max(vw / src.width(), vh / src.height());
				baseMatrix.postScale(crop, crop);
				baseMatrix.postTranslate((vw - src.width() * crop) / 2, (vh - src.height() * crop) / 2);
				break;
			case FIT_XY:
				baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
				break;
			case FIT_START:
				baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.START);
				break;
			case FIT_END:
				baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.END);
				break;
			// FIT_CENTER and every type not listed, CENTER_INSIDE included, fit the whole image
			// centred.
			default:
				baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
				break;
			}
		}
		// Any zoom or pan belonged to the old fit, so it is dropped before the new matrix is
		// shown.
		suppMatrix.reset();
		apply();
	}

	/**
	 * Detaches from the view and drops the callback; the long-click listener field is kept.
	 */
	public void release() {
		if (imageView != null) {
			imageView.setOnTouchListener(null);
			imageView.removeOnLayoutChangeListener(this);
		}
		imageView = null;
		callback = null;
	}

	/**
	 * Reads suppMatrix alone, so 1 means the base fit whatever scaleType did. suppMatrix only ever
	 * gets uniform scales and translations, so the X scale stands for both axes.
	 */
	public float getScale() {
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** Scales by factor around (x, y), kept between the minimum and maximum zoom. */
	void zoomBy(float factor, float x, float y) {
		// Clamps the resulting scale, then turns it back into the step still allowed. For example,
		// at 2.5 a factor of 1.6 would reach 4; that is clamped to 3, so the step becomes 3 / 2.5
		// = 1.2.
		float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, getScale() * factor));
		factor = target / getScale();
		// Scaling about (x, y) keeps that view point fixed, so the image grows toward the fingers.
		suppMatrix.postScale(factor, factor, x, y);
		apply();
	}

	/** Keeps the image on screen (centred while smaller than the view) and shows it. */
	private void apply() {
		// The first product only measures where the image would land.
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		Drawable d = imageView.getDrawable();
		if (d != null) {
			rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			drawMatrix.mapRect(rect);
			// The correction goes into suppMatrix itself, so later gestures start from the
			// corrected position, not only the drawing.
			suppMatrix.postTranslate(offset(rect.left, rect.right, imageView.getWidth()),
					offset(rect.top, rect.bottom, imageView.getHeight()));
			// Recomputed so that the matrix actually drawn includes the correction.
			drawMatrix.set(baseMatrix);
			drawMatrix.postConcat(suppMatrix);
		}
		imageView.setImageMatrix(drawMatrix);
	}

	/**
	 * Returns the shift along one axis that brings the span start..end into 0..size. A span no
	 * larger than the view is centred: start 50, end 250 and size 400 give (400 - 200) / 2 - 50 =
	 * 50. A larger span is pulled so no gap shows: start 30 gives -30; start -100 and end 350 in
	 * 400 give 50; otherwise the shift is 0.
	 */
	private static float offset(float start, float end, int size) {
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		}
		if (start > 0) {
			return -start;
		}
		return end < size ? size - end : 0;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && v.getParent() != null) {
			// A zoomed image keeps the drag; at normal size the pager may take the swipe.
			v.getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
		}
		// The scale detector sees each event first, so onScroll can check isInProgress and skip
		// panning during a pinch.
		scaleDetector.onTouchEvent(ev);
		gestureDetector.onTouchEvent(ev);
		// Always consumes the event, so the view's own touch handling never runs; taps and long
		// presses arrive through the gesture detector instead.
		return true;
	}

	@Override
	public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
		// Only a real change of width or height refits; a move at the same size keeps the user's
		// zoom.
		if (r - l != or - ol || b - t != ob - ot) {
			update();
		}
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		// The factor is the change since the last scale event, applied about the focus point
		// between the fingers.
		zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// Returning true lets the detector go on to send onScale events for this gesture.
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
		// Scroll distances are the last position minus the current one, so they are negated to
		// follow the finger; apply() then stops the image at the edges.
		if (!scaleDetector.isInProgress()) {
			suppMatrix.postTranslate(-dx, -dy);
			apply();
		}
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// Below 2 it zooms in to 2, otherwise back to 1; for example, a double tap at 3 returns to
		// 1.
		float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
		// The change is animated by AnimatedZoom, which reposts itself through
		// ViewUtils.postCompat until it ends.
		ViewUtils.postCompat(imageView, new AnimatedZoom(getScale(), target, e.getX(), e.getY()));
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// This fires only once a double tap has been ruled out, so a double tap does not also call
		// onPhotoTap.
		if (callback != null) {
			callback.onPhotoTap();
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// A long press with no listener set, or after release(), does nothing.
		if (longClickListener != null && imageView != null) {
			longClickListener.onLongClick(imageView);
		}
	}

	/** Zooms over 200 ms, one step per animation frame. */
	private class AnimatedZoom implements Runnable {
		/**
		 * Captured when the double tap creates the animation; all progress is measured from here.
		 */
		private final long start = System.currentTimeMillis();
		private final float from;
		private final float to;
		private final float x;
		private final float y;

		AnimatedZoom(float from, float to, float x, float y) {
			this.from = from;
			this.to = to;
			this.x = x;
			this.y = y;
		}

		public void run() {
			if (imageView == null) {
				return;
			}
			// Progress runs from 0 to 1 over 200 ms. For example, 50 ms in, t = 0.25, so a zoom
			// from 1 to 2 aims at 1.25.
			float t = Math.min(1f, (System.currentTimeMillis() - start) / 200f);
			// Dividing by the current scale turns the absolute target into the step that zoomBy
			// expects, so dropped frames cause no drift.
			zoomBy((from + (to - from) * t) / getScale(), x, y);
			// The frame at t = 1 lands on the target, and then reposting stops.
			if (t < 1f) {
				ViewUtils.postCompat(imageView, this);
			}
		}
	}
}
