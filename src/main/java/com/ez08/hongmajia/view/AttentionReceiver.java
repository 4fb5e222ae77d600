/*
 * Keeps the header's follow button in step with attention changes sent by broadcast, but only for
 * the room the header shows.
 */
package com.ez08.hongmajia.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ez08.hongmajia.R;

class AttentionReceiver extends BroadcastReceiver {
    final ClassRoomHeader header;

    AttentionReceiver(ClassRoomHeader paramClassRoomHeader) {
        this.header = paramClassRoomHeader;
    }

    public void onReceive(Context paramContext, Intent paramIntent) {
        // A missing attened extra counts as not attended, so the button then shows the follow
        // state.
        boolean att= paramIntent.getBooleanExtra("attened", false);;
        if (paramIntent.getStringExtra("classid").equals(this.header.roomId)) {
                    // When attended, the button shows the cancel label on gray; otherwise it shows
                    // the follow label on grand_blue.
                    if(att){
                        this.header.gotoButton.setText("取消关注");
                        this.header.gotoButton.setBackgroundResource(R.color.gray);
                    }else{
                        this.header.gotoButton.setText("关注");
                        this.header.gotoButton.setBackgroundResource(R.color.grand_blue);
                    }
        }
    }
}
