/*
 * Runs after the fragment's delayed post and starts a RefreshStockTask only while the fragment's
 * resumed flag is true, so a paused fragment starts none.
 */
package com.ez08.hongmajia.fragment;

class OptionalShareRefreshRunnable implements Runnable {
   final OptionalShareFragment fragment;

   OptionalShareRefreshRunnable(OptionalShareFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void run() {
      if(this.fragment.resumed) {
         (new RefreshStockTask(this.fragment)).execute(new String[0]);
      }

   }
}
