/*
 * Handles messages whose obj is exactly an EzNetRequest. It converts the request message to an
 * Intent and, if that succeeds, broadcasts im.action.kefu.received and refreshes the list when
 * what is 8001 or 8002.
 */
package com.ez08.hongmajia.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ez08.support.net.EzNetRequest;
import com.ez08.tools.IntentTools;

class KefuTalkMessageHandler extends Handler {
	
	final KefuTalkActivity activity;
	
	KefuTalkMessageHandler(KefuTalkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Comparing classes with equals rejects subclasses of EzNetRequest, unlike instanceof.
		if (msg != null && msg.obj != null && msg.obj.getClass().equals(EzNetRequest.class)) {
			EzNetRequest request = (EzNetRequest) msg.obj;
			Intent data = IntentTools.messageToIntent(request.reqMsg);
			if (data != null) {
				Intent in = new Intent();
				in.setAction("im.action.kefu.received");
				activity.sendBroadcast(in);
				
				switch (request.mWhat) {
				case 8001:
					activity.refreshList();
					break;
				case 8002:
					activity.refreshList();
					break;
				default:
					break;
				}
			}
		}
	}
}
