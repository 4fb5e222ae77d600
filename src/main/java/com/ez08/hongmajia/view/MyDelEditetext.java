/*
 * An EditText with a clear icon in its right compound-drawable slot. The icon shows only while the
 * field has focus and holds text, and a release over it empties the field. The view registers
 * itself for focus and text changes, and both callbacks drive setClearIconVisible. onTouchEvent
 * checks whether that slot is filled, so the touch test follows the icon's visibility.
 */
package com.ez08.hongmajia.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.ez08.hongmajia.R;

/**
 * 带刪除按鈕
 * */
public class MyDelEditetext extends EditText implements TextWatcher,
		View.OnFocusChangeListener {
	private Drawable clearDrawable;
	private boolean hasFocus;
	
	public MyDelEditetext(Context context) {
		this(context, null);
	}

	public MyDelEditetext(Context paramContext, AttributeSet paramAttributeSet) {
		this(paramContext, paramAttributeSet,
				android.R.attr.editTextStyle);
	}

	public MyDelEditetext(Context paramContext, AttributeSet paramAttributeSet,
			int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		initView();
	}

	private void initView() {
		// A right drawable given in XML is reused; otherwise the chazi resource is loaded as the
		// icon.
		this.clearDrawable = getCompoundDrawables()[2];//刪除圖片
		if (this.clearDrawable == null)
			this.clearDrawable = getResources().getDrawable(
					R.drawable.chazi);
		setPadding(20, 0, 15, 0);
		// setCompoundDrawables draws with the drawable's own bounds, so they must be set here or
		// the icon has zero size.
		this.clearDrawable.setBounds(0, 0,
				this.clearDrawable.getIntrinsicWidth(),
				this.clearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	public void afterTextChanged(Editable paramEditable) {
	}

	public void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	public void onFocusChange(View paramView, boolean paramBoolean) {
		// The flag is needed because onTextChanged has no other way to tell whether the field is
		// focused.
		this.hasFocus = paramBoolean;
		if (paramBoolean) {
			setClearIconVisible(getText().length() > 0);
			return;
		}
		setClearIconVisible(false);
	}

	public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
		// Text set while the field is unfocused, for example from code, does not show the icon.
		if (this.hasFocus) {
			setClearIconVisible(paramCharSequence.length() > 0);
		}
	}

	/**
	 * 重置padding
	 */
	public void resetPadding() {
		// Drops the left padding of 20 that initView set and keeps the right padding of 15.
		setPadding(0, 0, 15, 0);
	}
	
	/**
	 * 设置刪除Icon是否可見
	 */
	protected void setClearIconVisible(boolean paramBoolean) {
		Drawable localDrawable = null;
		if (paramBoolean)
			localDrawable = this.clearDrawable;
		// Only the right slot changes; the left, top and bottom drawables are passed back
		// unchanged.
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], localDrawable,
				getCompoundDrawables()[3]);
	}

	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		// The text clears on release (ACTION_UP), and only while the icon is shown.
		if ((paramMotionEvent.getAction() == MotionEvent.ACTION_UP)
				&& (getCompoundDrawables()[2] != null)) {
			// The hit area is the strip between the icon's left edge and the right padding. For
			// example, with width 300, padding 15 and total right padding 55, releases with x
			// between 245 and 285 clear the text.
			if ((paramMotionEvent.getX() > getWidth() - getTotalPaddingRight())
					&& (paramMotionEvent.getX() < getWidth()
							- getPaddingRight()))
				setText("");
		}
		return super.onTouchEvent(paramMotionEvent);
	}

}
