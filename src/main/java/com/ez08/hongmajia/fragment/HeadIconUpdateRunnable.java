/*
 * Runnable that updates the Me tab's head icon through the fragment's shared image loader and
 * display options. It reads the fragment's fields when it runs, not when it is built.
 */
package com.ez08.hongmajia.fragment;

import android.text.TextUtils;
import android.widget.Toast;

/**
 * Loads the given url into headIcon, or, when no uploaded avatar is kept, shows it as an error
 * text.
 */
class HeadIconUpdateRunnable implements Runnable {
    final PersonalFragment fragment;
    final String url;

    HeadIconUpdateRunnable(PersonalFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void run() {
        // avatarUrl is read at run time, so a change made after this was posted still decides
        // which branch runs.
        if (TextUtils.isEmpty(fragment.avatarUrl)) {
            Toast.makeText(fragment.headIcon.getContext(), url, Toast.LENGTH_LONG).show();
        } else {
            fragment.imageLoader.displayImage(url, fragment.headIcon, fragment.displayOptions);
        }
    }
}
