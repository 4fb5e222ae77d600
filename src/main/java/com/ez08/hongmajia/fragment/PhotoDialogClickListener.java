/*
 * Click listener for the photo dialog: item 0 calls takePhoto, item 1 calls pickPhoto on the
 * BasePhotoFragment, and any other index does nothing.
 */
package com.ez08.hongmajia.fragment;

import android.content.DialogInterface;

class PhotoDialogClickListener implements DialogInterface.OnClickListener {
   final BasePhotoFragment fragment;

   PhotoDialogClickListener(BasePhotoFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      switch(which) {
      case 0:
         this.fragment.takePhoto();
         return;
      case 1:
         this.fragment.pickPhoto();
         return;
      default:
      }
   }
}
