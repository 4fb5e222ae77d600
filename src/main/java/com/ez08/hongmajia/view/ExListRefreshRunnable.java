/*
 * Ends an ExListView refresh by calling completeRefresh when run.
 */
package com.ez08.hongmajia.view;

class ExListRefreshRunnable implements Runnable {
	final ExListView list;

	ExListRefreshRunnable(ExListView paramExListView) {
		this.list = paramExListView;
	}

	public void run() {
		this.list.completeRefresh();
	}
}
