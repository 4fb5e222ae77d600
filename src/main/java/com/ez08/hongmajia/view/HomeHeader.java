package com.ez08.hongmajia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.a.a.b.d_2;
import com.a.a.b.f_2;
import com.a.a.b.g_2;
import com.ez08.hongmajia.R;
import com.ez08.hongmajia.entity.HomeListEntity;
import com.ez08.support.net.NetResponseHandler2;

import java.util.ArrayList;
import java.util.List;

public class HomeHeader extends LinearLayout implements View.OnClickListener {

	private List<View> views;
	private ArrayList<View> recycledViews;
	private List<HomeListEntity> entities = new ArrayList<HomeListEntity>();

	public boolean loaded = false;
	Context context;
	String emptyText = "";
	/**
	 * The handler is bound to this header when the header is created.
	 */
	NetResponseHandler2 responseHandler = new HomeResponseHandler(this);
	AlertDialog dialog = null;
	g_2 imageLoader = g_2.a();
	/**
	 * Built once per instance, with R.drawable.chaogu_large passed to both a and b.
	 */
	d_2 displayOptions = new f_2()
		.a(R.drawable.chaogu_large)
		.b(R.drawable.chaogu_large)
		.a(true)
		.b(true)
		.c(true)
		.a();

	public HomeHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Both lists are created here, so they are non-null after construction.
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
