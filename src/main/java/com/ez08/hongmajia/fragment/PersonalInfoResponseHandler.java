/*
 * Reply handler for PersonalFragment. receive ignores replies when there is no data or the
 * fragment is detached, handles a forced re-login before anything else, and then acts only on code
 * 1002. Network loss and timeout show the same toast and change nothing else.
 */
package com.ez08.hongmajia.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.ez08.hongmajia.activity.LoginActivity;
import com.ez08.hongmajia.user.UserSession;
import com.ez08.support.net.NetResponseHandler2;

/**
 * Handles the avatar update 1002 sent after an upload from the Me tab: the session takes the
 * reply and the new avatar is shown.
 */
class PersonalInfoResponseHandler extends NetResponseHandler2 {
    final PersonalFragment fragment;

    PersonalInfoResponseHandler(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void netConnectLost(int code) {
        Toast.makeText(fragment.getActivity(), "网络异常", Toast.LENGTH_LONG).show();
    }

    @Override
    public void receive(int code, boolean result, Intent data) {
        if (data == null || fragment.getActivity() == null) {
            return;
        }
        String msg = data.getStringExtra("msg");
        if (data.getIntExtra("errcode", 0) == -1 && TextUtils.equals(msg, "请重新登录")) {
            fragment.getActivity().sendBroadcast(new Intent("com.compass.finish"));
            fragment.startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
            return;
        }
        if (code != 1002) {
            return;
        }
        // Only the image id in the reply decides success; errcode and the result flag are not
        // consulted here.
        if (!TextUtils.isEmpty(data.getStringExtra("imageid"))) {
            // The session is updated first because updateHeadIcon receives the avatar url read
            // back from it.
            UserSession.updateUserInfo(data.getExtras());
            fragment.updateHeadIcon(UserSession.getAvatarUrl());
            Toast.makeText(fragment.getActivity(), "设置成功", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fragment.getActivity(), TextUtils.isEmpty(msg) ? "设置失败" : msg,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void timeout(int code) {
        Toast.makeText(fragment.getActivity(), "网络异常", Toast.LENGTH_LONG).show();
    }
}
