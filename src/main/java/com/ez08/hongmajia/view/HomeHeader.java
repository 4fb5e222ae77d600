/*
 * A LinearLayout that holds state for a home header. It keeps lists for views, recycled views and
 * HomeListEntity items, a HomeResponseHandler built with this header, and image-loading options.
 * The constructor sets up the two view lists, and onClick does nothing in the code shown.
 */
package com.ez08.hongmajia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ez08.hongmajia.R;
import com.ez08.hongmajia.entity.HomeListEntity;
import com.ez08.support.net.NetResponseHandler2;

import java.util.ArrayList;
import java.util.List;

public class HomeHeader extends LinearLayout implements View.OnClickListener {

	private List<View> views;
	private ArrayList<View> recycledViews;
	private List<HomeListEntity> entities = new ArrayList<HomeListEntity>();

	/**
	 * Public flag that starts false.
	 */
	public boolean loaded = false;
	Context context;
	String roomId = "";
	/**
	 * Built with a reference to this header.
	 */
	NetResponseHandler2 responseHandler = new HomeResponseHandler(this);
	AlertDialog dialog = null;
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * chaogu_large is shown when an image URI is empty or loading fails; images are cached in
	 * memory and on disk, and EXIF orientation is applied.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.chaogu_large)
		.showImageOnFail(R.drawable.chaogu_large)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();

	public HomeHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		views = new ArrayList<View>();
		recycledViews = new ArrayList<View>();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onClick(View v) {

	}
}
