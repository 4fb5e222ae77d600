/*
 * Handler bound to PersonalFragment that starts msg.obj as an activity, so a caller can delay a
 * start with sendMessageDelayed. msg.obj must be an Intent or the cast fails.
 */
package com.ez08.hongmajia.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Starts the Intent carried in the message, so a start can be delayed.
 */
class StartActivityHandler extends Handler {
    final PersonalFragment fragment;

    StartActivityHandler(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.startActivity((Intent) msg.obj);
    }
}
