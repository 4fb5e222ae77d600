/*
 * Handles server replies for a ClassRoomHeader. A re-login reply opens LoginActivity. Otherwise
 * any msg is shown as a toast. A successful 1001 reply flips the attention flag of the item whose
 * id matches header.clickedClassId and updates each follow button with that id. Other request
 * codes get only the toast.
 */
package com.ez08.hongmajia.view;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.activity.LoginActivity;
import com.ez08.hongmajia.model.AttentionItem;
import com.ez08.support.net.NetResponseHandler2;

class ClassRoomResponseHandler extends NetResponseHandler2 {
    final ClassRoomHeader header;

    ClassRoomResponseHandler(ClassRoomHeader paramClassRoomHeader) {
        this.header = paramClassRoomHeader;
    }

    public void receive(int paramInt, boolean paramBoolean, Intent paramIntent) {
        int model = paramIntent.getIntExtra("errcode", 0);
        String checkText = paramIntent.getStringExtra("msg");
        if ((model == -1) && (TextUtils.equals(checkText, "请重新登录"))) {
            Intent intent = new Intent();
            intent.setAction("com.compass.finish");
            this.header.context.sendBroadcast(intent);

            intent = new Intent(this.header.context, LoginActivity.class);
            this.header.context.startActivity(intent);
            return;
        }

        // Every non-empty msg other than the re-login case is shown before the request code is
        // checked.
        if (!TextUtils.isEmpty(checkText))
            Toast.makeText(this.header.context, checkText, Toast.LENGTH_LONG).show();
        // Stays false if no item matches clickedClassId, so matching buttons then show the follow
        // state.
        boolean attend = false;
        switch (paramInt) {
        default:
            return;
        case 1001:
            if (paramBoolean) {
                // Each item with the clicked id is flipped, and attend keeps the new state of the
                // last match.
                for (int i = 0; i < this.header.items.size(); i++) {
                    if (header.items.get(i).getId().equals(header.clickedClassId)) {
                        AttentionItem item=header.items.get(i);
                        item.setAttended(!item.isAttended());
                        attend=item.isAttended();
                    }
                }
                // Several holders may share one class id; each of them is set to match the new
                // state.
                for (int i = 0; i < this.header.buttonHolders.size(); i++) {
                    if (header.buttonHolders.get(i).classId.equals(header.clickedClassId)) {
                        if (attend) {
                            header.buttonHolders.get(i).button.setText("取消关注");
                            header.buttonHolders.get(i).button
                                    .setBackgroundResource(com.ez08.hongmajia.R.color.gray);
                        }
                        else {
                            header.buttonHolders.get(i).button.setText("关注");
                            header.buttonHolders.get(i).button
                                    .setBackgroundResource(com.ez08.hongmajia.R.color.grand_blue);
                        }
                    }
                }
                break;
            }
            // A failed 1001 reply shows this toast after any server msg toast.
            Toast.makeText(this.header.context, "修改失败!", Toast.LENGTH_LONG).show();
            return;
        }
    }

}
