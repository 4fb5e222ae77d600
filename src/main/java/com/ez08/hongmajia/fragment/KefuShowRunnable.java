/*
 * Runnable that shows the dialog held by the given MyKefuFragment whenever it runs.
 */
package com.ez08.hongmajia.fragment;

class KefuShowRunnable implements Runnable {
   final MyKefuFragment fragment;

   KefuShowRunnable(MyKefuFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void run() {
      this.fragment.dialog.show();
   }
}
