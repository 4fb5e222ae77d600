/*
 * Applies network replies for the news list to InfoFragment: code 1000 replaces the items with the
 * parsed messages, code 1001 appends them, and a timeout or lost connection only refreshes the
 * list and shows a network-error toast. A reply asking for a new login ends other screens by
 * broadcast and opens the login screen before any list work.
 */
package com.ez08.hongmajia.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.ez08.hongmajia.activity.LoginActivity;
import com.ez08.hongmajia.model.InfoItem;
import com.ez08.support.net.EzMessage;
import com.ez08.support.net.NetResponseHandler2;
import com.ez08.support.util.EzValue;
import com.ez08.tools.IntentTools;

class InfoResponseHandler extends NetResponseHandler2 {

	final InfoFragment fragment;

	InfoResponseHandler(InfoFragment infoFragment) {
		this.fragment = infoFragment;
	}

	@Override
	public void netConnectLost(int code) {

		this.fragment.adapter.notifyDataSetChanged();
		this.fragment.listView.refreshIfDue();
		Toast.makeText(fragment.getActivity(), "网络异常", Toast.LENGTH_LONG).show();
		

	}

	@Override
	public void receive(int code, boolean result, Intent data) {
		
		// A missing intent counts as errcode 0 with no message, so it never takes the re-login
		// branch.
		int errcode = data != null ? data.getIntExtra("errcode", 0) : 0;
		String msg = data != null ? data.getStringExtra("msg") : null;
		if(errcode == -1 && TextUtils.equals(msg, "请重新登录")) {
			Intent i = new Intent();
			i.setAction("com.compass.finish");
			// The finish broadcast is sent before starting LoginActivity, and the return skips the
			// list update entirely.
			fragment.getActivity().sendBroadcast(i);
			Intent j = new Intent(fragment.getActivity(), LoginActivity.class);
			fragment.getActivity().startActivity(j);
			return;
		}

		switch (code) {
		case 1000:

			// Clearing comes before the null check, so a refresh reply always starts from an empty
			// list.
			this.fragment.items.clear();
			if (data != null) {

				EzValue list = IntentTools.safeGetEzValueFromIntent(data, "list");
				if (list != null) {

					EzMessage[] messages = list.getMessages();

					if (messages != null) {

						for (int i = 0; i < messages.length; i++) {

							InfoItem item = this.fragment
									.parseMessage(messages[i]);

							this.fragment.items.add(item);

						}
					}
				}

				this.fragment.adapter.notifyDataSetChanged();
			}

			this.fragment.listView.refreshIfDue();

			break;

		case 1001:

			if (data != null) {

				EzValue list = IntentTools.safeGetEzValueFromIntent(data,
						"list");

				if (list != null) {

					EzMessage[] messages = list.getMessages();

					// An empty or missing message array ends load-more with false; otherwise each
					// appended message reports completion with true and notifies the adapter.
					if (messages != null && messages.length > 0) {

						for (int i = 0; i < messages.length; i++) {

							InfoItem item = this.fragment
									.parseMessage(messages[i]);

							this.fragment.items.add(item);

							this.fragment.listView.onLoadComplete(true);

							this.fragment.adapter.notifyDataSetChanged();
						}
					} else {

						this.fragment.listView.onLoadComplete(false);
					}
				} else {

					this.fragment.listView.onLoadComplete(false);
				}
			}

			break;
		default:
			
		}
	}

	@Override
	public void timeout(int code) {

		this.fragment.adapter.notifyDataSetChanged();
		this.fragment.listView.refreshIfDue();
		Toast.makeText(fragment.getActivity(), "网络异常", Toast.LENGTH_LONG).show();
		
	}
}
