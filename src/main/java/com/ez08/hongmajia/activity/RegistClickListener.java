/*
 * Click listener holding a RegistActivity; its onClick does nothing for any view.
 */
package com.ez08.hongmajia.activity;

import android.view.View;

class RegistClickListener implements View.OnClickListener {
    final RegistActivity activity;

    RegistClickListener(RegistActivity registactivity) {
        this.activity = registactivity;
    }

    @Override
    public void onClick(View view) {

    }
}
