/*
 * An ImageView whose matrix display is handed to a ZoomAttacher created in the constructor. Scale
 * type, long clicks and image changes are forwarded to the attacher. A PhotoCloseListener built
 * from this view and its context is installed as the attacher's callback. The attacher is released
 * when the view is detached.
 */
package com.ez08.hongmajia.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoView extends ImageView {

	private final ZoomAttacher attacher;
	public PhotoViewCallback callback;
	
	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attr) {
		this(context, attr, 0);
	}

	public PhotoView(final Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		// Call super's version here, so we don't re-set our
		// attacher...
		super.setScaleType(ScaleType.MATRIX);
		attacher = new ZoomAttacher(this);

		// ImageView's constructor can call setScaleType before attacher exists. That value is kept
		// in pendingScaleType and applied here.
		if (null != pendingScaleType) {
			setScaleType(pendingScaleType);
			pendingScaleType = null;
		}
		
		callback = new PhotoCloseListener(this, context);
		attacher.setCallback(callback);
	}

	@Override
	public ScaleType getScaleType() {
		return attacher.getScaleType();
	}

	@Override
	protected void onDetachedFromWindow() {
		attacher.release();
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = false;

		// Exceptions from the base handling are printed and swallowed, and the event is then
		// reported as not handled.
		try {
			handled = super.onTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return handled;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		// The base constructor may set an image before attacher is assigned, hence the null checks
		// here and in the other setters.
		super.setImageDrawable(drawable);
		// setImageBitmap calls through to this method
		if (null != attacher) {
			attacher.update();
		}
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		if (null != attacher) {
			attacher.update();
		}
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		if (null != attacher) {
			attacher.update();
		}
	}

	@Override
	public void setOnLongClickListener(View.OnLongClickListener l) {
		// Long clicks register on the attacher rather than on this view's own listener.
		attacher.setOnLongClickListener(l);
	}

	private ScaleType pendingScaleType;

	@Override
	public void setScaleType(ScaleType scaleType) {
		if (null != attacher) {
			attacher.setScaleType(scaleType);
		} else {
			pendingScaleType = scaleType;
		}
	}

}
