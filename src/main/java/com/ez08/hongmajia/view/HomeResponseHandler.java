/*
 * Handles server replies for a HomeHeader. Any non-empty msg except the re-login message becomes a
 * toast. When errcode is -1 with the re-login message, it broadcasts com.compass.finish, opens
 * LoginActivity and finishes the header's activity. CompassApp.messageShown makes later re-login
 * replies return early. A 1007 reply opens the class room for header.roomId or shows the server's
 * tips.
 */
package com.ez08.hongmajia.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.ez08.hongmajia.CompassApp;
import com.ez08.hongmajia.activity.ClassRoomActivity;
import com.ez08.hongmajia.activity.LoginActivity;
import com.ez08.support.net.NetResponseHandler2;

class HomeResponseHandler extends NetResponseHandler2 {
    final HomeHeader header;

    HomeResponseHandler(HomeHeader paramHomeHeader) {
        this.header = paramHomeHeader;
    }

    public void receive(int paramInt, boolean paramBoolean, Intent paramIntent) {
        int model = paramIntent.getIntExtra("errcode", 0);
        String checkText = paramIntent.getStringExtra("msg");
        if (!TextUtils.isEmpty(checkText)) {
            // the re-login prompt is only handled once
            if ((CompassApp.messageShown) && (TextUtils.equals(checkText, "请重新登录")))
                return;
            // Only the re-login reply sets the flag, so an earlier toast does not hide it; the next
            // login clears it.
            if (TextUtils.equals(checkText, "请重新登录"))
                CompassApp.messageShown = true;
            if (!TextUtils.equals(checkText, "请重新登录")) {
                Toast.makeText(this.header.context, checkText, Toast.LENGTH_LONG)
                        .show();
            }
        }

        // Reached only on the first re-login reply; with any other errcode the reply falls through
        // to the request code switch.
        if ((model == -1) && (TextUtils.equals(checkText, "请重新登录"))) {
            Intent intent = new Intent();
            intent.setAction("com.compass.finish");
            this.header.context.sendBroadcast(intent);

            intent = new Intent(this.header.context, LoginActivity.class);
            // The cast that follows needs the header's context to be an Activity.
            this.header.context.startActivity(intent);
            ((Activity) this.header.context).finish();
        } else {
            switch (paramInt) {
            case 1007:
                // Cleared before any result check, so it is false after every 1007 reply.
                this.header.loaded = false;
                if (paramIntent == null)
                    return;
                boolean result = paramIntent.getBooleanExtra("result", false);
                if (!result) {
                    String str = paramIntent.getStringExtra("tips");
                    Toast.makeText(this.header.context, str, Toast.LENGTH_LONG).show();
                    break;
                }
                Intent ite = new Intent(this.header.context,
                        ClassRoomActivity.class);
                // Only the room id is passed to the room screen, without a room name.
                ite.putExtra("roomid", this.header.roomId);
                this.header.context.startActivity(ite);
                break;
            default:
                break;
            }
        }
    }
}
