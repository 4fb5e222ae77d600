package com.ez08.hongmajia.view;

import android.app.Activity;
import android.content.Context;

class PhotoCloseListener implements PhotoViewCallback
{
  final Context context;
  final PhotoView view;

  /**
   * The context must be an Activity; a tap on the photo closes that screen.
   */
  PhotoCloseListener(PhotoView paramPhotoView, Context paramContext)
  {
    this.view = paramPhotoView;
    this.context = paramContext;
  }

  public void onPhotoTap()
  {
    ((Activity)this.context).finish();
  }
}
