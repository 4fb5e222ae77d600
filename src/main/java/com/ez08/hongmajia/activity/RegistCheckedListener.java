/*
 * Links RegistActivity's submit control to a checkbox. Checking the box gives the control a red
 * background and enables it; unchecking gives it a gray background and disables it.
 */
package com.ez08.hongmajia.activity;

import android.annotation.SuppressLint;
import android.util.Log;
import android.widget.CompoundButton;

import com.ez08.hongmajia.R;

class RegistCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final RegistActivity activity;

    RegistCheckedListener(RegistActivity registactivity) {
        this.activity = registactivity;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked) {
        // Logs the new checked state under the tag "-1" before the control is updated.
        Log.i("-1", (new StringBuilder()).append("").append(isChecked).toString());
        if (isChecked) {
            activity.submitText.setBackgroundResource(R.color.red);
            activity.submitText.setEnabled(true);
        } else {
            activity.submitText.setBackgroundResource(R.color.gray);
            activity.submitText.setEnabled(false);
        }
    }
}
