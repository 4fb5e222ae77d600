/*
 * A ListView with a pull-down refresh header and a load-more footer. The header sits above the
 * first row and is hidden by a negative top padding equal to its measured height. onTouchEvent
 * moves it through DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING, using half the
 * distance the finger has pulled, and a release in RELEASE_TO_REFRESH calls
 * LoadCallback.onRefresh. The caller ends a refresh with refreshIfDue. When scrolling stops at the
 * last row after an upward swipe, onLoadMore is called, and it is not called again until
 * onLoadComplete clears loadingMore.
 */
package com.ez08.hongmajia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ez08.hongmajia.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ExListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * Header states held in pullState; updateHeaderState redraws the header for each of them.
	 */
	private static final int RELEASE_TO_REFRESH = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int DONE = 3;
	private static final int LOADING = 4;

	/**
	 * Footer states; updateFooterState changes the footer only for these two values.
	 */
	private static final int FOOTER_STATE_LOADING = 5;
	private static final int FOOTER_STATE_NO_CONTENT = 6;

	private LayoutInflater inflater;

	private LinearLayout headerView;
	private TextView headLastUpdatedText;

	private ProgressBar headProgress;
	private TextView headTipsText;
	private ImageView headArrowImage;

	private int pullState;

	/**
	 * Time onRefresh was last called, read by refreshIfDue.
	 */
	private long lastRefreshTime = 0L;

	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;

	/**
	 * Measured once in init; a top padding of -headerHeight hides the header completely.
	 */
	private int headerHeight;

	/**
	 * Copied from onScroll; a pull is tracked only while this is 0, meaning the header row is at
	 * the top.
	 */
	private int firstVisibleItem;
	private boolean pullStarted;
	/**
	 * Finger y where the pull began; the header offset is half the distance moved from here.
	 */
	private int pullStartY;

	/**
	 * Set on entering RELEASE_TO_REFRESH so that dropping back to PULL_TO_REFRESH plays the
	 * flip-down animation.
	 */
	private boolean readyToRefresh;
	/**
	 * When false, updateHeaderState returns at once and touches do not move the header's padding.
	 */
	private boolean pullEnabled = true;

	private LoadCallback refreshListener;

	private View footerView;
	private boolean footerEnabledFlag = true;
	private int footerState;
	RelativeLayout footerLayout;
	private ProgressBar footerProgress;
	private TextView loadingText;
	private TextView noContentText;

	private boolean showFooter = true;

	/**
	 * Set only on ACTION_DOWN, so scrollingUp compares each move with the down point rather than
	 * with the previous move.
	 */
	private int lastTouchY;
	private boolean scrollingUp = false;

	private Context context;

	/**
	 * Blocks repeated onLoadMore calls until onLoadComplete resets it.
	 */
	private boolean loadingMore = false;

	public ExListView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public ExListView(Context context, BaseAdapter adapter) {
		super(context);
		this.context = context;
		init();
	}

	public ExListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public ExListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * Measures the header before it has a parent, so init can read its height to hide it; a fixed
	 * height is measured exactly, and any other height is left unspecified.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(
			0,
			0,
			p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(
				lpHeight,
				MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(
				0,
				MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Ends a refresh: the header is hidden, the timestamp is updated, the footer switches to its
	 * no-content text and is made visible.
	 */
	final void completeRefresh() {
		pullState = DONE;
		resetHeader();
		updateHeaderState();
		updateLastUpdatedTime();
		onLoadComplete(false);
		setFooterVisible(true);
	}

	private void updateFooterState() {
		switch (footerState) {
			case FOOTER_STATE_LOADING:
				footerProgress.setVisibility(View.VISIBLE);
				loadingText.setVisibility(View.VISIBLE);
				noContentText.setVisibility(View.GONE);
				break;
			case FOOTER_STATE_NO_CONTENT:
				footerProgress.setVisibility(View.INVISIBLE);
				loadingText.setVisibility(View.GONE);
				noContentText.setVisibility(View.VISIBLE);
				break;
		}
	}

	private void updateHeaderState() {
		if (!pullEnabled) {
			return;
		}

		switch (pullState) {
			case RELEASE_TO_REFRESH:
				Log.e("", "RELEASE_TO_REFRESH");
				headArrowImage.setVisibility(View.VISIBLE);
				headProgress.setVisibility(View.GONE);
				headTipsText.setVisibility(View.VISIBLE);
				headLastUpdatedText.setVisibility(View.VISIBLE);

				headArrowImage.clearAnimation();
				// fillAfter keeps the arrow turned after the animation ends.
				headArrowImage.startAnimation(flipUpAnimation);

				headTipsText.setText(getResources().getString(
					R.string.release_to_refresh));
				break;
			case PULL_TO_REFRESH:
				Log.e("", "PULL_TO_REFRESH");
				headProgress.setVisibility(View.GONE);
				headTipsText.setVisibility(View.VISIBLE);
				headLastUpdatedText.setVisibility(View.VISIBLE);
				headArrowImage.clearAnimation();
				headArrowImage.setVisibility(View.VISIBLE);
				// 是由RELEASE_To_REFRESH状态转变来的
				if (readyToRefresh) {
					readyToRefresh = false;
					headArrowImage.clearAnimation();
					headArrowImage.startAnimation(flipDownAnimation);
					headTipsText.setText(getResources().getString(
						R.string.pull_to_refresh));
				} else {
					headTipsText.setText(getResources().getString(
						R.string.pull_to_refresh));
				}
				break;

			case REFRESHING:
				Log.e("", "REFRESHING");
				// Zero padding shows the whole header while refreshing.
				headerView.setPadding(0, 0, 0, 0);
				headProgress.setVisibility(View.VISIBLE);
				headArrowImage.clearAnimation();
				headArrowImage.setVisibility(View.GONE);
				headTipsText.setText(getResources().getString(
					R.string.refreshing));
				headLastUpdatedText.setVisibility(View.VISIBLE);
				break;
			case DONE:
				Log.e("", "DONE");
				headerView.setPadding(0, -1 * headerHeight, 0, 0);
				headProgress.setVisibility(View.GONE);
				headArrowImage.clearAnimation();
				headArrowImage.setImageResource(R.drawable.ic_pulltorefresh_arrow);
				headTipsText.setText(getResources().getString(
					R.string.pull_to_refresh));
				headLastUpdatedText.setVisibility(View.VISIBLE);
				break;
		}
	}

	private void updateLastUpdatedTime() {
		// kk gives hours from 1 to 24.
		String date = new SimpleDateFormat("yy-MM-dd kk:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis()));
		headLastUpdatedText.setText(getResources().getString(R.string.updating) + date);
	}

	public void init() {
		inflater = LayoutInflater.from(context);
		headerView = (LinearLayout) inflater.inflate(R.layout.pull_list_head, null);
		footerView = inflater.inflate(R.layout.footer_view, null);
		// Added as not selectable, so taps on the footer do not select a row.
		addFooterView(footerView, null, false);

		footerLayout = (RelativeLayout) footerView.findViewById(R.id.footerlayout);
		noContentText = (TextView) footerView.findViewById(R.id.no_content);
		noContentText.setVisibility(View.GONE);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.progressBar1);
		loadingText = (TextView) footerView.findViewById(R.id.loading_content);

		headProgress = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
		headArrowImage = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
		headTipsText = (TextView) headerView.findViewById(R.id.head_tipsTextView);
		headLastUpdatedText = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);

		updateLastUpdatedTime();

		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();

		// A negative top padding equal to the header's height pushes it fully out of view.
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();

		addHeaderView(headerView, null, false);
		setOnScrollListener(this);

		flipUpAnimation = new RotateAnimation(0, -180,
			RotateAnimation.RELATIVE_TO_SELF, 0.5f,
			RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);

		flipDownAnimation = new RotateAnimation(-180, 0,
			RotateAnimation.RELATIVE_TO_SELF, 0.5f,
			RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);

		pullStarted = false;

		setOnScrollListener(this);
		// The list starts in REFRESHING, so the header is shown with its spinner until
		// completeRefresh or resetHeader runs.
		pullState = REFRESHING;
		updateHeaderState();

		// INVISIBLE keeps the footer's space; setFooterVisible(true) or completeRefresh shows it.
		footerView.setVisibility(View.INVISIBLE);
	}

	public void setOnRefreshListener(LoadCallback refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * true shows the spinner and loading text, and false shows the no-content text; both allow the
	 * next load-more.
	 */
	public void onLoadComplete(boolean more) {
		if (more) {
			footerState = FOOTER_STATE_LOADING;
			updateFooterState();
		} else {
			footerState = FOOTER_STATE_NO_CONTENT;
			updateFooterState();
		}

		// 刷新完成后就没有在加载了
		loadingMore = false;
	}

	public void refreshIfDue() {
		// A completion within 1000 ms of onRefresh does not finish now. It posts
		// ExListRefreshRunnable to run 1000 ms later, on the list itself: the footer that holds
		// loadingText is detached while scrolled out of view and would hold the runnable back.
		if (System.currentTimeMillis() - lastRefreshTime < 1000) {
			// ExListRefreshRunnable is built with this list.
			postDelayed(new ExListRefreshRunnable(this),
				1000);
		} else {
			completeRefresh();
		}
	}

	/**
	 * 设置footer显示情况
	 * 
	 * @param show
	 */
	public void setFooterVisible(boolean show) {
		showFooter = show;
		if (!show) {
			// INVISIBLE hides the footer but keeps its space, unlike
			// setFooterLayoutVisible(false).
			footerView.setVisibility(View.INVISIBLE);
		} else {
			footerView.setVisibility(View.VISIBLE);
		}
	}

	public void resetHeader() {
		pullState = DONE;
		updateHeaderState();
	}

	public void setFooterLayoutVisible(boolean show) {
		if (show) {
			footerLayout.setVisibility(View.VISIBLE);
		} else {
			// GONE on the inner layout collapses the footer's content.
			footerLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		if (!isInEditMode()) {
			super.onAttachedToWindow();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
		int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Every change to idle calls onScrollIdle when a listener is set.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			if (refreshListener != null) {
				refreshListener.onScrollIdle();
			}
		}

		// Load-more needs all four conditions: scrolling has stopped, the finger moved up, the
		// last visible row is the last row, and the first row is off screen. getCount includes the
		// header and footer. For example, with 20 data rows the count is 22, so the footer at
		// position 21 must be visible.
		if (scrollState == SCROLL_STATE_IDLE && scrollingUp) {
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				if (view.getFirstVisiblePosition() != 0) {
					if (refreshListener != null) {
						// The footer shows loading on every such stop, even while a load is
						// already running.
						footerState = FOOTER_STATE_LOADING;
						updateFooterState();
						if (!loadingMore) {
							loadingMore = true;
							refreshListener.onLoadMore();
						}
					}
				}
			}
		}else if (scrollState == SCROLL_STATE_TOUCH_SCROLL && scrollingUp){
			footerState = LOADING;
			updateFooterState();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastTouchY = (int) ev.getY();
				if (firstVisibleItem == 0 && !pullStarted) {
					pullStarted = true;
					pullStartY = (int) ev.getY();
				}
				break;

			case MotionEvent.ACTION_MOVE:
				int currentY = (int) ev.getY();
				// Finger moving down means pulling; moving up means the content scrolls toward its
				// end.
				if (currentY > lastTouchY) {
					scrollingUp = false;
				} else {
					scrollingUp = true;
				}

				if (!pullStarted && (firstVisibleItem == 0)) {
					pullStarted = true;
					pullStartY = (int) ev.getY();
				}

				// No pull handling while a refresh is running.
				if (pullState != REFRESHING && pullStarted && pullState != LOADING) {

					if (pullState == RELEASE_TO_REFRESH) {
						// Keeps the list at the top while the header is stretched for release.
						setSelection(0);
						// Example: with headerHeight 60 and pullStartY 100, y 200 gives (200 -
						// 100) / 2 = 50, which is less than 60, so the state stays or falls to
						// PULL_TO_REFRESH with padding -10. y 230 gives 65, so the state becomes
						// RELEASE_TO_REFRESH with padding 5.
						if (((currentY - pullStartY) / 2 < headerHeight)
							&& (currentY - pullStartY > 0)) {
							pullState = PULL_TO_REFRESH;
							updateHeaderState();
						}
						// 需要的释放的手势中恢复了一点
						else if (currentY - pullStartY <= 0) {
							pullState = DONE;
							updateHeaderState();
						}
					}

					if (pullState == PULL_TO_REFRESH) {

						if ((currentY - pullStartY) / 2 >= headerHeight) {
							pullState = RELEASE_TO_REFRESH;
							updateHeaderState();
							readyToRefresh = true;
						}
						// pull_to_refresh状态下，却出现释放手势，重置为DONE状态
						else if (currentY - pullStartY <= 0) {
							pullState = DONE;
							updateHeaderState();
						}
					}

					// These checks run one after another, so a state changed above is acted on
					// again in the same event; for example, DONE moves to PULL_TO_REFRESH and gets
					// its padding set in one move.
					if (pullState == DONE) {

						if (currentY - pullStartY > 0) {
							pullState = PULL_TO_REFRESH;
							updateHeaderState();
						}
					}

					if (pullState == PULL_TO_REFRESH) {
						if (pullEnabled) {
							headerView.setPadding(0, -1 * headerHeight
								+ (currentY - pullStartY) / 2, 0, 0);
						}
					}

					if (pullState == RELEASE_TO_REFRESH) {
						if (pullEnabled) {
							headerView.setPadding(0, ((currentY - pullStartY) / 2)
								- headerHeight, 0, 0);
						}
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (pullState != REFRESHING && pullState != LOADING) {
					if (pullState == DONE) {
					}

					// A release before the threshold hides the header again without refreshing.
					if (pullState == PULL_TO_REFRESH) {
						pullState = DONE;
						updateHeaderState();
					}

					// lastRefreshTime is taken just before onRefresh, so that refreshIfDue can
					// time how long the refresh took.
					if (pullState == RELEASE_TO_REFRESH) {
						pullState = REFRESHING;
						updateHeaderState();

						if (refreshListener != null) {
							lastRefreshTime = System.currentTimeMillis();
							refreshListener.onRefresh();
						}

					}

				}

				// Pull tracking restarts on the next down or move while the first row is at the
				// top.
				pullStarted = false;
				readyToRefresh = false;
				break;
		}

		// ListView still gets every event, so the list scrolls as normal during a pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

}
