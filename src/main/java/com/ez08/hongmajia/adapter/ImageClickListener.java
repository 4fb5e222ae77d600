/*
 * Opens the picture viewer for a tapped chat picture, passing all picture URLs from the adapter's
 * cursor and the index of the tapped one.
 */
package com.ez08.hongmajia.adapter;

import android.content.Intent;
import android.view.View;

import com.ez08.hongmajia.activity.ImgScanActivity;

class ImageClickListener implements View.OnClickListener {
    final String imageUrl;
    final ChatCursorAdapter owner;

    ImageClickListener(ChatCursorAdapter owner,String imageUrl) {
        this.imageUrl=imageUrl;
        this.owner = owner;

    }

    @Override
    public void onClick(View v) {
        owner.collectImageUrls();
        // indexOf gives the first match, or -1 if the URL is no longer in the cursor.
        final int targetid = ChatCursorAdapter.imageUrls.indexOf(imageUrl);
        final Intent intent = new Intent(owner.context, ImgScanActivity.class);
        String[] imageids = ChatCursorAdapter.imageUrls.toArray(new String[]{});
        intent.putExtra("imageId", imageids);
        intent.putExtra("targetid",targetid);
        owner.context.startActivity(intent);
    }

}
