/*
 * Receives the already-shortened text when a PersonalActivity input goes past its length limit. It
 * writes the text back into the MyDelEditetext with setTextKeepState, which keeps the cursor and
 * selection, and then shows a length-limit toast.
 */
package com.ez08.hongmajia.activity;

import android.widget.Toast;

import com.ez08.hongmajia.util.TextTruncationListener;
import com.ez08.hongmajia.view.MyDelEditetext;

class PersonalLengthCallback implements TextTruncationListener {
    final PersonalActivity activity;
    final MyDelEditetext editText;

    PersonalLengthCallback(PersonalActivity personalactivity, MyDelEditetext mydeleditetext) {
        this.activity = personalactivity;
        this.editText = mydeleditetext;
    }

    @Override
    public void onTextTruncated(String s) {
        editText.setTextKeepState(s);
        Toast.makeText(activity.getApplicationContext(), "长度达到上限", Toast.LENGTH_LONG).show();
    }
}
