/*
 * Shows a pull-to-refresh list of info items fetched over the network, with images loaded through
 * Universal Image Loader. onCreateView sets up the list and adapter, then sends a first request
 * for 10 items tagged with listRequestCode. It also wires up helper objects for refresh, list
 * height and item clicks, and each helper is given this fragment. parseMessage turns one EzMessage
 * into an InfoItem without using any fragment state. checkNetwork checks connectivity and shows a
 * toast when there is none.
 */
package com.ez08.hongmajia.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ez08.hongmajia.R;
import com.ez08.hongmajia.model.InfoItem;
import com.ez08.hongmajia.net.MessageSender;
import com.ez08.hongmajia.view.ExListView;
import com.ez08.support.net.EzMessage;
import com.ez08.support.net.NetResponseHandler2;

import java.util.ArrayList;
import java.util.List;

public class InfoFragment extends Fragment implements View.OnClickListener {

	ExListView listView;
	BaseAdapter adapter;

	int rowHeight = 0;

	/**
	 * Codes passed with requests so replies on the shared responseHandler can be told apart. Only
	 * listRequestCode is sent in this class.
	 */
	final private int listRequestCode = 1000;
	final private int refreshRequestCode = 1001;

	List<InfoItem> items = new ArrayList<InfoItem>();

	NetResponseHandler2 responseHandler = new InfoResponseHandler(this);

	ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Empty image URIs and failed loads both fall back to the same drawable. Images are cached in
	 * memory and on disk, and EXIF orientation is applied.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.chaogu)
			.showImageOnFail(R.drawable.chaogu).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true).build();

	/**
	 * Each text field uses getStringWithDefault with an empty-string fallback, while time is read
	 * with getInt64 and has no fallback.
	 */
	static InfoItem parseMessage(EzMessage msg) {
		InfoItem item = new InfoItem();

		// ID
		item.setId(msg.getKVData("id").getStringWithDefault(""));
		item.setTitle(msg.getKVData("title").getStringWithDefault(""));
		item.setUrl(msg.getKVData("url").getStringWithDefault(""));
		item.setImageId(msg.getKVData("imageid").getStringWithDefault(""));
		item.setTime(msg.getKVData("time").getInt64());
		item.setContent(msg.getKVData("content").getStringWithDefault(""));

		return item;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.time_layout, null);
		listView = (ExListView) view.findViewById(R.id.time_lv);

		adapter = new InfoListAdapter(this);

		listView.setAdapter(adapter);
		// Sends the first load, asking for 10 items, as soon as the list is built and before the
		// refresh listener is attached.
		MessageSender.requestInfoList(responseHandler, listRequestCode,
				null, 10);
		listView.setOnRefreshListener(new InfoRefreshListener(this));

		final TextView bb = (TextView) view.findViewById(R.id.bb);
		final TextView aa = (TextView) view.findViewById(R.id.aa);
		final RelativeLayout layout = (RelativeLayout) view
				.findViewById(R.id.time_test);
		// Posting runs the updater later on the UI thread, after the view has been laid out, so
		// any sizes it reads from bb, aa and layout are measured values.
		bb.post(new ListHeightUpdater(this, bb, aa, layout));

		// 内容点击
		listView.setOnItemClickListener(new InfoItemClickListener(this));

		return view;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// onPageStart here and onPageEnd in onPause must use the same string so the analytics
		// service times the visit as one page.
		com.umeng.analytics.MobclickAgent.onPageStart("infofragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("infofragment");
	}

	/**
	 * Returns true only when an active network exists and reports itself available; otherwise it
	 * shows a short toast and returns false. Needs an attached activity, because getActivity is
	 * dereferenced.
	 */
	public boolean checkNetwork() {
		ConnectivityManager connManager = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
		if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
			Toast.makeText(getActivity(), "没有可用网络", Toast.LENGTH_SHORT).show();
			return false;
		} else
			return true;
	}
}
