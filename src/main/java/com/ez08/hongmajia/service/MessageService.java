/*
 * Pushed messages reach pushHandler, which turns each EzNetRequest into an Intent and passes it to
 * onMessage; there a picture marker is split out, the message is written to ChatDatabase and a
 * broadcast tells the chat screens. onCreate installs the push handler and the stop receiver, and
 * onDestroy removes both, so pushes are only handled while the service runs.
 */
package com.ez08.hongmajia.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.ez08.hongmajia.activity.KefuTalkActivity;
import com.ez08.hongmajia.db.ChatDatabase;
import com.ez08.support.net.EzNet;
import com.ez08.support.net.EzNetRequest;
import com.ez08.tools.IntentTools;

/**
 * Receives the messages sent to the user (the service agent's answers and the class rooms' chat),
 * stores them and tells the chat screens: "im.action.message.received" for the agent's chat,
 * "im.action.message.received.room" for a room. Stops on "ez08.im.service.stop".
 */
public class MessageService extends Service {

	/**
	 * The what code EzNet gives pushes; passed with pushHandler in onCreate.
	 */
	static final int PUSH = 8001;

	/**
	 * Created with the default constructor, so it posts to the looper of the thread that built the
	 * service, the main thread; anything but an EzNetRequest is dropped.
	 */
	private Handler pushHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj instanceof EzNetRequest) {
				// The pushed request's reqMsg is turned into an Intent so its fields read as
				// extras.
				onMessage(IntentTools.messageToIntent(((EzNetRequest) msg.obj).reqMsg));
			}
		}
	};

	private BroadcastReceiver stopReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			stopSelf();
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(stopReceiver, new IntentFilter("ez08.im.service.stop"));
		EzNet.setPushHandler(pushHandler, PUSH);
	}

	/**
	 * A picture comes as "{znz" + url + "znz}" and is stored as the row's image. The row's key is
	 * the message's time in the chat screens' yyyyMMddHHmmss form.
	 */
	final void onMessage(Intent message) {
		if (message == null) {
			return;
		}
		String text = message.getStringExtra("text");
		// For example "{znz" + "pic.jpg" + "znz}" stores imageurl "pic.jpg" and an empty text.
		if (text != null && text.startsWith("{znz") && text.endsWith("znz}")) {
			message.putExtra("imageurl", text.substring(4, text.length() - 4));
			message.putExtra("text", "");
		}
		// A push without a time extra is keyed at the moment it arrives.
		long time = message.getLongExtra("time", System.currentTimeMillis());
		ChatDatabase.getInstance(getApplicationContext()).insertMessage(message, false,
				KefuTalkActivity.timeToKey(time));
		// A null or empty roomid means the agent's chat.
		boolean room = !TextUtils.isEmpty(message.getStringExtra("roomid"));
		sendBroadcast(new Intent(room ? "im.action.message.received.room" : "im.action.message.received"));
	}

	@Override
	public void onDestroy() {
		// Removed before the receiver so pushes stop reaching onMessage once destruction starts.
		EzNet.setPushHandler(null, 0);
		unregisterReceiver(stopReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Meant to be started, not bound.
		return null;
	}
}
