/*
 * Dialog button callback that starts a direct phone call to a fixed hotline number through the
 * fragment; ACTION_CALL dials without showing the dialer first and needs the CALL_PHONE
 * permission.
 */
package com.ez08.hongmajia.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallHotlineListener implements DialogInterface.OnClickListener {

    final MyKefuFragment kefuFragment;

    CallHotlineListener(MyKefuFragment fragment) {
        this.kefuFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:01000000000"));
        kefuFragment.startActivity(intent);
    }
}
