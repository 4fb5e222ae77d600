/*
 * Row click listener that RoomListAdapter creates each time it binds a row.
 */
package com.ez08.hongmajia.activity;

import android.content.Intent;
import android.view.View;

import com.ez08.hongmajia.model.AttentionItem;

/**
 * Opens the description screen of the course of a schedule row.
 */
class LivingDesOpenListener implements View.OnClickListener {
	final RoomListAdapter owner;
	final AttentionItem item;

	LivingDesOpenListener(RoomListAdapter owner, AttentionItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// The description screen receives only the course's title and content, as the "title" and
		// "content" extras. The course object itself is not passed.
		Intent intent = new Intent(owner.activity, LivingDesActivity.class);
		intent.putExtra("title", item.getTitle());
		intent.putExtra("content", item.getContent());
		owner.activity.startActivity(intent);
	}
}
