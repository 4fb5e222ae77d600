/*
 * A RelativeLayout that closes an overlay panel on any touch. While the panel is visible, the
 * first touch hides it, sets the background to white and is consumed, so children do not receive
 * it. Otherwise touches pass through as normal.
 */
package com.ez08.hongmajia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ez08.hongmajia.R;

public class TouchLayout extends RelativeLayout {

    private RelativeLayout panelLayout;
    private RelativeLayout backgroundLayout;
    
    public TouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be called before the first touch, since onInterceptTouchEvent reads panelLayout without
     * a null check.
     */
    public void setLayouts(RelativeLayout backgroundLayout, RelativeLayout panelLayout) {
        this.panelLayout = panelLayout;
        this.backgroundLayout = backgroundLayout;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent me) {
        if (panelLayout.getVisibility() == View.VISIBLE) {
            panelLayout.setVisibility(View.GONE);
            backgroundLayout.setBackgroundColor(getResources().getColor(R.color.white));
            // Returning true takes the gesture away from the children, so the closing tap does not
            // also activate what lies underneath.
            return true;
        }
        return super.onInterceptTouchEvent(me);
    }
    
}
