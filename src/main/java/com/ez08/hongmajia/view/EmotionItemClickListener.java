/*
 * Turns a tap in an emotion grid into an insertEmotion call that gets a position counted across
 * pages, plus the drawable id or -1 for the delete key.
 */
package com.ez08.hongmajia.view;

import android.view.View;
import android.widget.AdapterView;

class EmotionItemClickListener implements AdapterView.OnItemClickListener {
    final EmotionGridView grid;

    EmotionItemClickListener(EmotionGridView grid) {
        this.grid = grid;
    }

    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        int emotionId = 0;

        // the last cell (23) is the delete key, marked by -1
        if (paramInt == 23) {
            emotionId = -1;
        } else {
            // Taps on empty cells past the page's list do nothing.
            if (paramInt >= grid.emotionList.size())
                return;

            emotionId = grid.emotionList.get(paramInt).get("emotion");
        }
        System.out.println("///position:" + emotionId);
        // An id of 0 is not inserted. The position is pageIndex * 23 plus the cell, so page 1,
        // cell 4 gives 27.
        if (emotionId != 0)
            grid.insertEmotion(grid.pageIndex * 23 + paramInt, emotionId);
    }
}
