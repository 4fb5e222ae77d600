/*
 * Receiver that keeps PersonalFragment's name label in step with the session; each delivery reads
 * UserSession.getName() and ignores the intent's extras.
 */
package com.ez08.hongmajia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ez08.hongmajia.user.UserSession;

/**
 * On "namechange", writes the session name to nameText. An empty name is shown as is, not replaced
 * with "无" as in onCreateView.
 */
public class NameBroadCast extends BroadcastReceiver {
   final PersonalFragment fragment;

   public NameBroadCast(PersonalFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      // A receiver registered through a context runs onReceive on the main thread by default, so
      // the text can be set directly.
      this.fragment.nameText.setText(UserSession.getName());
   }
}
