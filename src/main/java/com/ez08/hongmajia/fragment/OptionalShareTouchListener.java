/*
 * Touch listener for the favorites list that starts a TouchRefreshTask, with no arguments, on each
 * finger-up.
 */
package com.ez08.hongmajia.fragment;

import android.view.MotionEvent;
import android.view.View;

class OptionalShareTouchListener implements View.OnTouchListener {
   final OptionalShareFragment fragment;

   OptionalShareTouchListener(OptionalShareFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      // A refresh task starts each time a finger lifts.
      if(event.getAction() == MotionEvent.ACTION_UP) {
         (new TouchRefreshTask(this.fragment)).execute(new String[0]);
      }

      // Returning false leaves the event unconsumed, so the list still handles scrolling and
      // clicks itself.
      return false;
   }
}
