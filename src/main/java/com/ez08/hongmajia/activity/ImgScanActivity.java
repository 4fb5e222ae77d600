/*
 * Full-screen pager of photos whose ids arrive in the launching intent. loadIntentData reads the
 * ids, start index and edit flag, makes one PhotoView per id and hands them to
 * ImgScanPagerAdapter, while a page-change listener follows the page. With no ids the activity
 * finishes.
 */
package com.ez08.hongmajia.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ez08.hongmajia.R;
import com.ez08.hongmajia.view.ImgViewPager;
import com.ez08.hongmajia.view.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class ImgScanActivity extends BaseActivity {

	private Bitmap placeholderBitmap;
	TextView indexText;
	List<PhotoView> photoViews = new ArrayList<PhotoView>();
	String[] imageIds;
	/**
	 * Static, so one value is shared by every instance of this activity.
	 */
	public static int currentPosition = 0;
	private ViewGroup.LayoutParams layoutParams;
	private ImgViewPager viewPager;
	private int initialIndex;
	private TextView editView;
	int editMode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_scan);
		// One params object is shared by all PhotoViews.
		layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.avatar_default);
		viewPager = (ImgViewPager) findViewById(R.id.vp);
		indexText = (TextView) findViewById(R.id.index);
		editView = (TextView) findViewById(R.id.img_scan_edite);
		editView.setOnClickListener(new ImgScanCloseListener(this));
		loadIntentData();
		viewPager.setOnPageChangeListener(new ImgScanPageChangeListener(this));
	}

	private void initPhotos(String[] imageIds) {
		for (int i = 0; i < imageIds.length; i++) {
			PhotoView iv = new PhotoView(this);
			iv.setLayoutParams(layoutParams);
			photoViews.add(iv);
		}

		viewPager.setAdapter(new ImgScanPagerAdapter(this));
		// The start page is the intent's targetid as given.
		viewPager.setCurrentItem(initialIndex);
	}

	private void loadIntentData() {
		Intent i = getIntent();
		imageIds = i.getStringArrayExtra("imageId");
		initialIndex = i.getIntExtra("targetid", 0);
		editMode = i.getIntExtra("edite", 0);
		// Any non-zero "edite" value shows the edit view.
		if (editMode != 0) {
			editView.setVisibility(View.VISIBLE);
		} else {
			editView.setVisibility(View.GONE);
		}
		if (imageIds == null || imageIds.length <= 0) {
			// finish() does not return, so onCreate still goes on to set the page-change listener.
			finish();
		} else {
			// The counter is one-based: targetid 2 with five ids shows "3/5".
			indexText.setText((initialIndex + 1) + "/" + imageIds.length);
			initPhotos(imageIds);
		}
	}

	/**
	 * Field initializers run when the object is built, before onCreate, though they are written
	 * below it.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Shows auto_img for an empty URI or a failed load, caches in memory and on disk, and applies
	 * EXIF orientation.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.auto_img).showImageOnFail(R.drawable.auto_img).cacheInMemory(true).cacheOnDisk(true)
			.considerExifParams(true).build();

	private Handler handler = new Handler();

}
