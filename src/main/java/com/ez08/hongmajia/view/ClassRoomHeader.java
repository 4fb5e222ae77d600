/*
 * Shows the state of a chat room as one page built from the first AttentionItem in a list: its
 * state, its content or a "暂无预告" placeholder, the host, the start time and a follow button.
 * bindItems records the room id and keeps holders for the follow button and the course; their
 * listeners, the response handler and the broadcast receiver are all built with this header. The
 * constructor registers a receiver for the "room_atten" broadcast, and release must be called
 * later to unregister it.
 */
package com.ez08.hongmajia.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.model.AttentionItem;
import com.ez08.support.net.NetResponseHandler2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @类描述: 微聊室
 */
public class ClassRoomHeader extends LinearLayout implements View.OnClickListener {

	Context context;
	private final int requestCode = 1001;
	TextView gotoButton;
	List<AttentionItem> items;
	String title = "";
	String roomId = "";
	/** Id of the course whose follow button was pressed last. */
	String clickedClassId;
	/**
	 * The handler is built with this header, so it can reach package-visible fields such as
	 * clickedClassId and buttonHolders.
	 */
	NetResponseHandler2 responseHandler = new ClassRoomResponseHandler(this);
	private List<ClassItemHolder> itemHolders = new ArrayList<ClassItemHolder>();
	/*** 关注List **/
	List<AttentionHolder> buttonHolders = new ArrayList<AttentionHolder>();

	private BroadcastReceiver attentionReceiver = new AttentionReceiver(this);

	private boolean hasChanged = false;

	/**
	 * Registers attentionReceiver on the given context for the "room_atten" broadcast as soon as
	 * the view is built; release() unregisters it when that screen is destroyed.
	 */
	public ClassRoomHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		items = new ArrayList<AttentionItem>();
		IntentFilter filter = new IntentFilter();
		filter.addAction("room_atten");
		this.context.registerReceiver(attentionReceiver, filter);
	}

	/**
	 * Call this once for each constructed header: a second call makes unregisterReceiver throw
	 * IllegalArgumentException.
	 */
	public void release() {
		this.context.unregisterReceiver(attentionReceiver);
	}

	/**
	 * 
	 * @方法描述 ：绑定数据 微聊室状态 即将开启微聊室
	 * @param items
	 */
	public void bindItems(List<AttentionItem> items) {
		LinearLayout layout = (LinearLayout) findViewById(R.id.header_group);
		this.items = items;
		// itemHolders is cleared on every bind, even an empty one, while roomId keeps its previous
		// value when the list is null or empty.
		itemHolders.clear();
		if (items == null || items.size() == 0) {
			layout.setVisibility(View.GONE);// 隐藏状态布局
		} else {
			// Old views are dropped first so repeated binds do not stack pages; only the first
			// item is shown, and a group hidden by an empty bind shows again.
			layout.removeAllViews();
			layout.setVisibility(View.VISIBLE);
			final AttentionItem curCourse = items.get(0);
			roomId = curCourse.getId();
			// The page is inflated with no parent and added to the group further down.
			View item = View.inflate(context, R.layout.classroom_pager, null);
			TextView tv_state = (TextView) item.findViewById(R.id.living_state);
			tv_state.setText(curCourse.getState());

			TextView class_living_content = (TextView) item
					.findViewById(R.id.class_living_content);
			// Null or empty content shows "暂无预告" with a minimum height of five lines.
			if (!TextUtils.isEmpty(curCourse.getContent())) {
				class_living_content.setText(curCourse.getContent());
			} else {
				class_living_content.setMinLines(5);
				class_living_content.setText("暂无预告");
			}

			TextView class_living_host = (TextView) item
					.findViewById(R.id.class_living_host);
			class_living_host.setText(curCourse.getHost());

			gotoButton = (TextView) item.findViewById(R.id.salon_living_goto);
			// A followed course shows a gray "取消关注" button; any other shows a blue "关注" one.
			if (curCourse.isAttention()) {
				gotoButton.setText("取消关注");
				gotoButton.setBackgroundResource(R.color.gray);
			} else {
				gotoButton.setText("关注");
				gotoButton.setBackgroundResource(R.color.grand_blue);
			}

			// The holder pairs this page's button with the course id.
			AttentionHolder aHolder = new AttentionHolder(this);
			aHolder.button = gotoButton;
			aHolder.classId = curCourse.getId();
			buttonHolders.add(aHolder);

			gotoButton.setOnClickListener(new ClassRoomFollowClickListener(
					this, curCourse));

			ClassItemHolder holder = new ClassItemHolder(this);
			holder.item = curCourse;
			itemHolders.add(holder);

			TextView tv_time = (TextView) item.findViewById(R.id.salon_living_time);
			layout.addView(item);
			// The time is shown as month-day and clock time with no year, so a start on 14 May at
			// 09:30 reads "05-14 09:30".
			SimpleDateFormat dateformat1 = new SimpleDateFormat("MM-dd HH:mm");
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(curCourse.getStartTime());
			tv_time.setText(dateformat1.format(c.getTime()));
		}
	}

	@Override
	public void onClick(View view) {

	}
}
