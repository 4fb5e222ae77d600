/*
 * Runs a live classroom screen: it shows a room's chat history from a local database, sends text
 * and images to the room through EzNet, and starts or stops live audio by broadcasting ROOM_LIVING
 * intents that its own livingReceiver also listens for. Every outgoing message is first written to
 * the database under a 14-digit local time key, then marked with updateState, and then the list is
 * reloaded, so the row shows before the server answers. Images are saved with a "{loading}"
 * placeholder URL that updateImageUrl later swaps for the real one. Several fields are static
 * (currentRoom, player, isLivePlaying, isVisible, isActive), so their state is shared across
 * instances and outlives any one screen.
 */
package com.ez08.hongmajia.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.adapter.ChatCursorAdapter;
import com.ez08.hongmajia.adapter.PlusGridAdapter;
import com.ez08.hongmajia.db.ChatDatabase;
import com.ez08.hongmajia.entity.ClassRoomEntity;
import com.ez08.hongmajia.model.AttentionItem;
import com.ez08.hongmajia.model.CategoryInfo;
import com.ez08.hongmajia.net.MessageSender;
import com.ez08.hongmajia.util.EmotionTable;
import com.ez08.hongmajia.util.KeyboardUtil;
import com.ez08.hongmajia.view.ClassRoomHeader;
import com.ez08.hongmajia.view.Emotion_ViewPager;
import com.ez08.hongmajia.view.ResizeLayout;
import com.ez08.support.net.EzMessage;
import com.ez08.support.net.EzNet;
import com.ez08.support.net.NetResponseHandler2;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ClassRoomActivity extends BasePhotoActivity implements View.OnClickListener {

	ChatCursorAdapter chatAdapter;
	public static boolean isLivePlaying = true;
	private final int requestCode = 1001;
	/**
	 * Set in onResume and cleared in onPause.
	 */
	public static boolean isVisible = false;// 当前页面是否可见
	ClassRoomHeader header;
	/**
	 * Read by the static intent builders, so it must be set before any message is built or sent.
	 */
	static CategoryInfo currentRoom;
	boolean hasRoomData = false;
	String roomId;
	String roomName;
	LayoutInflater inflater;
	TextView liveStateView;
	TextView roomNameView;
	ImageView startButton;
	ListView messageList;
	Context context;
	ChatDatabase dbHelper;
	EditText inputEdit;

	GridView plusGridView;
	private PlusGridAdapter plusAdapter;

	private ImageView emotionButton;// 表情图片显示
	Emotion_ViewPager emotionPager;// 表情选择面板
	TextView sendView;
	private List<ClassRoomEntity> entities = new ArrayList<ClassRoomEntity>();
	// 声音资源
	public static MediaPlayer player;
	public static boolean isActive = false;
	BroadcastReceiver livingReceiver;
	PhoneStateListener phoneListener = new ClassRoomPhoneStateListener(this);

	// 转换为 yyyyMMddHHmmss 形式的数字
	public static long formatTime(long timestamp) {

		Date d = new Date(timestamp);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		return Long.parseLong(sdf.format(d));
	}

	Cursor cursor;
	ImageView addMoreView;

	/**
	 * Calls getId on currentRoom, so it needs a room set. The time argument is not put in the
	 * intent.
	 */
	public static Intent buildMessageIntent(String msg, long time) {

		Intent intent = new Intent("ez08.znt.message");
		intent.putExtra("text", msg);
		intent.putExtra("roomid", currentRoom.getId());
		return intent;
	}

	/**
	 * Like buildMessageIntent, but it adds a "target" extra.
	 */
	public static Intent buildTargetIntent(String toUser, String msg, long time) {
		Intent intent = new Intent("ez08.znt.message");
		intent.putExtra("text", msg);
		intent.putExtra("target", toUser);
		intent.putExtra("roomid", currentRoom.getId());
		return intent;
	}

	/**
	 * Missing keys become empty strings. The name is URL-decoded with the platform default
	 * charset.
	 */
	CategoryInfo parseRoom(EzMessage msg) {
		CategoryInfo room = new CategoryInfo();
		String id = msg.getKVData("id").getStringWithDefault("");
		String name = URLDecoder.decode(msg.getKVData("name")
				.getStringWithDefault(""));
		String imid = msg.getKVData("imageid").getStringWithDefault("");
		room.setId(id);
		room.setImageId(imid);
		room.setName(name);
		return room;

	}

	/**
	 * Returns the live label if the course has ended or already started. Otherwise it counts whole
	 * units from the seconds left, with months taken as 30 days. For example, 5400 s left gives
	 * 5400/3600 = 1 hour. Under 120 s is always reported as one minute, and 360 days or more
	 * matches no branch and returns an empty string.
	 */
	String describeStatus(long startTime, long endTime) {
		String res = "";
		long currentTime = System.currentTimeMillis();
		long diff = (startTime - currentTime);
		if (currentTime > endTime) {
			res = "直播中";
		} else {
			if (diff < 0) {
				res = "直播中";
			} else {
				diff = diff / 1000;
				if (diff < 60 * 2) {
					res = "1分钟后即将开始";
				} else if (diff >= 60 * 2 && diff < 60 * 60) {
					res = (int) (diff / 60) + "分钟后即将开始";
				} else if (diff >= 60 * 60 && diff < 24 * 60 * 60) {
					res = (int) (diff / (60 * 60)) + "小时后即将开始";
				} else if (diff >= (24 * 60 * 60)
						&& diff < (30 * 24 * 60 * 60)) {
					res = (int) (diff / (60 * 60 * 24)) + "天后即将开始";
				} else if (diff >= (30 * 24 * 60 * 60)
						&& diff < (30 * 24 * 60 * 60 * 12)) {
					res = (int) (diff / (30 * 24 * 60 * 60)) + "月后即将开始";
				}
			}

		}
		return res;
	}

	// 保存消息到本地
	private void saveIntent(Intent msg, boolean isUserSend, long localTime) {
		dbHelper.insertMessage(msg, isUserSend, localTime);
	}

	/**
	 * View.post runs the task on the UI thread, so a worker thread can call this once an upload
	 * finishes.
	 */
	protected void postUpdate(long localTime, String imgurl) {
		plusGridView.post(new ImageUrlUpdateTask(this, localTime, imgurl));
	}

	/**
	 * The row is stored with imageurl "<localid>{loading}". That exact string is what
	 * updateImageUrl matches later, so the key must not change between saving and uploading.
	 */
	private void sendImage(File file) {
		// 1先放入本地 然后上传
		long localid = formatTime(System.currentTimeMillis());
		Intent msg = buildMessageIntent("", localid);
		String imgurl = localid + "{loading}";
		msg.putExtra("imageurl", imgurl);
		msg.putExtra("target", currentRoom.getId());
		saveIntent(msg, true, localid);

		updateState(localid, 4);
		// notify
		refreshList();
		new RoomImageUploadThread(this, file, localid).start();

	}

	/**
	 * 发送一条文本给服务端，同时也更新本地
	 */
	void sendText(String text) {
		// 先塑造成一个intent 发出去
		long localid = formatTime(System.currentTimeMillis());

		String content = text;
		// Only the copy sent to the server has "[name]" replaced by emotion codes. The locally
		// saved copy keeps the original text.
		for (int i = 0; i < EmotionTable.emotionNames.length; i++) {
			String name = "[" + EmotionTable.emotionNames[i] + "]";
			if (content.contains(name)) {
				content = content.replace(name, EmotionTable.emotionCodes[i]);
			}
		}

		// The saved copy has target set to the room id and keeps the raw text. The copy sent with
		// request code 8002 carries the emotion codes and has no target.
		Intent msg = buildTargetIntent(currentRoom.getId(), text, localid);
		Intent msgRaw = buildMessageIntent(content, localid);
		saveIntent(msg, true, localid);
		EzNet.Request(msgRaw, netHandler, 8002, 0, 0);
		updateState(localid, 4);
		// notify
		refreshList();

	}

	AttentionItem parseEntity(EzMessage msg) {
		AttentionItem entity = new AttentionItem();
		String id = msg.getKVData("id").getStringWithDefault("");
		String professor = msg.getKVData("professor").getStringWithDefault("");
		String title = msg.getKVData("title").getStringWithDefault("");
		String content = msg.getKVData("content").getStringWithDefault("");
		String imageid = msg.getKVData("imageid").getStringWithDefault("");
		// Number fields are read with getInt64, getBoolean and getInt32, with no default value
		// given.
		long start = msg.getKVData("starttime").getInt64();
		long end = msg.getKVData("endtime").getInt64();
		boolean isfollow = msg.getKVData("isfollow").getBoolean();
		int type = msg.getKVData("type").getInt32();
		String liveurl = msg.getKVData("url").getStringWithDefault("");

		entity.setRoomId(msg.getKVData("roomid").getStringWithDefault(""));
		entity.setContent(content);
		entity.setId(id);
		entity.setImageId(imageid);
		entity.setFollow(isfollow);
		entity.setProfessor(professor);
		entity.setStartTime(start);
		entity.setEndTime(end);
		entity.setTitle(title);
		entity.setType(type);
		entity.setUrl(liveurl);
		return entity;
	}

	// 播放指定地址，正在播放时不打断
	void playUrl(String url) {
		// Created lazily because onDestroy releases the static player and sets it to null.
		if (player == null) {
			player = new MediaPlayer(this);
			player.setAdaptiveStream(true);
		}
		// If something is already playing, the call does nothing, even when the URL is different.
		if (!player.isPlaying()) {
			player.reset();
			try {
				player.setDataSource(url);
				// prepare is synchronous, so this blocks the calling thread until the stream is
				// ready or fails.
				player.prepare();
				player.start();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	long lastTime = 0;
	boolean isNewRoom = true;
	String liveUrl = "";
	NetResponseHandler2 roomHandler = new ClassRoomListHandler(this);

	/**
	 * Does nothing until liveUrl is non-empty. Type 1 carries the URL; the stop broadcast in
	 * onClick uses type 0 and has no URL.
	 */
	final void broadcastLiveUrl() {

		if (!TextUtils.isEmpty(liveUrl)) {
			Intent intent = new Intent();
			intent.putExtra("type", 1);
			intent.setAction("ROOM_LIVING");
			intent.putExtra("url", liveUrl);
			sendBroadcast(intent);
		}
	}

	Runnable refreshTask = new ClassRoomHeartbeatTask(this);

	Runnable nextCourseCheck = new ClassRoomTimeChecker(this);

	Handler uiHandler = new ClassRoomUiHandler(this);

	Handler updateHandler = new ClassRoomUpdateHandler(this);

	/**
	 * 
	 * @param time
	 *            发送成功 则更新url
	 * @param imgurl
	 */
	public void updateImageUrl(long time, String imgurl) {
		ContentValues cvs = new ContentValues();
		cvs.put("imageurl", imgurl);
		// Matches rows by the placeholder URL, not by localTime, so every row still holding that
		// placeholder gets the new URL.
		dbHelper.update("im_message_history", cvs, "imageurl=?",
				new String[] { time + "{loading}" });
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 checks that photoFile exists before sending, while code 2 sends it
		// unchecked. Any result other than RESULT_OK is ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				// 保存文字和图片 到聊天框
				if (photoFile.exists()) {
					// 直接上传
					sendImage(photoFile);

				}
				break;
			case 2:
				sendImage(photoFile);
				break;

			}
		}
	}

	final void resendImage(long imgkey, String imgurl) {
		Intent msg = buildMessageIntent("", imgkey);
		msg.putExtra("imageurl", imgurl);
		// The server copy wraps the image URL in "{znz" and "znz}" markers, and the local row is
		// updated to the real URL after the request is issued.
		Intent pic = ClassRoomActivity.buildMessageIntent("{znz" + imgurl
				+ "znz}", imgkey);
		// 发出消息

		updateState(imgkey, 4);
		// notify
		refreshList();
		EzNet.Request(pic, netHandler, 8002, 0, 15000);
		msg.putExtra("target", currentRoom.getId());
		updateImageUrl(imgkey, imgurl);

	}

	private Handler netHandler = new NetHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.room_back:
			// Result code 500 is the same one the back key returns.
			setResult(500);
			this.finish();
			break;
		case R.id.living_start:

			// The flag is static, so the toggled state carries over to the next room until
			// onDestroy resets it to true.
			isLivePlaying = !isLivePlaying;

			if (isLivePlaying) {
				startButton.setImageResource(R.drawable.bofang);
				broadcastLiveUrl();

			} else {

				Intent intent = new Intent();
				intent.putExtra("type", 0);
				intent.setAction("ROOM_LIVING");
				sendBroadcast(intent);
				startButton.setImageResource(R.drawable.tingzhi);
			}
			break;
		case R.id.im_talk_send_iv_add_emotion:
			if (emotionPager.getVisibility() == View.GONE) {
				emotionPager.setVisibility(View.VISIBLE);
			} else {
				emotionPager.setVisibility(View.GONE);
			}

			// Opening or closing the emotion pager also hides the keyboard and the plus panel, so
			// at most one input panel is shown.
			KeyboardUtil.hideKeyboard(inputEdit);
			View va = findViewById(R.id.plus_layout);
			va.setVisibility(View.GONE);

			break;
		default:
			break;
		}

	}

	/**
	 * Matches on localTime, the same key passed to insertMessage when the row was saved.
	 */
	public void updateState(long locatime, int state) {
		ContentValues cvs = new ContentValues();
		cvs.put("state", state);
		dbHelper.update("im_message_history", cvs, "  localTime = "
				+ locatime, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the Vitamio libraries are not ready, setup stops here and no views, receivers or
		// player are created.
		if (!LibsChecker.checkVitamioLibs(this))
			return;
		context = this;
		isActive = true;
		NotificationManager notifyManager = (NotificationManager) context
				.getSystemService(NOTIFICATION_SERVICE);
		// Clears the notification with id 1.
		notifyManager.cancel(1);
		setContentView(R.layout.classroom_layout);
		Intent intent = getIntent();
		roomId = intent.getStringExtra("roomid");
		roomName = intent.getStringExtra("roomname");
		// Handler id 1001 routes incoming room list messages to ClassRoomListHandler.
		MessageSender.registerHandler(roomHandler, 1001);
		inflater = LayoutInflater.from(this);
		startButton = (ImageView) findViewById(R.id.living_start);
		startButton.setOnClickListener(this);
		ImageView backButton = (ImageView) findViewById(R.id.room_back);
		backButton.setOnClickListener(this);
		roomNameView = (TextView) findViewById(R.id.room_name);
		TelephonyManager tpm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		tpm.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

		TextView roomAdvance = (TextView) findViewById(R.id.room_advance);

		roomAdvance.setOnClickListener(new ClassRoomClickListener(this));
		messageList = (ListView) findViewById(R.id.lv);
		messageList.setOnTouchListener(new ListTouchListener(this));
		header = (ClassRoomHeader) inflater.inflate(R.layout.classroom_header,
				null);

		sendView = (TextView) findViewById(R.id.cs_send);
		sendView.setOnClickListener(clickListener);
		addMoreView = (ImageView) findViewById(R.id.im_talk_iv_add_more);
		addMoreView.setVisibility(View.VISIBLE);
		// Only the add-more button shows at first; InputWatcher is attached to the input below.
		sendView.setVisibility(View.GONE);
		liveStateView = (TextView) findViewById(R.id.salon_living_state);
		inputEdit = (EditText) findViewById(R.id.cs_input);
		// 表情
		// 表情选择列表
		emotionPager = (Emotion_ViewPager) findViewById(R.id.emo_layout2);

		emotionPager.setVisibility(View.GONE);
		emotionPager.setInputEditText(inputEdit);
		// 表情图片按钮实例化
		emotionButton = (ImageView) findViewById(R.id.im_talk_send_iv_add_emotion);
		emotionButton.setOnClickListener(clickListener);

		// 输入文本监听器
		inputEdit.addTextChangedListener(new InputWatcher(this));
		IntentFilter filter = new IntentFilter();
		filter.addAction("im.action.message.received.room");
		registerReceiver(messageReceiver, filter);

		ResizeLayout root = (ResizeLayout) findViewById(R.id.root_layout);
		root.setOnResizeListener(new ResizeListener(this));
		// 设置加号
		plusAdapter = new PlusGridAdapter(plusIcons, plusLabels, context);
		plusGridView = (GridView) findViewById(R.id.plus_layout);
		plusGridView.setAdapter(plusAdapter);
		plusGridView.setOnItemClickListener(plusItemListener);
		addMoreView.setOnClickListener(clickListener);

		// The heartbeat task first runs after 5 × 60 × 1000 = 300000 ms.
		liveStateView.postDelayed(refreshTask, 60 * 5 * 1000);

		// /// 广播注册
		IntentFilter livingFilter = new IntentFilter();

		livingFilter.addAction("ROOM_LIVING");
		livingReceiver = new ClassRoomLivingReceiver(this);
		// Any player already held in the static field is replaced by this new one.
		player = new io.vov.vitamio.MediaPlayer(this);
		player.setAdaptiveStream(true);
		registerReceiver(livingReceiver, livingFilter);
		player.setOnErrorListener(new ClassRoomErrorListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the static flag so the next room starts with playback on.
		isLivePlaying = true;
		if (currentRoom != null) {
			Intent destroy = new Intent();
			destroy.setAction("del_living");
			destroy.putExtra("id", currentRoom.getId());
			sendBroadcast(destroy);

		}

		if (cursor != null) {
			cursor.close();
		}

		if (messageReceiver != null) {
			try {
				unregisterReceiver(messageReceiver);
			} catch (IllegalArgumentException e) {
				// 未注册时忽略
			}
		}
		// livingReceiver is null when onCreate stopped at the library check. That null check keeps
		// this block from touching the header, views and listener, which were never set up.
		if (livingReceiver != null) {
			// The room's receivers, call-state listener and posted tasks end with the room.
			unregisterReceiver(livingReceiver);
			header.release();
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(
					phoneListener, PhoneStateListener.LISTEN_NONE);
			liveStateView.removeCallbacks(refreshTask);
			liveStateView.removeCallbacks(nextCourseCheck);
			uiHandler.removeCallbacks(nextCourseCheck);
		}
		isActive = false;
		if (dbHelper != null) {
			dbHelper.close();
		}
		if (player != null) {
			// The static field is cleared so that playUrl and pausePlayback see no player.
			player.release();
			player = null;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the plus panel first, then the emotion pager, and only then leaves with
		// result 500. The key is consumed in each of these cases.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (findViewById(R.id.plus_layout).getVisibility() == View.VISIBLE) {
				findViewById(R.id.plus_layout).setVisibility(View.GONE);
				hideSoftInput(inputEdit);
			} else if (emotionPager.getVisibility() == View.VISIBLE) {
				emotionPager.setVisibility(View.GONE);
				hideSoftInput(inputEdit);
			} else {
				setResult(500);
				finish();
			}
		} else {
			return super.onKeyDown(keyCode, event);

		}
		return true;
	}

	// 刷新消息列表
	final void refreshList() {
		// Keeps the new cursor in the field so onDestroy can close the last one.
		cursor = queryMessages();
		if (cursor != null) {
			chatAdapter.changeCursor(cursor);
		}
		chatAdapter.notifyDataSetChanged();
	}

	// 查询会话表
	final Cursor queryMessages() {
		return dbHelper.queryRoomMessages(currentRoom.getId());
	}

	/**
	 * These two arrays line up by index: one icon and one label for each plus-panel entry.
	 */
	private int[] plusIcons = { R.drawable.im_input_panel_send_pic };
	private String[] plusLabels = { "图片" };
	private BroadcastReceiver messageReceiver = new RoomMessageReceiver(this);
	private AdapterView.OnItemClickListener plusItemListener = new PlusItemClickListener(
			this);

	@Override
	protected void onPause() {
		super.onPause();
		isVisible = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.isVisible = true;
		if (isLivePlaying) {
			broadcastLiveUrl();
		}

		// The status shown comes from the first course in the room; with no courses,
		// NoRoomDataTask is posted instead.
		if (hasRoomData) {

			if (currentRoom != null
					&& currentRoom.getCourses() != null
					&& currentRoom.getCourses().size() > 0) {
				AttentionItem item = currentRoom.getCourses().get(0);
				liveStateView.setText(describeStatus(item.getStartTime(), item.getEndTime()));
				liveStateView.setTextColor(getResources().getColor(R.color.red));
				roomNameView.setText(currentRoom.getName());
			} else {
				liveStateView.post(new NoRoomDataTask(this));
			}

		} else {
			roomNameView.setText("");
			liveStateView.setText("");
		}

	}

	private View.OnClickListener clickListener = new ClickHandler(this);

    final void pausePlayback(){
    	if(player!=null){
    		player.pause();
    	}
    }
}
