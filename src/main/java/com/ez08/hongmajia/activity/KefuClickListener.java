/*
 * Handles clicks on the send and add-more buttons of KefuTalkActivity; every click first hides the
 * emotion pager. Send takes the input text and clears the field, then toasts a prompt if the text
 * is empty or passes it to sendText; it also hides the plus layout. Add-more toggles the plus
 * layout and hides the soft keyboard.
 */
package com.ez08.hongmajia.activity;

import android.view.View;
import android.widget.Toast;

import com.ez08.hongmajia.R;

class KefuClickListener implements View.OnClickListener {
	final KefuTalkActivity activity;
	
	KefuClickListener(KefuTalkActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		activity.emotionPager.setVisibility(View.GONE);
		if (id == R.id.cs_send) {
			if (activity.inputEdit != null) {
				String content = activity.inputEdit.getText().toString();
				// The field is cleared before the check, so it ends empty whether the text is sent
				// or rejected.
				activity.inputEdit.setText("");
				// Whitespace-only text such as "  " is not equal to "", so it is sent.
				if (content == null || content.equalsIgnoreCase("")) {
					Toast.makeText(activity.context, "请输入要发送的内容",
							Toast.LENGTH_LONG).show();
				} else {
					activity.sendText(content);
				}
			}
			activity.findViewById(R.id.plus_layout).setVisibility(View.GONE);
		} else if (id == R.id.im_talk_iv_add_more) {
			if (activity.findViewById(R.id.plus_layout).getVisibility() == View.VISIBLE) {
				activity.findViewById(R.id.plus_layout).setVisibility(
						View.GONE);
			} else {
				activity.findViewById(R.id.plus_layout).setVisibility(
						View.VISIBLE);
			}
			BaseActivity.hideSoftInput(activity.inputEdit);
		}
	}
}
