/*
 * Caches the four views of one news row so InfoListAdapter can refill a recycled row without
 * lookups.
 */
package com.ez08.hongmajia.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class InfoViewHolder {

	public TextView titleView;
	public TextView detailView;
	public TextView dateView;
	public ImageView logoView;
	
	
	final InfoFragment fragment;

	InfoViewHolder(InfoFragment fragment) {
		this.fragment = fragment;
	}

}
