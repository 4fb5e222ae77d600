package com.ez08.hongmajia.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.ez08.hongmajia.CompassApp;
import com.ez08.support.net.NetResponseHandler2;

/**
 * Handles the password-change response and the re-login redirect.
 */
class ResetPassNetHandler extends NetResponseHandler2 {
    final ResetPassActivity activity;

    ResetPassNetHandler(ResetPassActivity resetpassactivity) {
        this.activity = resetpassactivity;
    }

    @Override
    public void netConnectLost(int i) {
        activity.dismissProgress();
        Toast.makeText(activity.getApplicationContext(), "网络异常", Toast.LENGTH_LONG).show();
    }

    /**
     * errcode defaults to 0 when absent, also for a reply without data.
     */
    @Override
    public void receive(int i, boolean flag, Intent intent) {
        int j = intent == null ? 0 : intent.getIntExtra("errcode", 0);
        String s = intent == null ? null : intent.getStringExtra("msg");

        // A re-login message sets the shared flag, so an earlier error does not hide it. Later
        // re-login messages then return here without redirecting again until the next login
        // clears it.
        if (j != 0 && !TextUtils.isEmpty(s)) {
            // a repeated re-login request is ignored once one has been handled
            if (CompassApp.reloginNotified &&
                    TextUtils.equals(s, "请重新登录"))
                return;
            if (TextUtils.equals(s, "请重新登录"))
                CompassApp.reloginNotified = true;
            // The re-login text itself is never toasted; other server messages are.
            if (!TextUtils.equals(s, "请重新登录"))
                Toast.makeText(activity, s, Toast.LENGTH_LONG).show();
        }
        // The redirect finishes this activity without dismissing the progress dialog.
        if (j == -1 &&
                TextUtils.equals(s, "请重新登录")) {
            Intent intent1 = new Intent();
            intent1.setAction("com.compass.finish");
            activity.sendBroadcast(intent1);
            Intent intent2 = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent2);
            activity.finish();
        } else {
            // Example: errcode 5 with message "x" toasts "x", then the success or failure toast
            // follows from flag.
            activity.dismissProgress();
            if (flag) {
                Toast.makeText(activity.getApplicationContext(), "密码修改成功", Toast.LENGTH_LONG).show();
                activity.finish();
            } else {
                Toast.makeText(activity.getApplicationContext(), "密码修改失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void timeout(int i) {
        activity.dismissProgress();
        Toast.makeText(activity.getApplicationContext(), "网络异常", Toast.LENGTH_LONG).show();
    }
}
