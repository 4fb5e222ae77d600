/*
 * Drives the refresh and load-more callbacks of AdvanceActivity's list. Refresh requests the list
 * with code 1001 when the network is up, and otherwise calls refreshIfDue. Load-more always ends
 * with onLoadComplete(false), whatever the network state.
 */
package com.ez08.hongmajia.activity;

import com.ez08.hongmajia.net.MessageSender;
import com.ez08.hongmajia.view.LoadCallback;

class AdvanceActionListener implements LoadCallback{
	final AdvanceActivity activity;
	
	AdvanceActionListener(AdvanceActivity activity){
		this.activity = activity;
	}

	@Override
	public void onScrollIdle() {
		
	}

	@Override
	public void onLoadMore() {
		if(!activity.isNetworkAvailable()){
			activity.listView.onLoadComplete(false);
		}
		activity.listView.onLoadComplete(false);
		
	}

	@Override
	public void onRefresh() {
		if(!activity.isNetworkAvailable()){
			activity.listView.refreshIfDue();
		}else{
			// Code 1001 is what responseHandler receives back with the reply.
			MessageSender.requestAdvanceList(activity.responseHandler, 1001);	
		}
		
	}

}
