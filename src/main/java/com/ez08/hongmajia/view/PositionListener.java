/*
 * Callback that is told the index of a selected position.
 */
package com.ez08.hongmajia.view;

public abstract interface PositionListener {
	public abstract void onPositionSelected(int index);
}
