// Stand-in for the account module's base framework (com.jalvirex.adf): the wait dialog (one for the app, so
// any DialogFrame closes it) and an alert; callable from any thread.
package com.jalvirex.adf.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public class DialogFrame {
	private static ProgressDialog waiting;
	private static final Handler ui = new Handler(Looper.getMainLooper());
	private final Context context;

	public DialogFrame(Context context) {
		this.context = context;
	}

	public void waitDialog(final String title, final String message, final boolean cancelable) {
		onUi(() -> {
			if (waiting != null && waiting.isShowing())
				waiting.dismiss();
			waiting = ProgressDialog.show(context, title, message, true, cancelable);
		});
	}

	public void unWaitDialog() {
		onUi(() -> {
			if (waiting != null && waiting.isShowing())
				waiting.dismiss();
			waiting = null;
		});
	}

	public void alert(final String title, final String message, final DialogInterface.OnClickListener ok) {
		onUi(() -> new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, ok).show());
	}

	private static void onUi(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper())
			r.run();
		else
			ui.post(r);
	}
}
