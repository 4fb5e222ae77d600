/*
 * Runs the fetch and redraw of RefreshStockTask once, with the follow-up scheduling switched off.
 */
package com.ez08.hongmajia.fragment;

/**
 * A one-off quote refresh when the user lifts a finger from the list; the timed refresh keeps its
 * own schedule.
 */
class TouchRefreshTask extends RefreshStockTask {

    TouchRefreshTask(OptionalShareFragment fragment) {
        super(fragment);
    }

    @Override
    void scheduleNext() {
    }
}
