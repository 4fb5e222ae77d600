/*
 * Scroll listener that records the first visible position and the visible row count on the
 * fragment, then forwards both scroll callbacks unchanged to the fragment's ExListView.
 */
package com.ez08.hongmajia.fragment;

import android.widget.AbsListView;

class OptionalShareScrollListener implements AbsListView.OnScrollListener {
   final OptionalShareFragment fragment;

   OptionalShareScrollListener(OptionalShareFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      this.fragment.firstVisibleItem = firstVisibleItem;
      this.fragment.visibleItemCount = visibleItemCount;
      // The list's own pull and load-more tracking needs the same callbacks.
      this.fragment.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
   }

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
      // Scroll state changes are passed on without being recorded on the fragment.
      this.fragment.listView.onScrollStateChanged(view, scrollState);
   }
}
