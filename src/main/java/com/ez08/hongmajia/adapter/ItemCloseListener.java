/*
 * Passes a tap on a row's close button to the adapter's close listener, with the row position and
 * the entity at that position.
 */
package com.ez08.hongmajia.adapter;

import android.view.View;

/**
 * 自选列表关闭事件
 * 
 */
class ItemCloseListener implements View.OnClickListener {
	/**
	 * 位置
	 */
	final int position;

	/**
	 * 隶属于
	 */
	final SelfStockAdapter owner;

	/**
	 * 构造函数
	 */
	ItemCloseListener(SelfStockAdapter owner, int position) {
		this.position = position;
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The bounds check skips a position that is past the end of a list that has since shrunk.
		if (owner.stocks != null && owner.stocks.size() > position) {
			if (owner.closeListener != null) {
				owner.closeListener.onCloseItem(position,
						owner.stocks.get(position));
			}
		}
	}
}
