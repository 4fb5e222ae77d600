/*
 * Pairs a class id with its follow button so a reply can find that button.
 */
package com.ez08.hongmajia.view;

import android.widget.TextView;

class AttentionHolder {

    String classId;
    TextView button;

    final ClassRoomHeader header;
    AttentionHolder(ClassRoomHeader paramClassRoomHeader) {
        this.header = paramClassRoomHeader;
    }
}
