/*
 * Broadcast receiver bound to one PersonalFragment. It reads headIcon and displayOptions from that
 * fragment on every broadcast and ignores the intent's contents, using only UserSession's current
 * avatar URL.
 */
package com.ez08.hongmajia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ez08.hongmajia.user.UserSession;

/**
 * On "headchange", reloads the session avatar into the fragment's headIcon with the fragment's
 * display options. An empty URL leaves the current image in place.
 */
public class HeadBroadCast extends BroadcastReceiver {
   final PersonalFragment fragment;

   public HeadBroadCast(PersonalFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      // Universal Image Loader fetches the URL in the background and sets the result on headIcon.
      if(!TextUtils.isEmpty(UserSession.getAvatarUrl())) {
         ImageLoader.getInstance().displayImage(UserSession.getAvatarUrl(), this.fragment.headIcon, this.fragment.displayOptions);
      }

   }
}
