// Stand-in for the account module's base framework (com.jalvirex.adf): an Activity with set-up hooks,
// listener binding and background tasks.
package com.jalvirex.adf.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.TaskScheduler;
import com.jalvirex.adf.listeners.ListenerControllerAdapter;

public class BasicActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViews();
		initViews();
		initData();
		setListeners();
	}

	protected void findViews() {
	}

	protected void initViews() {
	}

	protected void initData() {
	}

	protected void setListeners() {
	}

	public void registerListener(int flag, View view, ListenerControllerAdapter controller) {
		controller.setContext(this);
		controller.register(flag, view);
	}

	public void startTask(CallBack.SchedulerCallBack task) {
		new TaskScheduler(this).start(task);
	}
}
