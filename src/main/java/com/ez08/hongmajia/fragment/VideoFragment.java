/*
 * Shows the paged video list. onCreateView and onRefresh request the first 10 videos under code
 * 1000, and onLoadMore asks for 10 more after the last item's id under code 1001. The anonymous
 * handler clears items only for 1000 and appends the videos parsed by InfoFragment.parseMessage
 * for both codes. It then either ends the pull refresh or tells the list whether more pages may
 * follow.
 */
package com.ez08.hongmajia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.activity.VideoActivity;
import com.ez08.hongmajia.model.VideoItem;
import com.ez08.hongmajia.net.MessageSender;
import com.ez08.hongmajia.view.ExListView;
import com.ez08.hongmajia.view.LoadCallback;
import com.ez08.support.net.EzMessage;
import com.ez08.support.net.NetResponseHandler2;
import com.ez08.support.util.EzValue;
import com.ez08.tools.IntentTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The video list (page 1 of the classes tab), 10 videos a page: a pull reloads the first page
 * (1000), reaching the end asks for the page after the last video (1001). A tap opens the video.
 */
public class VideoFragment extends Fragment implements LoadCallback, AdapterView.OnItemClickListener {

	List<VideoItem> items = new ArrayList<VideoItem>();
	ExListView listView;
	VideoListAdapter adapter;

	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.chaogu)
			.showImageOnFail(R.drawable.chaogu).cacheInMemory(true).cacheOnDisk(true)
			.considerExifParams(true).build();

	/**
	 * One handler serves both request codes; the code decides whether items is replaced or
	 * extended.
	 */
	NetResponseHandler2 responseHandler = new NetResponseHandler2() {
		@Override
		public void receive(int requestCode, boolean success, Intent data) {
			// Replies that arrive after the fragment is detached are dropped.
			if (getActivity() == null) {
				return;
			}
			if (requestCode == 1000) {
				items.clear();
			}
			// Null data or a missing list is handled as an empty page.
			EzValue list = data == null ? null : IntentTools.safeGetEzValueFromIntent(data, "list");
			EzMessage[] messages = list == null ? null : list.getMessages();
			if (messages != null) {
				for (EzMessage msg : messages) {
					items.add(InfoFragment.parseMessage(msg));
				}
			}
			adapter.notifyDataSetChanged();
			if (requestCode == 1000) {
				listView.refreshIfDue();
			} else {
				// A full page of 10 means more may follow; a page of 7 ends paging.
				listView.onLoadComplete(messages != null && messages.length >= 10);
			}
		}

		@Override
		public void timeout(int requestCode) {
			if (getActivity() != null) {
				Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_LONG).show();
				listView.refreshIfDue();
			}
		}

		@Override
		public void netConnectLost(int requestCode) {
			timeout(requestCode);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.video_layout, null);
		listView = (ExListView) view.findViewById(R.id.video_lv);
		adapter = new VideoListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		MessageSender.requestVideoList(responseHandler, 1000, null, 10);
		return view;
	}

	@Override
	public void onRefresh() {
		MessageSender.requestVideoList(responseHandler, 1000, null, 10);
	}

	@Override
	public void onLoadMore() {
		// Fewer than 10 items means even the first page was short, so no request is sent and
		// paging ends.
		if (items.size() < 10) {
			listView.onLoadComplete(false);
		} else {
			// The last item's id is sent as the cursor for the next 10 videos.
			MessageSender.requestVideoList(responseHandler, 1001, items.get(items.size() - 1).getId(), 10);
		}
	}

	@Override
	public void onScrollIdle() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition also counts header views, so the instanceof check skips any row that
		// is not a video.
		Object item = parent.getItemAtPosition(position);
		if (item instanceof VideoItem) {
			Intent intent = new Intent(getActivity(), VideoActivity.class);
			intent.putExtra("title", ((VideoItem) item).getTitle());
			intent.putExtra("url", ((VideoItem) item).getUrl());
			startActivity(intent);
		}
	}
}
