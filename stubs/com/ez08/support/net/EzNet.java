// Stand-in for the ez08 support SDK's EzNet: the app's one connection to its server. Each
// request goes to the in-process server stand-in (standin.AppServer); the answer is posted to the
// caller's Handler. The connection keeps the session that the last login answer opened, and
// delivers messages pushed to the user to the handler set with setPushHandler.
package com.ez08.support.net;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ez08.tools.IntentTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.AppServer;

public class EzNet {
	public static final String LOGIN_RESPONSE = "ez08.auth.login.response";

	private static int lastId;
	private static final Map<Integer, EzNetRequest> pending = new HashMap<Integer, EzNetRequest>();
	private static String session;
	private static Handler pushHandler;
	private static int pushWhat;

	/**
	 * Sends msg (action = message name, extras = fields). mode and timeout are the caller's
	 * (timeout under 1000 counts as seconds, 0 as 30 s); the answer reaches h as receive /
	 * netConnectLost / timeout for a NetResponseHandler2, else as a Message whose obj is the
	 * EzNetRequest. Returns the request id for cancelRequest.
	 */
	public static int Request(Intent msg, final Handler h, final int what, int mode, int timeout) {
		final EzNetRequest req;
		final EzMessage reply;
		synchronized (EzNet.class) {
			req = new EzNetRequest(IntentTools.intentToMessage(msg), what, ++lastId);
			pending.put(req.requestId, req);
			reply = AppServer.get().handle(req.reqMsg, session);
			if (reply != null && LOGIN_RESPONSE.equals(reply.getName())) {
				session = reply.getKVData("tid").getStringWithDefault(null);
			}
		}
		if (h == null) {
			return req.requestId;
		}
		if (reply == null && AppServer.get().isOnline()) {
			// the server holds the request: no answer comes before the timeout
			long ms = timeout <= 0 ? 30000 : timeout < 1000 ? timeout * 1000L : timeout;
			h.postDelayed(new Runnable() {
				public void run() {
					if (take(req) && h instanceof NetResponseHandler2) {
						((NetResponseHandler2) h).timeout(what);
					}
				}
			}, ms);
		} else {
			h.post(new Runnable() {
				public void run() {
					if (take(req)) {
						deliver(h, req, reply);
					}
				}
			});
		}
		return req.requestId;
	}

	private static synchronized boolean take(EzNetRequest req) {
		return pending.remove(req.requestId) != null;
	}

	private static void deliver(Handler h, EzNetRequest req, EzMessage reply) {
		if (h instanceof NetResponseHandler2) {
			NetResponseHandler2 nh = (NetResponseHandler2) h;
			if (reply == null) {
				nh.netConnectLost(req.mWhat);
			} else {
				nh.receive(req.mWhat, reply.getKVData("errcode").getInt32() == 0,
						IntentTools.messageToIntent(reply));
			}
		} else {
			h.dispatchMessage(Message.obtain(h, req.mWhat, reply != null ? 1 : 0, 0, req));
		}
	}

	public static synchronized void cancelRequest(int id) {
		pending.remove(id);
	}

	/**
	 * Messages pushed to the logged-in user (action "ez08.znt.message") reach h as a Message
	 * (what, obj = EzNetRequest whose reqMsg is the message); null stops the delivery. Messages
	 * that arrive while no handler is set wait on the server.
	 */
	public static synchronized void setPushHandler(Handler h, int what) {
		pushHandler = h;
		pushWhat = what;
		flushPush();
	}

	/** Called by the server when a message for a user is waiting. */
	public static synchronized void flushPush() {
		if (pushHandler == null || session == null) {
			return;
		}
		final Handler h = pushHandler;
		final int what = pushWhat;
		List<EzMessage> inbox = AppServer.get().takeInbox(session);
		for (EzMessage m : inbox) {
			h.sendMessage(Message.obtain(h, what, new EzNetRequest(m, what, 0)));
		}
	}

	/** Forgets the session, pending requests and the push handler (a new app process). */
	public static synchronized void reset() {
		pending.clear();
		session = null;
		pushHandler = null;
	}
}
