/*
 * Loads a stats page in LoginActivity's web view once the session has a non-empty tid, with a
 * query from AppUtils.getStatParams. Until then it reposts activity.statRunnable after 5000 ms, so
 * checks repeat as long as tid stays empty.
 */
package com.ez08.hongmajia.activity;

import android.text.TextUtils;

import com.ez08.hongmajia.user.UserSession;
import com.ez08.hongmajia.util.AppUtils;

class LoginStatRunnable implements Runnable {
	final LoginActivity activity;
	
	LoginStatRunnable(LoginActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		if(!TextUtils.isEmpty(UserSession.getTid())){
			activity.webView.loadUrl("http://stats.example/stat/fpb.php?" + AppUtils.getStatParams(activity.getApplicationContext()));
		}else{
			activity.webView.postDelayed(activity.statRunnable, 5000);
		}
	}
}
