/*
 * Plain holder for one item's title, group name, time and follow texts, icon and two layouts, tied
 * to the AdvanceActivity that created it.
 */
package com.ez08.hongmajia.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AdvanceViewHolder {
	final AdvanceActivity activity;
	public TextView titleText;
	public TextView groupNameText;
	public TextView timeText;
	public TextView followText;
	public ImageView icon;
	public RelativeLayout container;
	public LinearLayout layout;

	AdvanceViewHolder(AdvanceActivity activity) {
		this.activity = activity;
	}
}
