/*
 * Holds one AttentionItem for a row of a ClassRoomHeader.
 */
package com.ez08.hongmajia.view;

import com.ez08.hongmajia.model.AttentionItem;

class ClassItemHolder {
    public AttentionItem item;
    final ClassRoomHeader header;

    ClassItemHolder(ClassRoomHeader paramClassRoomHeader) {
        this.header = paramClassRoomHeader;
    }
}
