/*
 * Builds a DragListView of five WebPageEntity rows through SelfStockAdapter and sends raw gestures
 * at it. Each row is a MyLinerLay that scrolls left by hiddenWidth to uncover its delete area, and
 * its collapsed flag says whether it is closed. Taps on rows reach the PositionListener as row
 * indexes. Row scrolling runs in ScrollTask, so setUp makes that task run inline, and the tests
 * advance the main looper to apply its steps. The last test checks only the adapter's move
 * bookkeeping.
 */
package com.ez08.hongmajia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.adapter.OnItemMoveListener;
import com.ez08.hongmajia.adapter.SelfStockAdapter;
import com.ez08.hongmajia.entity.WebPageEntity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The favourite-stock editor's rows: swipe to show delete, reset, taps, a cancelled drag and the move order. */
@RunWith(RobolectricTestRunner.class)
public class SelfStockRowTest {

	private DragListView list;
	private SelfStockAdapter adapter;
	/**
	 * The same list is handed to the adapter, so the last test can read the reordered stocks from
	 * it.
	 */
	private final List<WebPageEntity> stocks = new ArrayList<WebPageEntity>();
	/**
	 * Row indexes reported as taps, in order.
	 */
	private final List<Integer> taps = new ArrayList<Integer>();

	@Before
	public void setUp() {
		// ScrollTask steps in the test thread; its steps reach the row through the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		for (String code : new String[] { "sh600000", "sh600001", "sz000002", "sz000003", "sz000004" }) {
			WebPageEntity stock = new WebPageEntity();
			stock.setCode(code);
			stock.setName("N" + code);
			stocks.add(stock);
		}
		list = new DragListView(activity, null);
		adapter = new SelfStockAdapter(activity, stocks);
		list.setAdapter(adapter);
		list.setOnDropListener(new PositionListener() {
			public void onPositionSelected(int index) {
				taps.add(index);
			}
		});
		activity.setContentView(list);
		// Lays out the rows, so the children and the delete area's width are available to the
		// tests.
		idle(0);
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * getChildAt counts visible children, which matches the row index while the list is not
	 * scrolled.
	 */
	private MyLinerLay row(int i) {
		return (MyLinerLay) list.getChildAt(i);
	}

	/**
	 * The first x is the down event, the last is the up event, and any in between are moves.
	 * Events are 10 ms apart, all at the row's vertical middle.
	 */
	private void gesture(int rowIndex, int... xs) {
		View row = row(rowIndex);
		int y = (row.getTop() + row.getBottom()) / 2;
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < xs.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN
					: i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, xs[i], y, 0));
		}
	}

	@Test
	public void swipeLeftShowsDeleteAndTouchingAnotherRowResetsIt() {
		MyLinerLay first = row(0);
		int deleteWidth = first.findViewById(R.id.drag_item_close_layout).getWidth();
		assertTrue(deleteWidth > 0);
		// The row's hidden width is exactly the width of the delete area.
		assertEquals(deleteWidth, first.hiddenWidth);

		// 200 → 150 → 100 is a 100 px swipe to the left; once the task's steps run, the row has
		// scrolled to deleteWidth.
		gesture(0, 200, 150, 100);
		idle(300);
		assertEquals(deleteWidth, first.getScrollX());
		assertFalse(first.collapsed);

		// A swipe back to the right closes the row again.
		gesture(0, 100, 150, 200);
		idle(300);
		assertEquals(0, first.getScrollX());
		assertTrue(first.collapsed);

		// The row's delete mark opens it; a tap on another row (reported as a tap) closes it.
		first.findViewById(R.id.drag_item_delete).performClick();
		idle(300);
		assertEquals(deleteWidth, first.getScrollX());
		taps.clear();
		// 120 → 122 → 122 moves only 2 px, too little for a swipe, so it counts as a tap on row 3.
		// It also closes the open first row.
		gesture(3, 120, 122, 122);
		idle(300);
		assertEquals(0, first.getScrollX());
		assertEquals(0, row(3).getScrollX());
		assertEquals(List.of(3), taps);
		// a jitter far from the list's top left is a tap too
		gesture(4, 210, 212, 212);
		// Row 4 is reported after row 3.
		assertEquals(List.of(3, 4), taps);
	}

	@Test
	public void aCancelledDragRemovesTheFloatingRow() {
		View handle = row(1).findViewById(R.id.drag_item_image);
		// The handle's centre in list coordinates: the handle's left edge, plus half its width,
		// plus its parent's left edge.
		float x = handle.getLeft() + handle.getWidth() / 2f + ((View) handle.getParent()).getLeft();
		float y = (row(1).getTop() + row(1).getBottom()) / 2f;
		// The floating row is added as a window, so the window manager's view count shows whether
		// it exists.
		ShadowWindowManagerImpl windows = Shadow.extract(list.getContext().getSystemService(Context.WINDOW_SERVICE));
		int before = windows.getViews().size();
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// A press on the handle adds the floating row at once.
		assertEquals(before + 1, windows.getViews().size());
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_CANCEL, x, y, 0));
		// A cancel must remove it again, just as a drop would.
		assertEquals(before, windows.getViews().size());
	}

	@Test
	public void verticalMovesDoNotOpenTheRow() {
		MyLinerLay first = row(0);
		View r = first;
		int y = (r.getTop() + r.getBottom()) / 2;
		long t = SystemClock.uptimeMillis();
		// onItemTouch is called directly: 30 px to the left but 80 px down, so the move counts as
		// vertical and the row stays shut.
		first.onItemTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, y, 0));
		first.onItemTouch(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 170, y + 80, 0));
		idle(300);
		assertEquals(0, first.getScrollX());
	}

	@Test
	public void movesKeepTheOtherStocksInOrderAndReportSourceAndTarget() {
		final int[] moved = new int[2];
		adapter.setMoveListener(new OnItemMoveListener() {
			public void onItemMove(int from, int to) {
				moved[0] = from;
				moved[1] = to;
			}
		});
		adapter.refreshVisibleItems();
		// Leaving the first argument aside and reading the other two as from and to: moving 1 to 3
		// turns 0 1 2 3 4 into 0 2 3 1 4.
		adapter.moveItem(1, 1, 3, false);
		// Moving 4 to 0 then gives 4 0 2 3 1, the order asserted below.
		adapter.moveItem(1, 4, 0, false);
		// refreshStocks writes the adapter's new order back into the stocks list that is read
		// below.
		adapter.refreshStocks();
		StringBuilder order = new StringBuilder();
		for (WebPageEntity stock : stocks) {
			// substring(7) keeps the code's last digit, 0 to 4, so the order reads as one digit
			// per stock.
			order.append(stock.getCode().substring(7));
		}
		assertEquals("40231", order.toString());
		// notifyItemMoved passes the source and target through to the move listener unchanged.
		adapter.notifyItemMoved(1, 3);
		assertEquals(1, moved[0]);
		assertEquals(3, moved[1]);
	}
}
