/*
 * Dialog button callback that places a direct call to the number in the fragment's servicePhone
 * field, read at click time so any later change to that field is used.
 */
package com.ez08.hongmajia.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallServiceListener implements  DialogInterface.OnClickListener {

    final MyKefuFragment kefuFragment;

    CallServiceListener(MyKefuFragment fragment) {
        this.kefuFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + this.kefuFragment.servicePhone));
        this.kefuFragment.startActivity(intent);
    }
}
