// Stand-in for the account module's base framework (com.jalvirex.adf): hands a background task's answer to the UI thread.
package com.jalvirex.adf.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class MessageAction {
	private final Context context;

	public MessageAction(Context context) {
		this.context = context;
	}

	public void transferAction(final int action, final Bundle bundle, final CallBack.MessageCallBack callBack) {
		new Handler(Looper.getMainLooper()).post(() -> callBack.handler(context, action, bundle));
	}
}
