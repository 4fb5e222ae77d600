/*
 * Dismiss callback that holds the OpenAccountResponseHandler passed to it; its onDismiss body is
 * empty, so dismissing runs nothing.
 */
package com.ez08.hongmajia.fragment;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
   final OpenAccountResponseHandler handler;

   DialogDismissListener(OpenAccountResponseHandler handler) {
      this.handler = handler;
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
   }
}
