/*
 * Adapter over AdvanceActivity.detailList. It reads the list on every call, so the activity only
 * has to change the list and notify. Each row keeps an AdvanceViewHolder in its tag, so
 * findViewById runs once per inflated row. Every bind attaches a new FollowToggleClickListener and
 * LivingDesOpenListener for the item at that position, so a reused row never acts on its old item.
 */
package com.ez08.hongmajia.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.model.AttentionItem;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The course schedule: one row per course of detailList, with the room's title above the first
 * course of each room and a follow button; a tap on a row opens that course's description.
 */
class RoomListAdapter extends BaseAdapter {

	final AdvanceActivity activity;

	RoomListAdapter(AdvanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.detailList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.detailList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdvanceViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.advance_item, null);
			holder = new AdvanceViewHolder(activity);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.advance_group);
			holder.groupNameText = (TextView) convertView.findViewById(R.id.advance_group_name);
			holder.titleText = (TextView) convertView.findViewById(R.id.advance_title);
			holder.timeText = (TextView) convertView.findViewById(R.id.advance_time);
			holder.followText = (TextView) convertView.findViewById(R.id.advance_follow);
			convertView.setTag(holder);
		} else {
			holder = (AdvanceViewHolder) convertView.getTag();
		}
		AttentionItem item = activity.detailList.get(position);
		// The header shows only where isFirstInGroup is true and is hidden otherwise, so a reused
		// header row does not keep it.
		holder.layout.setVisibility(item.isFirstInGroup() ? View.VISIBLE : View.GONE);
		holder.groupNameText.setText(item.getCategoryTitle());
		holder.titleText.setText(item.getTitle());
		// getStartTime is read as milliseconds since the epoch. It is shown in the device's time
		// zone as month-day and 24-hour time with no year, then a space and the host. A new
		// formatter is built for each bind.
		holder.timeText.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date(item.getStartTime()))
				+ " " + item.getHost());
		// The label and its background come from the same isAttention flag, so both change
		// together when the list is redrawn after a follow reply.
		holder.followText.setText(item.isAttention() ? "取消关注" : "关注");
		holder.followText.setBackgroundResource(item.isAttention() ? R.color.gray : R.color.grand_blue);
		holder.followText.setOnClickListener(new FollowToggleClickListener(this, item));
		convertView.setOnClickListener(new LivingDesOpenListener(this, item));
		return convertView;
	}
}
