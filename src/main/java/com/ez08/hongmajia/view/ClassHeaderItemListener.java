/*
 * Click handler for one attention item in a ClassHeader: it sends request 1001 through the
 * header's responseHandler with "-" when the item is attended and "+" otherwise, then stores the
 * item's id in the header's clickedClassId.
 */
package com.ez08.hongmajia.view;

import android.view.View;

import com.ez08.hongmajia.model.AttentionItem;
import com.ez08.hongmajia.net.MessageSender;

class ClassHeaderItemListener implements View.OnClickListener {

    final ClassHeader header;
    final AttentionItem item;
    
    ClassHeaderItemListener(ClassHeader header, AttentionItem item) {
        super();
        
        this.header = header;
        this.item = item;
    }
    
    @Override
    public void onClick(View v) {
        MessageSender.sendRequest(header.responseHandler, 1001, item.isAttended() ? "-" : "+", item.getId());
        header.clickedClassId = item.getId();
    }

}
