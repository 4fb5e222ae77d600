/*
 * Caches a video row's five views so VideoListAdapter can refill recycled rows without repeated
 * lookups.
 */
package com.ez08.hongmajia.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class VideoViewHolder {

	public TextView nameView;
	public ImageView imageView,logoView;
	public TextView dateView;
	public TextView detailView;
	final VideoFragment fragment;
	
	VideoViewHolder(VideoFragment f){
		
		super();
		
		this.fragment = f;
	}
}
