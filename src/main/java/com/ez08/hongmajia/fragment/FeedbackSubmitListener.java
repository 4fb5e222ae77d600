/*
 * Submit button of the feedback dialog: it checks the text in the EditText and sends it through
 * MessageSender together with the fragment's kefuId.
 */
package com.ez08.hongmajia.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.ez08.hongmajia.net.MessageSender;

class FeedbackSubmitListener implements DialogInterface.OnClickListener {

    final EditText feedbackInput;
    final MyKefuFragment kefuFragment;

    FeedbackSubmitListener(MyKefuFragment fragment, EditText text) {
        this.kefuFragment = fragment;
        feedbackInput = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Empty input only shows a prompt toast and sends nothing.
        if (TextUtils.isEmpty(this.feedbackInput.getText().toString())) {
            Toast.makeText(kefuFragment.getActivity(), "请输入您的解决建议", Toast.LENGTH_LONG).show();
        } else if (kefuFragment.checkLogin()) {
            // The feedback is sent only when checkLogin passes, under request code 101 with the
            // fixed value 200, and the text is read again from the field at send time.
            MessageSender.sendFeedback(kefuFragment.responseHandler, 101, kefuFragment.kefuId, 200, feedbackInput.getText().toString());
        }
    }
}
