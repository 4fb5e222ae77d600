/*
 * Opens the tapped news item in WebActivity, appending the app's common query parameters to the
 * item URL and passing a WebPageEntity with a fixed title plus type 0.
 */
package com.ez08.hongmajia.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ez08.hongmajia.activity.WebActivity;
import com.ez08.hongmajia.model.InfoItem;
import com.ez08.hongmajia.entity.WebPageEntity;
import com.ez08.hongmajia.util.AppUtils;

class InfoItemClickListener implements AdapterView.OnItemClickListener {

	final InfoFragment fragment;

	InfoItemClickListener(InfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		// The list position is one ahead of the items index, so position 1 maps to items[0].
		InfoItem item = this.fragment.items.get(arg2 - 1);
		String url = item.getUrl() + "&" + AppUtils.buildCommonParams(fragment.getActivity());
		Intent i = new Intent(fragment.getActivity(), WebActivity.class);
		WebPageEntity entity = new WebPageEntity();
		entity.setTitle("内参");
		entity.setUrl(url);
		i.putExtra("type", 0);
		i.putExtra("entity", entity);
		fragment.getActivity().startActivity(i);
	}
}
