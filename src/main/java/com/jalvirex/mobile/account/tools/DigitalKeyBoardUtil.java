/*
 * Drives a digit pad shown in its own window. Digit and delete keys edit a buffer capped at
 * maxLength, and after each key the whole buffer is sent to the page as keyboardInput(name, text)
 * through SoftKeyBoardPlugin's web view. The done key removes the pad window when
 * SoftKeyBoardPlugin marks it as added. init() must be called once the layout contains the keys,
 * or no key responds.
 */
package com.jalvirex.mobile.account.tools;

import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.ez08.hongmajia.R;
import com.jalvirex.mobile.account.phonegap.plugins.SoftKeyBoardPlugin;

import org.json.JSONObject;

/**
 * 数字键盘：按键改写页面输入框 SoftKeyBoardPlugin.eleName 的内容（最多 maxLength 位），
 * 每次改动以 keyboardInput('输入框','内容') 送回页面；“完成”收起键盘
 */
public class DigitalKeyBoardUtil implements View.OnClickListener {

	/**
	 * A key's index here is the digit it types, so DIGITS[7] types 7.
	 */
	private static final int[] DIGITS = { R.id.btn_digital_0, R.id.btn_digital_1, R.id.btn_digital_2,
			R.id.btn_digital_3, R.id.btn_digital_4, R.id.btn_digital_5, R.id.btn_digital_6, R.id.btn_digital_7,
			R.id.btn_digital_8, R.id.btn_digital_9 };

	private final WindowManager windowManager;
	private final LinearLayout layout;
	private final int maxLength;
	private final StringBuilder text = new StringBuilder();

	/**
	 * oldPwd seeds the buffer and is cut to maxLength; for example, "123456" with maxLength 4
	 * starts as "1234".
	 */
	public DigitalKeyBoardUtil(WindowManager windowManager, LinearLayout layout, int maxLength, String oldPwd) {
		this.windowManager = windowManager;
		this.layout = layout;
		this.maxLength = maxLength;
		if (oldPwd != null)
			text.append(oldPwd.length() > maxLength ? oldPwd.substring(0, maxLength) : oldPwd);
	}

	public void init() {
		for (int id : DIGITS)
			layout.findViewById(id).setOnClickListener(this);
		layout.findViewById(R.id.ibtn_digital_del).setOnClickListener(this);
		layout.findViewById(R.id.ibtn_digital_done).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ibtn_digital_done) {
			// The shared flag keeps a second press from calling removeView on a window that is
			// already gone, and it lets the plugin know the pad is closed.
			if (SoftKeyBoardPlugin.isViewAdded) {
				windowManager.removeView(layout);
				SoftKeyBoardPlugin.isViewAdded = false;
			}
			return;
		}
		if (id == R.id.ibtn_digital_del) {
			// Delete on an empty buffer changes nothing, but the text is still sent below.
			if (text.length() > 0)
				text.deleteCharAt(text.length() - 1);
		} else if (text.length() < maxLength) {
			for (int d = 0; d < DIGITS.length; d++)
				if (DIGITS[d] == id)
					text.append(d);
		}
		// JSONObject.quote wraps each value in double quotes and escapes quotes and backslashes,
		// which gives valid JavaScript string literals.
		if (SoftKeyBoardPlugin.sWebview != null)
			SoftKeyBoardPlugin.sWebview.sendJavascript("keyboardInput(" + JSONObject.quote(SoftKeyBoardPlugin.eleName)
					+ "," + JSONObject.quote(text.toString()) + ")");
	}
}
