/*
 * Lets the user reorder the rows of a SelfStockAdapter list by dragging a row's handle. On a touch
 * down, onInterceptTouchEvent finds the row and measures the row spacing once; if the touch falls
 * on the handle, it copies the row into a bitmap shown in a floating window through WindowManager.
 * While that window exists, onTouchEvent moves it and auto-scrolls near the top and bottom thirds,
 * and updateDragPosition reports each crossed row to the adapter and slides those rows aside with
 * translate animations. On up or cancel the move is reported to the adapter and stopDrag removes
 * the window. handleTouch also passes every touch to the row under the finger and reports taps
 * through the drop listener.
 */
package com.ez08.hongmajia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.adapter.SelfStockAdapter;

/**
 * @类描 ：可拖动排序的列表View
 */
@SuppressLint({ "NewApi", "HandlerLeak" })
public class DragListView extends ListView {
	// Row under the finger on a down that arrives while the floating image is shown. It starts at
	// -1 and is passed to moveItem and notifyItemMoved.
	private int downPosition = -1;
	private ImageView dragView;
	private WindowManager windowManager;
	private WindowManager.LayoutParams dragLayoutParams;
	// Row the dragged item is currently over; autoScroll keeps this row in view while scrolling.
	private int dragPosition;
	// Row where the drag began; it is also the position reported for a tap.
	private int startPosition;
	// Last row the drag reached; updateDragPosition moves it one step for each row crossed.
	private int lastPosition;
	private PositionListener dropListener;
	private int touchOffsetY;
	// measureItemGap sets these to one third and two thirds of the list height, and a finger
	// outside that band makes the list scroll.
	private int upperBound;
	private int lowerBound;
	private int rawOffsetY;
	private int scrollSpeed;
	// Vertical distance between two neighbouring rows and the slide distance of each animation; it
	// stays 0 when fewer than two rows are on screen.
	private int itemGap = 0;
	private int targetPosition;
	private boolean dragEnabled = true;
	private boolean dragging = false;
	private boolean disabled = false;
	private boolean measured = false;
	private int firstVisible;
	// Flips each time the drag reverses: true makes crossed rows slide away, false makes them
	// slide back.
	private boolean directionFlag = true;

	// -1 before any movement, 0 while moving down, 1 while moving up.
	private int dragDirection = -1;
	private int turnPositionUp;
	private int turnPositionDown;
	private boolean reverse;

	private MyLinerLay currentItem;

	private boolean moved;

	private int downX;
	private int downY;

	// Holds the row view the adapter returns for the pressed row.
	private ValueHolder dragState;

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayerType(View.LAYER_TYPE_HARDWARE, null);
		this.dragState = new ValueHolder();
		initWindowManager();
	}

	/**
	 * 
	 * @方法描述 : 移动某项
	 * @param fromPosition
	 * @param toPosition
	 */
	private void moveItemTo(int fromPosition, int toPosition) {
		SelfStockAdapter adapter = (SelfStockAdapter) getAdapter();
		// Equal positions are skipped, so the adapter is never asked to move a row onto itself.
		if (fromPosition != toPosition) {
			adapter.moveItem(downPosition, fromPosition, toPosition, reverse);
		}
	}

	/**
	 * 
	 * @方法描述 : 显示当前拖动项
	 * @param dragBitmap
	 * @param y
	 */
	private void showDragView(Bitmap dragBitmap, int y) {
		dragLayoutParams = new WindowManager.LayoutParams();
		dragLayoutParams.gravity = Gravity.TOP;
		dragLayoutParams.x = 0;
		// Converts the list-local y to screen y. A touch at y 250 on a row whose top is 200 gives
		// touchOffsetY 50, and with rawOffsetY 200 the image sits at 400, right over the row.
		dragLayoutParams.y = (y - touchOffsetY + rawOffsetY);
		dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// NOT_TOUCHABLE lets touches pass through to the list below, which keeps receiving the
		// move events that drive the drag.
		dragLayoutParams.flags = (WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		dragLayoutParams.windowAnimations = 0;
		dragLayoutParams.alpha = 0.8F;
		// TRANSLUCENT lets the 0.8 alpha show through.
		dragLayoutParams.format = PixelFormat.TRANSLUCENT;
		ImageView imageView = new ImageView(getContext());
		imageView.setImageBitmap(dragBitmap);
		this.windowManager.addView(imageView, this.dragLayoutParams);
		this.dragView = imageView;
	}

	/**
	 * 
	 * @方法描述 : 处理触摸事件
	 * @param event
	 */
	private void handleTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.downX = (int) event.getX();
			this.downY = (int) event.getY();
			this.moved = false;
			int position = pointToPosition((int) event.getX(),
					(int) event.getY());
			Log.i("TAG", "postion=" + position);
			if (position != AdapterView.INVALID_POSITION) {
				// The adapter's items must be MyLinerLay views, because the result of
				// getItemAtPosition is cast to that type; touching a different row resets the
				// previous one first.
				MyLinerLay currItem = (MyLinerLay) getItemAtPosition(position);
				if (this.currentItem != currItem) {
					if (this.currentItem != null) {
						this.currentItem.reset();
					}
				}
				this.currentItem = currItem;
			}
			break;
		case MotionEvent.ACTION_UP:
			// dropListener must be set before the first tap ends, because it is called without a
			// null check.
			if (!moved)
				dropListener.onPositionSelected(startPosition);
			break;
		case MotionEvent.ACTION_MOVE:
			int x1 = (int) event.getX();
			int y1 = (int) event.getY();
			// 判断是否进行了拖动操作: the distance from the down point
			if (Math.abs(x1 - downX) > 200 && Math.abs(y1 - downY) > 200) {
				if (!moved)
					moved = true;
			}
			break;
		}
		// Each event goes to the last row touched, even when the current down missed every row.
		if (this.currentItem != null) {
			this.currentItem.onItemTouch(event);
		}
	}

	/**
	 * 
	 * @方法描述 : 创建进入动画
	 * @param dragX
	 * @param dragY
	 * @return
	 */
	private Animation createTranslateIn(int dragX, int dragY) {
		// The row starts in place and ends offset by dragX, dragY pixels; fill-after keeps it there.
		TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0F, Animation.ABSOLUTE, dragX, Animation.RELATIVE_TO_SELF, 0.0F, Animation.ABSOLUTE, dragY);
		translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		translateAnimation.setFillAfter(true);
		translateAnimation.setDuration(200L);
		// This second call replaces the AccelerateDecelerateInterpolator set above.
		translateAnimation.setInterpolator(new AccelerateInterpolator());
		return translateAnimation;
	}

	/**
	 * 
	 * @方法描述 : 窗口管理者初始化
	 */
	private void initWindowManager() {
		this.windowManager = ((WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE));
	}

	/**
	 * 
	 * @方法描述 : 创建退出动画
	 * @param dragX
	 * @param dragY
	 * @return
	 */
	private Animation createTranslateOut(int dragX, int dragY) {
		// Starts offset by dragX, dragY and returns to the row's own place, undoing a
		// createTranslateIn slide.
		TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE,
				dragX, Animation.RELATIVE_TO_SELF, 0.0F, Animation.ABSOLUTE, dragY, Animation.RELATIVE_TO_SELF, 0.0F);
		translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		translateAnimation.setFillAfter(true);
		translateAnimation.setDuration(200L);
		translateAnimation.setInterpolator(new AccelerateInterpolator());
		return translateAnimation;
	}

	/**
	 * 
	 * @方法描述 : 测量列表项之间的距离
	 */
	private void measureItemGap() {
		// The flag is set at once, so the bounds and gap are measured on the first drag only and
		// are not updated if the list is resized later.
		measured = true;
		upperBound = (getHeight() / 3);
		lowerBound = (2 * getHeight() / 3);

		int[] firstLocation = new int[2];
		int[] secondLocation = new int[2];
		ViewGroup firstChild = (ViewGroup) getChildAt(0);
		ViewGroup secondChild = (ViewGroup) getChildAt(1);
		if (firstChild != null) {
			firstChild.getLocationOnScreen(firstLocation);
			if (secondChild != null) {
				secondChild.getLocationOnScreen(secondLocation);
				// Rows whose tops are at 200 and 320 on screen give a gap of 120.
				itemGap = Math.abs(secondLocation[1] - firstLocation[1]);
			}
		}
	}

	/**
	 * 
	 * @方法描述 : 更新拖动项的位置
	 * @param moveY
	 */
	private void updateDragPosition(int moveY) {
		SelfStockAdapter adapter = (SelfStockAdapter) getAdapter();
		// x is fixed at 0, so only the finger's height picks the row, and nothing happens until
		// the finger reaches a new row.
		int position = pointToPosition(0, moveY);
		if ((position == AdapterView.INVALID_POSITION)
				|| (position == this.lastPosition)) {
			return;
		}
		this.firstVisible = getFirstVisiblePosition();
		this.dragPosition = position;

		// The adapter's data is moved first, and the animations below then shift the rows on
		// screen.
		moveItemTo(this.lastPosition, this.dragPosition);

		int gap = position - lastPosition;
		int count = Math.abs(gap);
		// Runs one animation per row crossed. Dragging from row 2 to 4 moves lastPosition to 3 and
		// then 4 and slides rows 3 and 4 up by itemGap. Dragging back to row 3 then flips
		// directionFlag, targets row 4 and animates it from -itemGap back to its place.
		for (int i = 1; i <= count; i++) {
			Animation anim;
			int dragY;
			if (gap > 0) {
				if (this.dragDirection == -1) {
					this.dragDirection = 0;
					this.directionFlag = true;
				}
				if (this.dragDirection == 1) {
					this.turnPositionDown = position;
					this.dragDirection = 0;
					this.directionFlag = (!this.directionFlag);
				}
				if (this.directionFlag) {
					this.targetPosition = (this.lastPosition + 1);
				} else if (this.startPosition < position) {
					this.targetPosition = (this.lastPosition + 1);
					this.directionFlag = (!this.directionFlag);
				} else {
					this.targetPosition = this.lastPosition;
				}
				dragY = -this.itemGap;
				this.lastPosition += 1;
			} else {
				if (this.dragDirection == -1) {
					this.dragDirection = 1;
					this.directionFlag = true;
				}
				if (this.dragDirection == 0) {
					this.turnPositionUp = position;
					this.dragDirection = 1;
					this.directionFlag = (!this.directionFlag);
				}
				if (this.directionFlag) {
					this.targetPosition = (this.lastPosition - 1);
				} else if (this.startPosition > position) {
					this.targetPosition = (this.lastPosition - 1);
					this.directionFlag = (!this.directionFlag);
				} else {
					this.targetPosition = this.lastPosition;
				}
				dragY = this.itemGap;
				this.lastPosition -= 1;
			}
			// The adapter receives the slide distance, the flag and the direction on every step.
			adapter.setSlideDistance(this.itemGap);
			adapter.setDragEnabled(this.directionFlag);
			adapter.setDragDirection(this.dragDirection);

			// The child index is the adapter position minus the first visible position.
			ViewGroup targetView = (ViewGroup) getChildAt(this.targetPosition
					- getFirstVisiblePosition());
			if (this.directionFlag) {
				anim = createTranslateIn(0, dragY);
			} else {
				anim = createTranslateOut(0, -dragY);
			}
			targetView.startAnimation(anim);
		}
	}

	/**
	 * 
	 * @方法描述 : 隐藏拖动状态
	 */
	private void hideDragState() {
		SelfStockAdapter adapter = (SelfStockAdapter) getAdapter();
		adapter.setDragging(false);
	}

	/**
	 * 
	 * @方法描述 : 重置适配器
	 */
	private void resetAdapter() {
		SelfStockAdapter adapter = (SelfStockAdapter) getAdapter();
		adapter.setDragPosition(-1);
		adapter.setDragging(true);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 
	 * @方法描述 : 停止拖动View
	 */
	public void stopDrag() {
		this.dragging = false;
		if (this.dragView != null) {
			// Removing the floating image is what ends the drag, because onTouchEvent runs its
			// drag branch only while dragView is set.
			this.windowManager.removeView(this.dragView);
			this.dragView = null;
		}
		/**
		 * 赋值为原始值
		 */
		directionFlag = true;
		// Resets the direction state so the next drag starts with no direction.
		dragDirection = -1;
		SelfStockAdapter dragAdapter = (SelfStockAdapter) getAdapter();
		dragAdapter.setDragDirection(this.dragDirection);
		dragAdapter.refreshStocks();
	}

	/**
	 * 
	 * @方法描述 ：当View移动的时候
	 * @param moveY
	 */
	public void onDragMove(int moveY) {
		int y = moveY - touchOffsetY;
		if (this.dragView != null) {
			// The image moves only while its top stays at or below the list's top, and its alpha
			// rises from 0.8 to 1.0 on the first such move.
			if (y >= 0) {
				this.dragLayoutParams.alpha = 1.0F;
				this.dragLayoutParams.y = (moveY - touchOffsetY + rawOffsetY);
				this.windowManager.updateViewLayout(this.dragView,
						this.dragLayoutParams);
			}
		}
		// autoScroll runs on every move, even when the image did not move.
		autoScroll(moveY);
	}

	/**
	 * 
	 * @方法描述 ： 设置放置View的监听器
	 * @param listener
	 */
	public void setOnDropListener(PositionListener listener) {
		this.dropListener = listener;
	}

	public void autoScroll(int moveY) {
		if (moveY < upperBound) {
			// In a list 900 pixels high, upperBound is 300, so a finger at 100 gives 200/10+1 = 21
			// and the dragged row is set 21 pixels lower. lowerBound is 600, so a finger at 800
			// gives -(201)/10 = -20.
			scrollSpeed = ((upperBound - moveY) / 10 + 1);
		} else if (moveY > lowerBound) {
			scrollSpeed = (-(moveY - lowerBound + 1) / 10);
		} else {
			scrollSpeed = 0;
		}
		// The dragged row must be on screen, because its view is read without a null check.
		View dragChild = getChildAt(dragPosition - getFirstVisiblePosition());
		setSelectionFromTop(dragPosition, dragChild.getTop() + scrollSpeed);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean isIntercept;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!this.disabled && !this.dragging) {
				int x = (int) event.getX();
				int y = (int) event.getY();
				// The pressed row becomes the start, last and current drag position all at once.
				int position = pointToPosition(x, y);

				this.dragPosition = position;
				this.startPosition = this.dragPosition;
				this.lastPosition = this.dragPosition;
				// The touch is not on a row.
				if (this.dragPosition == AdapterView.INVALID_POSITION) {
					isIntercept = super.onInterceptTouchEvent(event);
					break;
				}
				if (!this.measured) {
					measureItemGap();
				}
				/**
				 * 判断该项是否可以拖动
				 */
				MyLinerLay dragItem = (MyLinerLay) getChildAt(this.dragPosition
						- getFirstVisiblePosition());
				// Rows whose canDrag is false are left to normal handling.
				if (!dragItem.canDrag) {
					isIntercept = super.onInterceptHoverEvent(event);
					break;
				}
				Log.i("TAG", "mDragPosition--" + this.dragPosition
						+ "  getFirstVisiblePosition()--"
						+ getFirstVisiblePosition());

				SelfStockAdapter adapter = (SelfStockAdapter) getAdapter();
				// A list with fewer than two rows never starts a drag.
				if (adapter.getCount() < 2) {
					isIntercept = super
							.onInterceptTouchEvent(event);
					break;
				}

				this.dragState.value = adapter
						.getItemView(this.dragPosition
								- getFirstVisiblePosition());

				// showDragView and onDragMove use these offsets to place the floating image in
				// screen coordinates.
				this.touchOffsetY = (y - dragItem.getTop());
				this.rawOffsetY = ((int) (event.getRawY() - y));

				View closeButton = dragItem
						.findViewById(R.id.drag_item_close_layout);
				View dragger = dragItem
						.findViewById(R.id.drag_item_image);

				if (dragger.getVisibility() == View.VISIBLE
						&& dragger != null) {
					// The handle's hit zone reaches 20 pixels to the left of it and
					// dragAreaPadding pixels to the right.
					if (x > dragger.getLeft() - 20
							&& x < dragger.getRight()
									+ dragItem.dragAreaPadding) {
						Log.e("TAG", "dragger--" + dragger.getRight()
								+ "  x--" + x);
						// The cache is rebuilt with the highlight background before the bitmap is
						// copied, so the floating image shows the highlighted row.
						dragItem.destroyDrawingCache();
						dragItem.setDrawingCacheEnabled(true);
						dragItem
								.setBackgroundColor(getContext()
										.getResources()
										.getColor(R.color.color_gray_light));
						Bitmap dragBitmap = Bitmap
								.createBitmap(dragItem
										.getDrawingCache(true));

						hideDragState();

						adapter.setDragPosition(this.startPosition);
						adapter.notifyDataSetChanged();
						// showDragView starts the drag. dragging stays false, and the drag is
						// tracked by dragView being set.
						showDragView(dragBitmap, y);
						this.dragging = false;

						adapter.refreshVisibleItems();
					}

				}
			}
		// A down that gets this far has no break, so it falls through here and its return value
		// comes from ListView's own interception.
		default:
			isIntercept = super.onInterceptTouchEvent(event);
			break;
		}
		return isIntercept;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean isTouch;
		if (this.dragEnabled) {
			// handleTouch runs before the drag branch, so the row under the finger and tap
			// detection also see drag events.
			handleTouch(event);
		}
		if ((this.dragView != null) && (this.dragPosition != AdapterView.INVALID_POSITION)
				&& (!this.disabled)) {
			int dragY;
			switch (event.getAction()) {
			// A cancel ends the drag as an up does, so the floating image is removed.
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				Log.i("TAG", "ACTION_UP");
				dragY = pointToPosition((int) event.getX(),
						(int) event.getY());
				SelfStockAdapter adapter = (SelfStockAdapter) getAdapter();

				// A drop below the last row while moving down puts the item at the end, for
				// example index 9 in a list of 10.
				if ((dragY == AdapterView.INVALID_POSITION) && (this.dragDirection == 0)) {
					dragY = adapter.getCount() - 1;
				}
				Log.e("pos", event.getY() + "-----"
						+ getMeasuredHeight() + "-----" + this.dragDirection);
				// The adapter is told about the move first; stopDrag then refreshes its data, and
				// resetAdapter clears the drag position.
				adapter.notifyItemMoved(this.downPosition, dragY);

				stopDrag();
				resetAdapter();
				break;
			case MotionEvent.ACTION_MOVE:
				dragY = (int) event.getY();
				onDragMove(dragY);
				updateDragPosition(dragY);
				break;
			case MotionEvent.ACTION_DOWN:
				this.downPosition = pointToPosition(
						(int) event.getX(),
						(int) event.getY());
				isTouch = true;
				break;
			}
			// While dragging, every event is consumed here, so the list scrolls only through
			// autoScroll.
			isTouch = true;
		} else {
			isTouch = super.onTouchEvent(event);
		}
		return isTouch;
	}
}
