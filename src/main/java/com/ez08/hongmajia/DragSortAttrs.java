package com.ez08.hongmajia;

/**
 * XML attributes of DragSortListView, in the order it reads them: dragEnabled,
 * dragHandleEnabled, dragHandleId, dragTargetId (res/values/shared-b.xml).
 */
public final class DragSortAttrs {
	public static final int[] dragSortListView = R.styleable.DragSortListView;
}
