/*
 * Network reply handler for WebActivity. Any reply with errcode -1 and exactly the re-login
 * message broadcasts the "com.compass.finish" action and opens LoginActivity, whatever its request
 * id. Otherwise only request id 1000 is handled: it sets isAttention from the returned list and
 * updates the attention text and icon.
 */
package com.ez08.hongmajia.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.ez08.hongmajia.R;
import com.ez08.support.net.NetResponseHandler2;

class WebResponseHandler extends NetResponseHandler2 {
    final WebActivity activity;

    WebResponseHandler(WebActivity activity){
        this.activity=activity;
    }
    @Override
    public void receive(int responseId, boolean successful, Intent data) {


        // errcode defaults to 0, so a reply without it never takes the re-login path.
        int errcode = data.getIntExtra("errcode", 0);
        String msg = data.getStringExtra("msg");

        if (errcode==-1&&TextUtils.equals(msg, "请重新登录")) {
            Intent intent = new Intent();
            intent.setAction("com.compass.finish");
            activity.context.sendBroadcast(intent);
            Intent loginIntent = new Intent(activity.context, LoginActivity.class);
            activity.startActivity(loginIntent);
        } else {

            switch (responseId) {
                case 1000:
                    // A failed 1000 reply toasts msg and leaves isAttention and the labels
                    // unchanged.
                    if (!successful) {
                        Toast.makeText(activity.context, msg, Toast.LENGTH_LONG).show();
                        break;
                    }
                    String list = data.getStringExtra("list");
                    // This is a substring test: stockCode "600000" against list "600000,000001"
                    // sets isAttention to true.
                    if (!TextUtils.isEmpty(list) && list.contains(activity.stockCode))
                        activity.isAttention = true;
                    else
                        activity.isAttention = false;

                    if (activity.isAttention) {
                        activity.attentionText.setText("删除自选股");
                        activity.attentionIcon.setBackgroundResource(R.drawable.zi_delete);
                    } else {
                        activity.attentionText.setText("添加自选股");
                        activity.attentionIcon.setBackgroundResource(R.drawable.zi_add);
                    }

                    // Shown for every successful 1000 reply.
                    Toast.makeText(activity.context, "修改成功", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    /**
     * No progress dialog is dismissed here; connection loss and timeout only show a toast.
     */
    @Override
    public void netConnectLost(int responseId) {
        Toast.makeText(activity.context, "网络异常", Toast.LENGTH_LONG).show();
    }

    @Override
    public void timeout(int responseId) {
        Toast.makeText(activity.context, "网络异常", Toast.LENGTH_LONG).show();
    }
}
