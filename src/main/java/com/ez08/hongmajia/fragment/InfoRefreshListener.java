/*
 * Answers the news list's refresh and load-more callbacks: without a network it calls the list's
 * own completion methods, otherwise it requests the first page with code 1000 or the entries after
 * the last item's id with code 1001, each with 10 as the count, and InfoResponseHandler handles
 * the reply.
 */
package com.ez08.hongmajia.fragment;

import com.ez08.hongmajia.model.InfoItem;
import com.ez08.hongmajia.net.MessageSender;
import com.ez08.hongmajia.view.LoadCallback;

class InfoRefreshListener implements LoadCallback {

	final InfoFragment infoFragment;

	InfoRefreshListener(InfoFragment infoFragment) {
		this.infoFragment = infoFragment;
	}

	@Override
	public void onRefresh() {

		if(!this.infoFragment.checkNetwork()) {
			
			this.infoFragment.listView.refreshIfDue();
		}
		else {
			
			MessageSender.requestInfoList(this.infoFragment.responseHandler, 1000, null, 10);
		}
	}

	@Override
	public void onLoadMore() {

		if(!this.infoFragment.checkNetwork()) {

			this.infoFragment.listView.onLoadComplete(false);
		}
		else {
			
			// Fewer than 10 loaded items means even the first page was short, so load-more
			// finishes at once with no request.
			if(this.infoFragment.items.size()<10){
				
				this.infoFragment.listView.onLoadComplete(false);
			}
			else{
				
				InfoItem item = this.infoFragment.items.get(this.infoFragment.items.size()-1);
				
				MessageSender.requestInfoList(this.infoFragment.responseHandler, 1001, item.getId(), 10);
			}
		}
	}

	@Override
	public void onScrollIdle() {
	}
}
