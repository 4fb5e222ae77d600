/*
 * Feeds VideoFragment's items to a ListView using the same list_style_item row as the news list,
 * with a VideoViewHolder kept in each row's tag. Rows show the title, a time as month-day
 * hour:minute, a detail cut to 22 characters and a thumbnail from the fragment's image loader,
 * with the video logo overlay made visible.
 */
package com.ez08.hongmajia.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.model.VideoItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class VideoListAdapter extends BaseAdapter {

	final VideoFragment videoFragment;
	
	VideoListAdapter(VideoFragment fragment){
		
		super();
		this.videoFragment = fragment;
	}
	
	@Override
	public int getCount() {

		return videoFragment.items.size();
	}

	@Override
	public Object getItem(int arg0) {

		return videoFragment.items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {

		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {

		final VideoViewHolder holder;
		if(arg1 == null){
			holder = new VideoViewHolder(videoFragment);
			arg1 = View.inflate(videoFragment.getActivity(),R.layout.list_style_item, null);
			holder.nameView = (TextView)arg1.findViewById(R.id.time_name);
			holder.imageView = (ImageView)arg1.findViewById(R.id.zixun_img);
			holder.dateView = (TextView)arg1.findViewById(R.id.time_date);
			// video_logo is the one view of this row that the news adapter leaves alone.
			holder.logoView = (ImageView)arg1.findViewById(R.id.video_logo);
			holder.detailView = (TextView)arg1.findViewById(R.id.time_detail);
			arg1.setTag(holder);
			
		}else{
			
			holder = (VideoViewHolder)arg1.getTag();
		}
		
		VideoItem item = videoFragment.items.get(arg0);
		holder.nameView.setText(item.getTitle());
		
		// Forced visible on each bind, so a recycled row always shows the logo.
		holder.logoView.setVisibility(View.VISIBLE);
		//時間
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(item.getTime());
		String temp = dateFormat.format(calendar.getTime());
		holder.dateView.setText("\n"+temp);
		
		//详情
		if(item.getDetail() != null){
			// For example, a 25-character detail shows 22 characters then three dots.
			if(item.getDetail().length()>22){
				
				String temp1 = (item.getDetail().substring(0, 22))+"...";
				holder.detailView.setText(temp1);
			}else{
				holder.detailView.setText(item.getDetail());
			}
		}else{
			holder.detailView.setText("");
		}
		
		//圖片
		String temp2 = item.getImageUrl();
		// An empty URL skips image loading and shows the default picture.
		if(!temp2.equals("")){
			
			videoFragment.imageLoader.displayImage(temp2, holder.imageView, videoFragment.displayOptions);
		}else{
			// Cancelling stops a pending load for the row's previous item from overwriting the
			// default picture.
			videoFragment.imageLoader.cancelDisplayTask(holder.imageView);
			holder.imageView.setImageResource(R.drawable.chaogu);
		}
		
		return arg1;
	}

}
