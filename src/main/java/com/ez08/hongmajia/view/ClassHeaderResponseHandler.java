/*
 * Handles server replies for a ClassHeader. A re-login reply sends the app to the login screen.
 * Request 1001 flips the attention flag of the header's current group. Request 1007 opens the
 * class room or shows why entry failed. It reads and changes the header's context and
 * currentGroup, and clears the MyClassFragment.joiningRoom flag that the header click listener
 * sets.
 */
package com.ez08.hongmajia.view;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.ez08.hongmajia.activity.ClassRoomActivity;
import com.ez08.hongmajia.activity.LoginActivity;
import com.ez08.hongmajia.fragment.MyClassFragment;
import com.ez08.support.net.NetResponseHandler2;

class ClassHeaderResponseHandler extends NetResponseHandler2 {
    final ClassHeader header;

    ClassHeaderResponseHandler(ClassHeader paramClassHeader) {
        this.header = paramClassHeader;
    }

    public void receive(int paramInt, boolean paramBoolean, Intent paramIntent) {
        int model = paramIntent.getIntExtra("errcode", 0);
        String checkText = paramIntent.getStringExtra("msg");
        // An errcode of -1 with the re-login message broadcasts com.compass.finish and then opens
        // LoginActivity; no request code is handled in that case.
        if ((model == -1) && (TextUtils.equals(checkText, "请重新登录"))) {
            Intent intent = new Intent();
            intent.setAction("com.compass.finish");
            this.header.context.sendBroadcast(intent);

            intent = new Intent(this.header.context, LoginActivity.class);
            this.header.context.startActivity(intent);
            return;
        }
        switch (paramInt) {
        default:
            return;
        case 1001:
            if (paramBoolean) {
                // On success, only the first item of the current group is flipped, and then
                // bindGroup redraws the header from the changed group.
                this.header.currentGroup.getItems().get(0).setAttended(
                        !this.header.currentGroup.getItems().get(0).isAttended());
                this.header.bindGroup(this.header.currentGroup);
                return;
            }
            Toast.makeText(this.header.context, "修改失败!", Toast.LENGTH_LONG).show();
            return;
        case 1007:
            // Cleared before any result check, so it is false after every 1007 reply.
            MyClassFragment.joiningRoom = false;
            if (paramIntent == null)
                return;
            boolean result = paramIntent.getBooleanExtra("result", false);
            // A refused entry shows the server's tips text and opens nothing.
            if (!result) {
                String str = paramIntent.getStringExtra("tips");
                Toast.makeText(this.header.context, str, Toast.LENGTH_LONG).show();
                return;
            }
            // Passes the current group's room id and name to the room screen.
            Intent ite = new Intent(this.header.context, ClassRoomActivity.class);
            ite.putExtra("roomid", this.header.currentGroup.getRoomId());
            ite.putExtra("roomname", this.header.currentGroup.getName());
            this.header.context.startActivity(ite);
        }
    }

}
