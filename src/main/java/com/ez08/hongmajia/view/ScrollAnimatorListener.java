/*
 * Scrolls a MyLinerLay horizontally to each animated value, keeping the vertical scroll at 0.
 */
package com.ez08.hongmajia.view;

import android.animation.ValueAnimator;

class ScrollAnimatorListener implements ValueAnimator.AnimatorUpdateListener
{
  ScrollAnimatorListener(MyLinerLay layout)
  {
    this.layout = layout;
  }

  public void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    // The animator must produce Integer values, or this cast fails.
    this.layout.scrollTo(((Integer) paramValueAnimator.getAnimatedValue()).intValue(), 0);
  }

  final MyLinerLay layout;
}
