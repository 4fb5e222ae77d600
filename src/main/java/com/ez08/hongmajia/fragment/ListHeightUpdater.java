/*
 * Sets InfoFragment's row height from a TextView's measured height, then redraws the list and
 * hides the given layout.
 */
package com.ez08.hongmajia.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ez08.hongmajia.CompassApp;

class ListHeightUpdater implements Runnable {

	final InfoFragment fragment;
	
	final TextView tv;
	
	final TextView tv2;
	
	final RelativeLayout layout;
	
	ListHeightUpdater(InfoFragment f,TextView tv, TextView tv2,RelativeLayout l){
		
		this.fragment = f;
		
		this.tv = tv;
		
		this.tv2 = tv2;
		
		this.layout = l;
	}
	
	@Override
	public void run() {

		// Below a screen width of 600 the margin is 30, else 10: a 40-pixel text gives a row
		// height of 70 or 50.
		int h = tv.getMeasuredHeight();
		
		if(CompassApp.screenWidth<600) {
			fragment.rowHeight = h+30;
		}else {
			
			fragment.rowHeight = h+10;
		}
		
		
		fragment.adapter.notifyDataSetChanged();
		
		layout.setVisibility(View.GONE);
	}

}
