/*
 * Drives ExListView with 40 rows and a LoadCallback that counts refresh and load-more calls. The
 * header starts in the refreshing state. refreshIfDue ends a refresh, but the header only hides
 * once the looper has passed a full second from the refresh's start, with its top padding going
 * negative. Touches are sent as raw MotionEvents. Load-more fires when scrolling goes idle near
 * the end, once, until onLoadComplete is called.
 */
package com.ez08.hongmajia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ez08.hongmajia.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pull-to-refresh and load-more states of ExListView, as the list screens drive them. */
@RunWith(RobolectricTestRunner.class)
public class ExListViewTest {

	private ExListView list;
	/**
	 * Count onRefresh calls, so a test can check that the release started exactly one refresh.
	 */
	private int starts;
	private int loads;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new ExListView(activity);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 40; i++) {
			rows.add("row " + i);
		}
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		list.setOnRefreshListener(new LoadCallback() {
			public void onRefresh() {
				starts++;
			}

			public void onLoadMore() {
				loads++;
			}

			public void onScrollIdle() {
			}
		});
		activity.setContentView(list);
		// Runs the layout so the header has its measured height before any test reads its padding.
		idle(0);
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private String text(int id) {
		return ((TextView) list.findViewById(id)).getText().toString();
	}

	private int shown(int id) {
		return list.findViewById(id).getVisibility();
	}

	private View header() {
		// The header view is the parent of its progress bar.
		return (View) list.findViewById(R.id.head_progressBar).getParent();
	}

	private void touch(int action, int y) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, y, 0));
	}

	@Test
	public void pullRefreshEndsAtTheEarliestOneSecondAfterItStarted() {
		assertEquals("正在刷新…", text(R.id.head_tipsTextView));
		list.refreshIfDue();
		idle(1000);
		assertEquals("下拉刷新", text(R.id.head_tipsTextView));
		// A negative top padding is how the header sits hidden above the list; its value is used
		// as the pull distance below.
		int hidden = header().getPaddingTop();
		assertTrue(hidden < 0);

		touch(MotionEvent.ACTION_DOWN, 10);
		touch(MotionEvent.ACTION_MOVE, 20);
		// The last move takes the finger 2 × |hidden| further down, far enough to reach the
		// release state.
		touch(MotionEvent.ACTION_MOVE, 30 - 2 * hidden);
		assertEquals("松开刷新", text(R.id.head_tipsTextView));
		touch(MotionEvent.ACTION_UP, 30 - 2 * hidden);
		// Releasing starts exactly one refresh and shows the header fully, with padding 0.
		assertEquals(1, starts);
		assertEquals("正在刷新…", text(R.id.head_tipsTextView));
		assertEquals(0, header().getPaddingTop());

		// The reply came at once: the header stays a second, then hides and stamps the time.
		list.refreshIfDue();
		// Half a second after the start the header still shows it is refreshing, even though the
		// reply already came.
		idle(500);
		assertEquals("正在刷新…", text(R.id.head_tipsTextView));
		idle(500);
		// At one second it hides again, back to the same negative padding, and stamps the time.
		assertEquals("下拉刷新", text(R.id.head_tipsTextView));
		assertEquals(hidden, header().getPaddingTop());
		assertTrue(text(R.id.head_lastUpdatedTextView).startsWith("最近更新："));
		// After a refresh, no_content is shown at the foot.
		assertEquals(View.VISIBLE, shown(R.id.no_content));
	}

	@Test
	public void loadMoreAsksOnceUntilCompletedAndThenShowsNoMoreContent() {
		list.refreshIfDue();
		idle(1000);
		// Selecting the second-to-last row puts the end of the list in view.
		list.setSelection(list.getCount() - 2);
		idle(50);
		// An upward finger move before the idle state stands in for a scroll toward the end.
		touch(MotionEvent.ACTION_DOWN, 300);
		touch(MotionEvent.ACTION_MOVE, 200);

		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(1, loads);
		assertEquals(View.VISIBLE, shown(R.id.loading_content));
		assertEquals(View.GONE, shown(R.id.no_content));
		// A second idle while loading must not ask again.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(1, loads);

		// After onLoadComplete(false) the foot shows no_content, yet the next idle asks for more
		// once again.
		list.onLoadComplete(false);
		assertEquals(View.GONE, shown(R.id.loading_content));
		assertEquals(View.VISIBLE, shown(R.id.no_content));
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(2, loads);
	}
}
