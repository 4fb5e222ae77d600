/*
 * Shows SearchStockActivity's progressDialog when run; the dialog must already be created by then.
 */
package com.ez08.hongmajia.activity;

class SearchStockDialogRunnable implements Runnable {
    final SearchStockActivity activity;

    SearchStockDialogRunnable(SearchStockActivity searchstockactivity) {
        this.activity = searchstockactivity;
    }

    @Override
    public void run() {
        activity.progressDialog.show();
    }
}
