/*
 * A dialog button handler with an empty body; pressing the button runs no code of its own.
 */
package com.ez08.hongmajia.view;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final ClassHeader header;

    DialogCancelListener(ClassHeader paramClassHeader) {
        this.header = paramClassHeader;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    }
}
