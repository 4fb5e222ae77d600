package com.ez08.hongmajia.adapter;

/**
 * Receives the source and destination positions passed to notifyItemMoved.
 */
public interface OnItemMoveListener {
    /**
     * 响应移动
     *
     * @param scrPosition 开始位置
     * @param destPosition 结束位置
     */
    void onItemMove(int scrPosition, int destPosition);
}
