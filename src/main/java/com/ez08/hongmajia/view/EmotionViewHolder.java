/*
 * Caches the image view of one emotion grid cell so it can be reused.
 */
package com.ez08.hongmajia.view;

import android.widget.ImageView;

class EmotionViewHolder {
  public ImageView image;

  final EmotionAdapter adapter;


  EmotionViewHolder(EmotionAdapter paramEmotionAdapter) { this.adapter = paramEmotionAdapter ; };
}
