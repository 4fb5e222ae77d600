/*
 * Click listener for the room's input bar. Any id it does not handle is passed on to the
 * activity's own onClick.
 */
package com.ez08.hongmajia.activity;

import android.view.View;
import android.widget.Toast;

import com.ez08.hongmajia.R;

/**
 * The room's input bar: send, the plus-panel toggle and the emotion button.
 */
class ClickHandler implements View.OnClickListener {

	final ClassRoomActivity activity;

	ClickHandler(ClassRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The plus panel is not held in a field, so it is looked up on every click.
		View plus = activity.findViewById(R.id.plus_layout);
		switch (v.getId()) {
		case R.id.cs_send:
			activity.emotionPager.setVisibility(View.GONE);
			String content = activity.inputEdit.getText().toString();
			// The box is cleared before the length check. An empty send therefore leaves it empty
			// and only shows the hint toast.
			activity.inputEdit.setText("");
			if (content.length() == 0) {
				Toast.makeText(activity, "请输入要发送的内容", Toast.LENGTH_LONG).show();
			} else {
				activity.sendText(content);
			}
			// The plus panel closes after every send, whether or not text was sent.
			plus.setVisibility(View.GONE);
			break;
		case R.id.im_talk_iv_add_more:
			activity.emotionPager.setVisibility(View.GONE);
			// Opening or closing the panel also hides the keyboard, so the two never cover the
			// input together.
			plus.setVisibility(plus.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			BaseActivity.hideSoftInput(activity.inputEdit);
			break;
		default:
			activity.onClick(v);
			break;
		}
	}
}
