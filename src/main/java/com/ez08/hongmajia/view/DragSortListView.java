/*
 * A ListView that lets the user pick up a row and drag it. A touch-down on a row's handle view
 * copies that row into a bitmap and hides the row. The copy then floats in its own translucent
 * window, which follows the finger up and down until the gesture ends. onInterceptTouchEvent
 * decides on ACTION_DOWN whether a drag starts, using findDragPosition to hit-test the touch, and
 * onTouchEvent moves or removes the floating window. The two methods share consumeTouch: when a
 * down does not start a drag, the next onTouchEvent call returns false and clears the flag.
 */
package com.ez08.hongmajia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.ez08.hongmajia.R;

@SuppressLint({"Recycle", "ClickableViewAccessibility"})
public class DragSortListView extends ListView{

	// When false, both touch methods hand every event to ListView unchanged.
	private boolean dragEnabled=false;
	
	// When true, a down inside the dragTargetId view only records sourcePosition and starts no
	// drag.
	private boolean dragHandleEnabled=false;
	
	// Id of the view inside a row that must be touched to start a drag; 0 means anywhere on the
	// row.
	private int dragHandleId;
	
	private int dragTargetId;
	
	// Set in onInterceptTouchEvent on an ACTION_DOWN that starts no drag; onTouchEvent answers the
	// next event with false and clears it.
	private boolean consumeTouch=false;
	
	// Adapter position, header rows included, as returned by findDragPosition.
	private int dragPosition=ListView.INVALID_POSITION;
	
	private int dragBackgroundColor=android.graphics.Color.WHITE;
	
	// Screen position of the row at the moment it was copied.
	private int[] originLocation=new int[2];
	
	// Screen tops of the first and last visible rows, refreshed by updateItemMetrics;
	// updateDragPosition keeps the floating copy between them.
	private int[] firstItemLocation=new int[2];
	
	private int[] lastItemLocation=new int[2];
	
	private int itemHeight;
	
	private View dragView=null;
	
	// Distance from the touched row's top to the finger, so the copy keeps the same grip point
	// under the finger.
	private int touchOffsetY;
	
	// Raw screen y minus the list's own y, that is, the list's top on screen; it turns list
	// coordinates into window coordinates.
	private int screenOffsetY;
	
	private int lastDragPosition=ListView.INVALID_POSITION;
	
	private int sourcePosition=ListView.INVALID_POSITION;
	
	private boolean dragDone=false;
	
	// Row made INVISIBLE while its copy floats; removeDragView shows it again.
	private View hiddenItem;
	
	private WindowManager windowManager;
	
	// Built by addDragView and reused by updateDragPosition for each move.
	private WindowManager.LayoutParams windowParams;
	
	// Scratch array so that findDragPosition does not allocate on every touch.
	private int[] tmpLocation=new int[2];
	
	public DragSortListView(Context context,AttributeSet attrs){
		super(context,attrs);
		
		if (attrs!=null) {
			// A missing attribute keeps the field default. Ids default to 0, which findDragPosition
			// treats as the whole row.
			TypedArray array=getContext().obtainStyledAttributes(attrs, R.styleable.DragSortListView,0,0);
			dragEnabled=array.getBoolean(R.styleable.DragSortListView_dragEnabled, dragEnabled);
			dragHandleEnabled=array.getBoolean(R.styleable.DragSortListView_dragHandleEnabled, dragHandleEnabled);
		
			dragHandleId=array.getResourceId(R.styleable.DragSortListView_dragHandleId, 0);
			dragTargetId=array.getResourceId(R.styleable.DragSortListView_dragTargetId, 0);
			
		}
		
		// The window manager adds, moves and removes the floating copy.
		windowManager = (WindowManager)this.getContext().getSystemService(android.content.Context.WINDOW_SERVICE);  
		
	}
	
	private View createDragView(int position){
		  // The adapter position becomes a child index; a row scrolled out of view has no child,
		  // so null is returned.
		  int correctPosition=position-getFirstVisiblePosition() ;
		  View item=getChildAt(correctPosition);
		  
		  if (item==null) {
			  return null;
		  }
		  
		  // Cleared first so that the copy is not drawn in the pressed state.
		  item.setPressed(false);
		  
		  item.setDrawingCacheEnabled(true);
		  // The cache bitmap is copied so that the image survives when caching is turned off on
		  // the next line.
		  Bitmap cache=Bitmap.createBitmap(item.getDrawingCache());
		  item.setDrawingCacheEnabled(false);
		  
		  ImageView v=new ImageView(getContext());
		  v.setBackgroundColor(dragBackgroundColor);
		  v.setPadding(0,0, 0, 0);
		  v.setImageBitmap(cache);
		  v.setLayoutParams(new ViewGroup.LayoutParams(item.getWidth(), item.getHeight()));

          item.getLocationOnScreen(originLocation);
		  
		  // The real row is hidden so that only the floating copy appears to move.
		  item.setVisibility(View.INVISIBLE);
		  
		  hiddenItem=item;
		  
		  return v;
	  }
	
	private void updateItemMetrics(){
		  // With no visible child there is nothing to measure. itemHeight assumes every row is as
		  // tall as the first one.
		  View first=getChildAt(0);
		  View last=getChildAt(getChildCount()-1);
		  if (first==null) {
			  return;
		  }
		  first.getLocationOnScreen(firstItemLocation);
		  last.getLocationOnScreen(lastItemLocation);
		  
		  itemHeight=first.getHeight()+this.getDividerHeight();
	  }
	
	private void removeDragView(View view){
		  dragDone=false;
		  if (view!=null) {
			  if (windowManager!=null) {
				  // A non-null view came from createDragView, which also set hiddenItem, so the
				  // hidden row is shown again here.
				  hiddenItem.setVisibility(View.VISIBLE);
				  ((ImageView)view).setImageDrawable(null);
				  windowManager.removeView(view);
				  view.setVisibility(View.GONE);
				  
			  }
			  
		  }
		  
	  }
	  
	  private void updateDragPosition(View view,int x,int y){
		  if (view!=null||windowParams!=null) {
			  // Example: the list's top is at screen y 200 and the finger is at list y 350 over a
			  // row whose top is 300. touchOffsetY is 50 and screenOffsetY is 200, so the window
			  // goes to 350 - 50 + 200 = 500, which is the row's screen top.
			  int correctY=y-touchOffsetY+screenOffsetY;
			  
			  // Targets at or beyond the first or last visible row's screen top are dropped, and
			  // the window stays at its last accepted y. For example, with tops at 200 and 800, a
			  // target of 150 or 800 is ignored.
			  if(correctY<=firstItemLocation[1]||correctY>=lastItemLocation[1]){
				  return;
			  }
			  
			  windowParams.y=correctY;
			  windowManager.updateViewLayout(view, windowParams);
		  }
	  }
	  
	  private void saveTouchOffset(MotionEvent ev,int position){
		  int correctPosition=position-getFirstVisiblePosition();
		  View itemView=getChildAt(correctPosition);
		  
		  // Called only with a position that findDragPosition has just accepted, so the row is a
		  // visible child.
		  touchOffsetY=(int)ev.getY()-itemView.getTop();
		  screenOffsetY=(int)ev.getRawY()-(int)ev.getY();
		  
	  }
	  
	  private void addDragView(View view,int x,int y){
		  if (view!=null) {
			  windowParams=new WindowManager.LayoutParams();
			  windowParams.gravity=Gravity.TOP;
			  windowParams.x=0;
			  // This matches updateDragPosition's formula, so the copy first appears exactly over
			  // the row.
			  windowParams.y=y-touchOffsetY+screenOffsetY;
			  windowParams.width=WindowManager.LayoutParams.WRAP_CONTENT;
			  windowParams.height=WindowManager.LayoutParams.WRAP_CONTENT;
			  
			 
			  // Not focusable and not touchable, so touches keep reaching the list beneath;
			  // layout-in-screen makes y a screen coordinate.
			  windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE|WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON|WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
			  
			  windowParams.windowAnimations=0;
			  
			  windowParams.alpha=0.8f;
			  
			  windowParams.format=PixelFormat.TRANSLUCENT;
			  
			  windowManager.addView(view, windowParams);
			  
		  }
		  
	  }
	  
	  public int findDragPosition(MotionEvent event,int targetId){
		  int x=(int)event.getX();
		  int y=(int)event.getY();
		  // pointToPosition uses list coordinates, while the bounds test below uses raw screen
		  // coordinates.
		  int position=pointToPosition(x, y);
		  
		  int minAvailablePosition=getHeaderViewsCount();
		  int maxAvailablePositon=getCount()-getFooterViewsCount();
		  // Header and footer rows are excluded. For example, with 1 header, 1 footer and 12 rows
		  // in total, only positions 1 to 10 qualify.
		  if (position!=ListView.INVALID_POSITION&&(position>=minAvailablePosition&&position<maxAvailablePositon)) {
			  View item=getChildAt(position-getFirstVisiblePosition());
				int rawX=(int)event.getRawX();
				int rawY=(int)event.getRawY();
				
				if (targetId!=0) {
					// If the row has no view with this id, item becomes null and the touch is
					// rejected.
					item=item.findViewById(targetId);
				}
				
				if (item!=null) {
					item.getLocationOnScreen(tmpLocation);
					// The comparisons are strict, so a touch exactly on the view's edge does not
					// count.
					if (rawX>tmpLocation[0]&&rawY>tmpLocation[1]&&rawX<tmpLocation[0]+item.getWidth()&&
							rawY<tmpLocation[1]+item.getHeight()) {
						return position;
					}
				}
		  }
		  
		  return ListView.INVALID_POSITION;
	  }
	  
	  
	  @Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
		  	  // Starting at true means that a down which starts no drag is intercepted and then,
		  	  // through consumeTouch, answered with false by onTouchEvent.
		  	  boolean intercept=true;
			  if (!dragEnabled) {
				intercept=super.onInterceptTouchEvent(ev);
			}else{
				// This runs on every intercepted event while dragging is enabled, so the travel
				// limits follow the rows now on screen.
				updateItemMetrics();
				
				int x=(int)ev.getX();
				int y=(int)ev.getY();
			
				int action = ev.getAction();
				switch (action & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					int position=pointToPosition(x, y);
					
					if (position==ListView.INVALID_POSITION) {
						consumeTouch=true;
					}else if (dragHandleEnabled&&(dragPosition=findDragPosition(ev, dragTargetId))!=ListView.INVALID_POSITION) {
						sourcePosition=dragPosition;
						consumeTouch=true;
					}else{							
						dragPosition=findDragPosition(ev, dragHandleId);
						 if (dragPosition!=ListView.INVALID_POSITION) {
							// This must run before addDragView, which reads touchOffsetY and
							// screenOffsetY to place the window.
							saveTouchOffset(ev,dragPosition);
							dragView=createDragView(dragPosition);
							addDragView(dragView, x, y);
							intercept=super.onInterceptTouchEvent(ev);
						}else{
							consumeTouch=true;
						}
						
					}
					break;
				default:
					intercept=super.onInterceptTouchEvent(ev);
					break;
				}
			}
			
			return intercept;
		}
	  
	  
	  @Override
		public boolean onTouchEvent(MotionEvent ev) {
		  
		  boolean result=false;
		  
		  if (consumeTouch) {
			consumeTouch=false;
			 result=false;
		  }else{
			  
			  if(!dragEnabled){
				  result=super.onTouchEvent(ev);
			  }else{
				  
					int action = ev.getAction();
					// Only MOVE, UP and CANCEL act here; a down has already been handled in
					// onInterceptTouchEvent.
					switch (action) {
					case MotionEvent.ACTION_DOWN:
						
						break;
					case MotionEvent.ACTION_MOVE:
						int x=(int)ev.getX();
						int y=(int)ev.getY();
					
						updateDragPosition(dragView, x, y);
						
						break;
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						Log.i("dragdebug", "抬起");
						// The snapshot is removed on ACTION_UP, or on ACTION_CANCEL when the gesture
						// is taken away.
						removeDragView(dragView);
						break;

					default:
						break;
					}
					
					// ListView still gets every event, even during a drag.
					result=super.onTouchEvent(ev);
				  
			  }
			  
			
		  }
		  
		  return result;
	}
		
	
}
