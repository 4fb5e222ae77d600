/*
 * Runs registration in two network steps for RegistActivity. The reply to request 104 sets
 * checkedName, and the trimmed form fields plus selectedSex are then sent as a registration
 * request under code 103 through registerHandler. The reply to 103 closes the progress dialog. It
 * then either stores the login data and moves on to SetImgActivity, or shows the server's message.
 */
package com.ez08.hongmajia.activity;

import android.content.Intent;
import android.widget.Toast;

import com.ez08.hongmajia.user.LoginResponseUtil;
import com.ez08.hongmajia.net.MessageSender;
import com.ez08.support.net.NetResponseHandler2;

class RegistNetHandler extends NetResponseHandler2 {
    final RegistActivity activity;

    RegistNetHandler(RegistActivity registactivity) {
        this.activity = registactivity;
    }

    @Override
    public void receive(int i, boolean succeed, Intent intent) {
        // 判断请求类型
        switch (i) {
            case 103:
                int errcode;
                // The dialog is closed before any check, so empty, failed and successful replies
                // all close it.
                activity.dismissProgress();// 取消进度条
                // 判断返回的intent是否为空
                if (intent == null) {
                    Toast.makeText(activity.getApplicationContext(), "数据异常!", Toast.LENGTH_LONG).show();
                    return;
                }
                errcode = intent.getIntExtra("errcode", 0);
                // Success needs both succeed and an errcode other than -1; a missing errcode
                // counts as 0.
                if (succeed && errcode != -1) {
                    // 数据解析 储存
                    LoginResponseUtil.saveLoginInfo(intent);
                    // On success SetImgActivity starts, the FINISH_LOGIN broadcast goes out, and
                    // this activity finishes last.
                    Intent intent1 = new Intent(activity, SetImgActivity.class);
                    activity.startActivity(intent1);
                    Intent intent2 = new Intent("android.intent.action.FINISH_LOGIN");
                    activity.sendBroadcast(intent2);
                    Toast.makeText(activity.getApplicationContext(), "注册成功", Toast.LENGTH_LONG).show();
                    activity.finish();
                    return;
                } else {
                    String s = intent.getStringExtra("msg");
                    Toast.makeText(activity.getApplicationContext(), s, Toast.LENGTH_LONG).show();
                    return;
                }
            case 104:
                if (intent != null) {
                    activity.checkedName = intent.getStringExtra("name");
                } else {
                    // Without reply data, checkedName becomes "000" and the registration request
                    // is still sent.
                    activity.checkedName = "000";
                }
                String account = activity.nameEdit.getText().toString().trim();
                String password = activity.passwordEdit.getText().toString().trim();
                String email = activity.emailEdit.getText().toString().trim();

                // Sends checkedName, the trimmed password, selectedSex and the trimmed account and
                // email; every other slot is null.
                MessageSender.register(activity.registerHandler, 103, activity.checkedName,
                        password, null,
                        activity.selectedSex, account, email, null, null, null);
                break;
        }
    }
}
