/*
 * Feeds InfoFragment's items list to a ListView, inflating list_style_item rows and reusing their
 * InfoViewHolder through the view tag. Every row shows the title, a detail line cut to 22
 * characters, the time as month-day hour:minute, and a thumbnail loaded through the fragment's
 * image loader with its display options.
 */
package com.ez08.hongmajia.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.model.InfoItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class InfoListAdapter extends BaseAdapter {

	final InfoFragment fragment;

	InfoListAdapter(InfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		
		return this.fragment.items.size();
	}

	@Override
	public Object getItem(int arg0) {

		return this.fragment.items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {

		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {

		InfoViewHolder holder;

		// A recycled row already carries its holder in the tag, so the findViewById lookups happen
		// only once per inflated view.
		if (arg1 == null) {

			holder = new InfoViewHolder(this.fragment);
			arg1 = View.inflate(this.fragment.getActivity(), R.layout.list_style_item, null);
			holder.titleView = (TextView) arg1.findViewById(R.id.time_name);
			holder.dateView = (TextView) arg1.findViewById(R.id.time_date);
			holder.detailView = (TextView) arg1.findViewById(R.id.time_detail);
			holder.logoView = (ImageView) arg1.findViewById(R.id.zixun_img);
			arg1.setTag(holder);

		} else {

			holder = (InfoViewHolder) arg1.getTag();
		}

		InfoItem item = this.fragment.items.get(arg0);

		// 标题
		holder.titleView.setText(item.getTitle());
		
		if (item.getDetail() != null) {
			// A 30-character detail shows its first 22 characters followed by three dots.
			if (item.getDetail().length() > 22) {

				String temp1 = (item.getDetail().substring(0, 22)) + "...";
				holder.detailView.setText(temp1);
			} else {
				holder.detailView.setText(item.getDetail());
			}
		} else {
			holder.detailView.setText("");
		}
		// 时间
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(item.getTime());
		String temp = dateFormat.format(calendar.getTime());
		// The leading newline moves the date down one line inside its TextView.
		holder.dateView.setText("\n" + temp);

		// logo
		String temp2 = item.getImageUrl();
		// An empty URL skips image loading and shows the default picture.
		if (!temp2.equals("")) {

			this.fragment.imageLoader.displayImage(temp2, holder.logoView, this.fragment.displayOptions);
		} else {
			// Cancelling first stops a pending load started for the row's previous item from
			// replacing the default picture.
			this.fragment.imageLoader.cancelDisplayTask(holder.logoView);
			holder.logoView.setImageResource(R.drawable.chaogu);
		}
		
		return arg1;
	}
}
