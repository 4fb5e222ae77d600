/*
 * On the dialog's button, reads the typed password, encodes it with StringEncoder as UTF-8 and
 * asks to enter the given room with request code 1007. The reply goes to the header's response
 * handler.
 */
package com.ez08.hongmajia.view;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.ez08.hongmajia.net.MessageSender;
import com.ez08.hongmajia.util.StringEncoder;

class PasswordDialogListener implements DialogInterface.OnClickListener {
    final ClassHeader header;
    final EditText input;
    final String roomId;

    PasswordDialogListener(ClassHeader paramClassHeader, EditText paramEditText,
            String paramString) {
        this.header = paramClassHeader;
        this.input = paramEditText;
        this.roomId = paramString;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // An empty field only shows a prompt toast and sends nothing.
        if (TextUtils.isEmpty(this.input.getText().toString())) {
            Toast.makeText(this.header.context, "请输入密码", Toast.LENGTH_LONG).show();
            return;
        }
        String str = StringEncoder.encode(this.input.getText().toString(), "UTF-8");
        MessageSender.enterClassRoom(this.header.responseHandler, 1007, this.roomId, str);
    }
}
