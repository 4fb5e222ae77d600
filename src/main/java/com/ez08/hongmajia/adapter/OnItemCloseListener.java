package com.ez08.hongmajia.adapter;

import com.ez08.hongmajia.entity.WebPageEntity;

/**
 * 自选Item关闭事件代理
 * 
 */
public interface OnItemCloseListener {
	/**
	 * 关闭Item
	 * 
	 * @param position 位置
	 * @param stock 股票数据
	 */
	public void onCloseItem(int position, WebPageEntity stock);
}
