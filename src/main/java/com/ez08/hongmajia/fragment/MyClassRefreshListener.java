/*
 * Handles the class list's refresh and load-more callbacks; refresh clears the shared static
 * firstLoad flag and, when the network is up, requests the list with code 1001.
 */
package com.ez08.hongmajia.fragment;

import com.ez08.hongmajia.net.MessageSender;
import com.ez08.hongmajia.view.LoadCallback;

class MyClassRefreshListener implements LoadCallback {

	final MyClassFragment myClassFragment;

	MyClassRefreshListener(MyClassFragment fgm) {
		super();

		this.myClassFragment = fgm;
	}

	@Override
	public void onRefresh() {

		MyClassFragment.firstLoad = false;

		if (!myClassFragment.checkNetwork()) {

			myClassFragment.listView.refreshIfDue();

		} else {

			MessageSender.requestMyClassList(myClassFragment.responseHandler,
					1001);
		}

	}

	@Override
	public void onLoadMore() {

		if (!myClassFragment.checkNetwork()) {

			myClassFragment.listView.onLoadComplete(false);
		}
		
		// This call runs with or without network, so load-more always reports no further data.
		myClassFragment.listView.onLoadComplete(false);
	}

	@Override
	public void onScrollIdle() {
	}

}
