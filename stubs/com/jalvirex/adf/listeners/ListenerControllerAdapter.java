// Stand-in for the account module's base framework (com.jalvirex.adf): a view's event controller, bound by
// BasicActivity.registerListener.
package com.jalvirex.adf.listeners;

import android.content.Context;
import android.view.View;

import com.jalvirex.adf.core.TaskScheduler;

public class ListenerControllerAdapter {
	private Context context;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/** Binds the controller to view for the event kind flag. */
	public void register(int flag, View view) {
	}

	public TaskScheduler getTaskScheduler() {
		return new TaskScheduler(context);
	}
}
