/*
 * Load callbacks for the favorites list. A load-more request is closed at once with
 * onLoadComplete(false), while a pull-to-refresh re-requests the stock list when a network is
 * available.
 */
package com.ez08.hongmajia.fragment;

import com.ez08.hongmajia.net.MessageSender;
import com.ez08.hongmajia.view.LoadCallback;

class OptionalShareRefreshListener implements LoadCallback {
   final OptionalShareFragment fragment;

   OptionalShareRefreshListener(OptionalShareFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onScrollIdle() {
   }

   @Override
   public void onLoadMore() {
      if(!this.fragment.isNetworkAvailable()) {
         this.fragment.listView.onLoadComplete(false);
      }

      this.fragment.listView.onLoadComplete(false);
   }

   @Override
   public void onRefresh() {
      // With no network, isNetworkAvailable has already shown a toast, and the list's refreshIfDue
      // is called instead of sending a request.
      if(!this.fragment.isNetworkAvailable()) {
         this.fragment.listView.refreshIfDue();
      } else {
         MessageSender.requestStockList(this.fragment.stockDataHandler, 1000);
      }
   }
}
