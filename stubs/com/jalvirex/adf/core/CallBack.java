// Stand-in for the account module's base framework (com.jalvirex.adf): the callbacks of a background task
// (SchedulerCallBack, run off the UI thread) and of its answer (MessageCallBack, run on the UI thread).
package com.jalvirex.adf.core;

import android.content.Context;
import android.os.Bundle;

public interface CallBack {
	interface SchedulerCallBack {
		void handler(MessageAction action);
	}

	interface MessageCallBack {
		void handler(Context context, int action, Bundle bundle);
	}
}
