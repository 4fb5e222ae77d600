// Stand-in for the account module's base framework (com.jalvirex.adf): runs a task on a background thread.
package com.jalvirex.adf.core;

import android.content.Context;

public class TaskScheduler {
	private final Context context;

	public TaskScheduler(Context context) {
		this.context = context;
	}

	public void start(final CallBack.SchedulerCallBack task) {
		new Thread(() -> task.handler(new MessageAction(context)), "adf-task").start();
	}
}
