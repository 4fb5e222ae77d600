/*
 * List adapter over SeekActivity.items. It reads the list on every call, so the activity only has
 * to change the list and call notifyDataSetChanged. Rows are inflated from seek_item once and then
 * reused. Every bind resets the gravity, both texts and the picture, so a reused row keeps nothing
 * from its old item.
 */
package com.ez08.hongmajia.activity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.entity.SeekItem;

/**
 * Rows of the service list: time, text and an optional picture; the user's own rows (sender "0")
 * stand on the right.
 */
class KefuAdapter extends BaseAdapter {

	final SeekActivity activity;

	KefuAdapter(SeekActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.seek_item, null);
		}
		// The sender is compared with "0".equals, so a null sender puts the row on the left
		// instead of throwing.
		SeekItem item = activity.items.get(position);
		((LinearLayout) convertView).setGravity("0".equals(item.getSender()) ? Gravity.RIGHT : Gravity.LEFT);
		((TextView) convertView.findViewById(R.id.seek_time)).setText(item.getTime());
		((TextView) convertView.findViewById(R.id.seek_content)).setText(item.getContent());
		ImageView image = (ImageView) convertView.findViewById(R.id.seek_image);
		// getImage is a drawable resource id, and 0 means no picture. Hiding the view for 0 stops
		// a reused row from showing an old picture.
		image.setVisibility(item.getImage() != 0 ? View.VISIBLE : View.GONE);
		if (item.getImage() != 0) {
			image.setImageResource(item.getImage());
		}
		return convertView;
	}
}
