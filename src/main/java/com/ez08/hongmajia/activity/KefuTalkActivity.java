/*
 * Chat screen with the customer-service account CompassApp.kefuTargetId, backed by the
 * ChatDatabase table im_message_history and shown through a ChatCursorAdapter. Outgoing text is
 * stored as typed but sent with emotion tags replaced by codes. An image first gets a placeholder
 * row whose imageurl is "<key>{loading}" and is then uploaded on a KefuImageUploadThread.
 * sendImageUrl later swaps that placeholder for the real URL and sends it wrapped in {znz...znz}.
 * Each message is keyed by its send time as a yyyyMMddHHmmss number, state and URL updates find
 * rows by that key, and refreshList requeries after each change.
 */
package com.ez08.hongmajia.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ez08.hongmajia.CompassApp;
import com.ez08.hongmajia.R;
import com.ez08.hongmajia.adapter.ChatCursorAdapter;
import com.ez08.hongmajia.adapter.PlusGridAdapter;
import com.ez08.hongmajia.db.ChatDatabase;
import com.ez08.hongmajia.util.EmotionTable;
import com.ez08.hongmajia.util.KeyboardUtil;
import com.ez08.hongmajia.view.Emotion_ViewPager;
import com.ez08.hongmajia.view.ResizeLayout;
import com.ez08.support.net.EzNet;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class KefuTalkActivity extends BasePhotoActivity implements View.OnClickListener {
	Context context;
	private ChatDatabase chatDb;
	private TextView titleView;
	private Cursor cursor;
	private ListView listView;
	private ChatCursorAdapter adapter;
	private String targetId;
	EditText inputEdit;
	TextView sendButton;
	ImageView addMoreButton;
	private ImageView emotionButton;
	Emotion_ViewPager emotionPager;
	GridView plusGrid;
	private PlusGridAdapter plusAdapter;
	private int[] plusIcons = { R.drawable.im_input_panel_send_pic };
	private String[] plusLabels = { "图片" };
	/**
	 * Static flag, true between onResume and onPause.
	 */
	public static boolean isForeground = false;
	Handler handler = new KefuTalkHandler(this);

	private AdapterView.OnItemClickListener plusItemClickListener = new KefuPlusItemClickListener(this);
	private View.OnClickListener clickListener = new KefuClickListener(this);

	/**
	 * Turns milliseconds into a 14-digit local-time number, so 09:05:07 gives a key ending in
	 * 090507. Keys have one-second resolution, so two messages sent in the same second share a
	 * key.
	 */
	static public long timeToKey(long timestamp) {
		Date date = new Date(timestamp);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		return Long.parseLong(sdf.format(date));
	}

	static public Intent buildMessageIntent(String userid, String message, long localtime) {
		Intent intent = new Intent("ez08.znt.message");
		intent.putExtra("text", message);
		intent.putExtra("target", userid);
		return intent;
	}

	private void insertMessage(Intent message, boolean isme, long time) {
		chatDb.insertMessage(message, isme, time);
	}

	private void sendImage(File file) {
		long localTime = timeToKey(System.currentTimeMillis());
		Intent it = buildMessageIntent(CompassApp.kefuTargetId, "", localTime);
		// The row keeps this exact string until updateImageUrl matches it.
		it.putExtra("imageurl", localTime + "{loading}");

		insertMessage(it, true, localTime);
		// The row is written, set to state 4 and the list refreshed before the upload thread
		// starts, so the placeholder shows at once.
		updateState(localTime, 4);
		refreshList();

		new KefuImageUploadThread(this, file, localTime).start();
	}

	void sendText(String text) {
		long localTime = timeToKey(System.currentTimeMillis());
		int i = 0;
		String regString = text;
		// emotion parse
		while (i < EmotionTable.emotionNames.length) {
			String search = "[" + EmotionTable.emotionNames[i] + "]";
			if (regString.contains(search)) {
				String replace = EmotionTable.emotionCodes[i];
				regString = regString.replace(search, replace);
			}
			i++;
		}

		// message1 keeps the typed text for local history; only message2, carrying codes, goes to
		// the network as request 8002.
		Intent message1 = KefuTalkActivity.buildMessageIntent(CompassApp.kefuTargetId, text, localTime);
		Intent message2 = KefuTalkActivity.buildMessageIntent(CompassApp.kefuTargetId, regString, localTime);
		insertMessage(message1, true, localTime);
		EzNet.Request(message2, responseHandler, 8002, 0, 0);
		updateState(localTime, 4);
		refreshList();
	}

	final void sendImageUrl(long localtime, String url) {
		Intent message1 = KefuTalkActivity.buildMessageIntent(CompassApp.kefuTargetId, "", localtime);
		message1.putExtra("imageurl", url);

		// Only the outgoing text carries the {znz...znz} wrapper; the local row stores the bare
		// url.
		String wrappedUrl = "{znz" + url + "znz}";
		// send
		Intent message2 = KefuTalkActivity.buildMessageIntent(CompassApp.kefuTargetId, wrappedUrl, localtime);
		// Finds the row by localtime + "{loading}", so localtime must be the key sendImage used,
		// or no row changes.
		updateImageUrl(localtime, url);
		updateState(localtime, 4);
		refreshList();
		EzNet.Request(message2, responseHandler, 8002, 0, 15000);
	}

	private void initList() {
		// 查询数据
		if (cursor != null) {
			cursor.close();
		}
		// The database comes from the application context, so context must already be set;
		// onCreate sets it before calling initList.
		chatDb = ChatDatabase.getInstance(context.getApplicationContext());
		cursor = queryCursor();
		adapter = new ChatCursorAdapter(this, cursor, "mTargetName", targetId, "mTargetImageId", 0);
		adapter.setServiceType(0);
		listView = (ListView) findViewById(R.id.im_talk_lv);
		listView.setAdapter(adapter);
		// Scrolls to the newest message when there is any history.
		if (listView.getCount() > 0) {
			listView.setSelection(listView.getCount() - 1);
		}
		listView.setOnTouchListener(new KefuTouchListener(this));
	}

	private Cursor queryCursor() {
		return chatDb.queryMessages(CompassApp.kefuTargetId);
	}

	final void refreshList() {
		cursor = queryCursor();
		if (cursor != null) {
			adapter.changeCursor(cursor);
		}
		adapter.notifyDataSetChanged();
	}

	public void updateState(long localTime, int newState) {
		ContentValues cv = new ContentValues();
		cv.put("state", newState);
		// The where clause is built as text and matches every row with that localTime key.
		chatDb.update("im_message_history", cv, "  localTime = " + localTime, null);
	}

	protected void postImageUpdate(final long localTime, final String message) {
		// View.post runs the runnable on the UI thread, so this can be called from the upload
		// thread.
		plusGrid.post(new SendErrorRunnable(this, localTime, message));
	}

	public void updateImageUrl(long localTime, String url) {
		ContentValues cv = new ContentValues();
		cv.put("imageurl", url);
		chatDb.update("im_message_history", cv, "imageurl=?", new String[] { localTime + "{loading}" });
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				// Request 0 checks that the file exists first; request 2 sends photoFile without
				// that check.
				if (photoFile.exists()) {
					sendImage(photoFile);
				}
				break;
			case 2:
				sendImage(photoFile);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_talk_send_iv_add_emotion:
			// Toggles the emotion pager, and on every tap closes the keyboard and the plus panel.
			if (emotionPager.getVisibility() == View.GONE) {
				emotionPager.setVisibility(View.VISIBLE);
			} else {
				emotionPager.setVisibility(View.GONE);
			}
			KeyboardUtil.hideKeyboard(inputEdit);
			findViewById(R.id.plus_layout).setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kefu_layout);
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(0);

		emotionButton = (ImageView) findViewById(R.id.im_talk_send_iv_add_emotion);
		emotionPager = (Emotion_ViewPager) findViewById(R.id.emo_layout2);
		emotionPager.setVisibility(View.GONE);
		emotionButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.textView1);
		SharedPreferences pref = getSharedPreferences("kefu", Context.MODE_PRIVATE);
		// The title comes from the "kefu" preferences and is empty when no name is saved.
		String toname = pref.getString("name", "");
		titleView.setText(toname);

		targetId = CompassApp.kefuTargetId;

		findViewById(R.id.kefu_back).setOnClickListener(new KefuTalkCloseListener(this));
		// Must come before initList, which reads context.
		context = this;

		sendButton = (TextView) findViewById(R.id.cs_send);
		sendButton.setOnClickListener(clickListener);
		addMoreButton = (ImageView) findViewById(R.id.im_talk_iv_add_more);
		addMoreButton.setVisibility(View.VISIBLE);
		// Starts with add-more shown and send hidden; KefuInputWatcher is attached further down.
		sendButton.setVisibility(View.GONE);
		// 初始化历史消息
		initList();

		plusAdapter = new PlusGridAdapter(plusIcons, plusLabels, context);
		plusGrid = (GridView) findViewById(R.id.plus_layout);
		plusGrid.setAdapter(plusAdapter);
		plusGrid.setOnItemClickListener(plusItemClickListener);

		inputEdit = (EditText) findViewById(R.id.cs_input);
		emotionPager.setInputEditText(inputEdit);
		KeyboardUtil.hideKeyboard(inputEdit);
		inputEdit.addTextChangedListener(new KefuInputWatcher(this));
		addMoreButton.setOnClickListener(clickListener);
		IntentFilter localFilter = new IntentFilter();
		localFilter.addAction("im.action.message.received");
		// messageReceiver is a field initializer, so it already exists when registered here.
		registerReceiver(messageReceiver, localFilter);

		final ResizeLayout resizeLayout = (ResizeLayout) findViewById(R.id.root_layout);
		resizeLayout.setOnResizeListener(new KefuScrollListener(this));
	}

	private BroadcastReceiver messageReceiver = new KefuMessageReceiver(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (cursor != null) {
			cursor.close();
		}
		// Broadcasts the received-message action, then unregisters the receiver and closes the
		// database.
		sendBroadcast(new Intent("im.action.message.received"));
		unregisterReceiver(messageReceiver);
		chatDb.close();
	}

	/***
	 * 响应键盘的返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes the plus panel, otherwise the emotion pager, and consumes the key;
		// only when both are hidden does the default back action run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (findViewById(R.id.plus_layout).getVisibility() == View.VISIBLE) {
				findViewById(R.id.plus_layout).setVisibility(View.GONE);
				hideSoftInput(inputEdit);
				return true;
			} else if (emotionPager.getVisibility() == View.VISIBLE) {
				emotionPager.setVisibility(View.GONE);
				hideSoftInput(inputEdit);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	// 响应消息
	private Handler responseHandler = new KefuTalkMessageHandler(this);

	@Override
	protected void onPause() {
		super.onPause();
		isForeground = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isForeground = true;
	}
}
