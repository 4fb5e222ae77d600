/*
 * Handles a choice in the sex list. It closes sexDialog when one exists, shows the chosen option
 * text and stores the row index in selectedSex, the index RegistSexAdapter checks.
 */
package com.ez08.hongmajia.activity;

import android.view.View;
import android.widget.AdapterView;

class RegistItemClickListener implements AdapterView.OnItemClickListener {
    final RegistActivity activity;

    RegistItemClickListener(RegistActivity registactivity) {
        this.activity = registactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        if (activity.sexDialog != null) {
            activity.sexDialog.dismiss();
        }
        activity.sexText.setText(activity.sexOptions[i]);
        activity.selectedSex = i;
    }
}
