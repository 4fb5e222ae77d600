/*
 * Turns two parallel arrays, icon resource ids and labels, into grid cells. The count comes from
 * icons, and each position reads both arrays, so labels must be at least as long as icons. getItem
 * returns the label, and getItemId returns the position.
 */
package com.ez08.hongmajia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ez08.hongmajia.R;

/**
 * Cells of the chat "+" panel: one icon with its label per entry.
 */
public class PlusGridAdapter extends BaseAdapter {

	private final int[] icons;
	private final String[] labels;
	private final Context context;

	public PlusGridAdapter(int[] icons, String[] labels, Context context) {
		this.icons = icons;
		this.labels = labels;
		this.context = context;
	}

	@Override
	public int getCount() {
		return icons.length;
	}

	@Override
	public Object getItem(int position) {
		return labels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates plus_grid_item only for a new cell. Both the icon and the label are set every
		// time, so a recycled cell never shows its old entry.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.plus_grid_item, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.plus_icon)).setImageResource(icons[position]);
		((TextView) convertView.findViewById(R.id.plus_label)).setText(labels[position]);
		return convertView;
	}
}
