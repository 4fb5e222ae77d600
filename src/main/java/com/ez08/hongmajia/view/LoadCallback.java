package com.ez08.hongmajia.view;

/**
 * Callbacks of ExListView: a pull to refresh, the end of the list reached (load more), and the
 * scrolling coming to rest.
 */
public abstract interface LoadCallback {
	public abstract void onRefresh();

	public abstract void onLoadMore();

	public abstract void onScrollIdle();
}
