/*
 * Each method fills an Intent whose action names the server message and whose extras carry its
 * fields, then hands it to EzNet.Request with the caller's Handler and what code; the reply
 * arrives later on that Handler, and the int returned is the id EzNet gives the request. Login,
 * code and registration calls use MODE_ACCOUNT; everything else goes through the private send,
 * which uses MODE_DATA. Many public methods only forward to another, so one request can be reached
 * by several names. No state is kept between calls, and no field is checked or encoded here.
 */
package com.ez08.hongmajia.net;

import android.content.Intent;
import android.os.Handler;

import com.ez08.support.net.EzNet;

/**
 * Builds the server messages (action = message name, extras = fields) and sends them through
 * EzNet. Each method returns the request id. Several names stand for one server call: the
 * course/room list, following a course, entering a room and the favourite-stock edit.
 */
public class MessageSender {
	/**
	 * Mode given to EzNet for login, code and registration requests.
	 */
	static final int MODE_ACCOUNT = 2;
	/**
	 * Mode for every other request, applied by the three-argument send.
	 */
	static final int MODE_DATA = 1;

	/**
	 * Only overload that lets the caller pick mode and timeout; every other method fixes them.
	 */
	public static int send(Intent msg, Handler h, int what, int mode, int timeout) {
		return EzNet.Request(msg, h, what, mode, timeout);
	}

	/**
	 * Every data request funnels through here with MODE_DATA and a timeout of 0, the same timeout
	 * the account calls pass.
	 */
	private static int send(Intent msg, Handler h, int what) {
		return EzNet.Request(msg, h, what, MODE_DATA, 0);
	}

	// ---- account ----

	public static int login(Handler h, int what, String name, String pwd) {
		// name and pwd travel exactly as given; nothing here hashes or encodes them.
		Intent it = new Intent("ez08.znt.login");
		it.putExtra("name", name);
		it.putExtra("pwd", pwd);
		return EzNet.Request(it, h, what, MODE_ACCOUNT, 0);
	}

	/** Sends an SMS code to mobile; answers randno, which checkVerifyCode passes back. */
	public static int sendVerifyCode(Handler h, int what, String mobile) {
		Intent it = new Intent("ez08.auth.ver2.sendcode.q");
		it.putExtra("mobile", mobile);
		return EzNet.Request(it, h, what, MODE_ACCOUNT, 0);
	}

	/** Sends an SMS code after the picture check (captcha) that the server asked for. */
	public static int checkMobile(Handler h, int what, String mobile, String captcha) {
		Intent it = new Intent("ez08.auth.ver2.checkmobile.q");
		it.putExtra("mobile", mobile);
		it.putExtra("captcha", captcha);
		return EzNet.Request(it, h, what, MODE_ACCOUNT, 0);
	}

	/** Checks the SMS code; the answer is a login reply for the number. */
	public static int checkVerifyCode(Handler h, int what, String mobile, String code, String randno) {
		Intent it = new Intent("ez08.auth.ver2.checkcode.q");
		it.putExtra("mobile", mobile);
		it.putExtra("code", code);
		it.putExtra("randno", randno);
		return EzNet.Request(it, h, what, MODE_ACCOUNT, 0);
	}

	public static int checkUserName(Handler h, int what, String name) {
		Intent it = new Intent("ez08.znt.checkname");
		it.putExtra("name", name);
		return EzNet.Request(it, h, what, MODE_ACCOUNT, 0);
	}

	/**
	 * Each argument becomes its own extra under a fixed key; sex goes as an int, and null strings
	 * are put as they are.
	 */
	public static int register(Handler h, int what, String name, String pwd, String mobile, int sex,
			String account, String email, String realname, String qq, String address) {
		Intent it = new Intent("ez08.znt.register");
		it.putExtra("name", name);
		it.putExtra("pwd", pwd);
		it.putExtra("mobile", mobile);
		it.putExtra("sex", sex);
		it.putExtra("account", account);
		it.putExtra("email", email);
		it.putExtra("realname", realname);
		it.putExtra("qq", qq);
		it.putExtra("address", address);
		return EzNet.Request(it, h, what, MODE_ACCOUNT, 0);
	}

	/**
	 * A query with no extras; the reply comes back on h under what.
	 */
	public static int loadUserProfile(Handler h, int what) {
		return send(new Intent("ez08.znt.user.profile.q"), h, what);
	}

	/** The user's service agent (kefu): uid, name, praiserate, level, phone. */
	public static int loadUserData(Handler h, int what) {
		return send(new Intent("ez08.znt.kefu.q"), h, what);
	}

	/** fields: the profile fields to change (imageid, realname, email, sex). */
	public static int updateUserInfo(Handler h, int what, Intent fields) {
		// The copy constructor takes over the caller's extras, then setAction replaces only the
		// copy's action, so the Intent passed in is left unchanged.
		Intent it = new Intent(fields);
		it.setAction("ez08.znt.user.update");
		return send(it, h, what);
	}

	/**
	 * The same update request; an avatar change is just a fields Intent carrying imageid.
	 */
	public static int setUserImage(Handler h, int what, Intent fields) {
		return updateUserInfo(h, what, fields);
	}

	// ---- rooms and courses ----

	/** Courses ("list") and rooms ("roomlist"). */
	public static int send(Handler h, int what) {
		// No roomid extra is added, which is what separates this from the one-room sendRequest
		// below.
		return send(new Intent("ez08.znt.room.list"), h, what);
	}

	/**
	 * This and the next three send the identical room-list request; replies can only be told apart
	 * by the what code the caller chose.
	 */
	public static int requestAdvanceList(Handler h, int what) {
		return send(h, what);
	}

	public static int requestAttentionList(Handler h, int what) {
		return send(h, what);
	}

	public static int registerHandler(Handler h, int what) {
		return send(h, what);
	}

	public static int requestMyClassList(Handler h, int what) {
		return send(h, what);
	}

	/** One room's courses and room (the live room's periodic refresh). */
	public static int sendRequest(Handler h, int what, String roomId) {
		Intent it = new Intent("ez08.znt.room.list");
		it.putExtra("roomid", roomId);
		return send(it, h, what);
	}

	/** Leaves the room roomId. */
	public static int logout(Handler h, int what, String roomId) {
		// Despite its name this only leaves a room; it does not touch the login session or
		// UserSession.
		Intent it = new Intent("ez08.znt.room.leave");
		it.putExtra("roomid", roomId);
		return send(it, h, what);
	}

	/** Follows ("+") or unfollows ("-") a course. */
	public static int sendAttention(Handler h, int what, String op, String courseId) {
		// op is sent as given; nothing here limits it to "+" or "-".
		Intent it = new Intent("ez08.znt.follow");
		it.putExtra("op", op);
		it.putExtra("id", courseId);
		return send(it, h, what);
	}

	public static int changeAttention(Handler h, int what, String op, String courseId) {
		return sendAttention(h, what, op, courseId);
	}

	/**
	 * This two-String overload follows or unfollows a course, unlike the one-String sendRequest
	 * that refreshes a room; the argument count picks the request.
	 */
	public static int sendRequest(Handler h, int what, String op, String courseId) {
		return sendAttention(h, what, op, courseId);
	}

	/** Enters a room; pwd is UTF-8 URL-encoded, or null for an open room. */
	public static int enterClassRoom(Handler h, int what, String roomId, String pwd) {
		// The pwd extra is put even when null, so an open room's request still carries the key.
		Intent it = new Intent("ez08.znt.room.enter");
		it.putExtra("roomid", roomId);
		it.putExtra("pwd", pwd);
		return send(it, h, what);
	}

	/**
	 * This alias and verifyPassword below send the same enter request as enterClassRoom.
	 */
	public static int requestClass(Handler h, int what, String roomId, String pwd) {
		return enterClassRoom(h, what, roomId, pwd);
	}

	public static int verifyPassword(Handler h, int what, String roomId, String pwd) {
		return enterClassRoom(h, what, roomId, pwd);
	}

	// ---- favourite stocks ----

	/** The user's favourite stocks as "list" = "code-name,code-name,...". */
	public static int requestSelfStocks(Handler h, int what) {
		return send(new Intent("ez08.znt.selfstock.q"), h, what);
	}

	public static int requestStockList(Handler h, int what) {
		return requestSelfStocks(h, what);
	}

	/** op "+" adds code, "-" removes it, ">" moves it to position pos; answers the new "list". */
	public static int editSelfStock(String code, String op, int pos, Handler h, int what) {
		// pos is sent with every op, including "+" and "-".
		Intent it = new Intent("ez08.znt.selfstock.edit");
		it.putExtra("code", code);
		it.putExtra("op", op);
		it.putExtra("pos", pos);
		return send(it, h, what);
	}

	public static int sendStockAttention(String code, String op, int pos, Handler h, int what) {
		return editSelfStock(code, op, pos, h, what);
	}

	// ---- news, service ----

	/** count news items, newest first; after lastId when it is not null. */
	public static int requestInfoList(Handler h, int what, String lastId, int count) {
		// lastid is put even when null, so the first page's request carries the key with no value;
		// pass the last item's id to get the next page.
		Intent it = new Intent("ez08.znt.info.list");
		it.putExtra("lastid", lastId);
		it.putExtra("count", count);
		return send(it, h, what);
	}

	/** count videos, newest first; after lastId when it is not null. */
	public static int requestVideoList(Handler h, int what, String lastId, int count) {
		Intent it = new Intent("ez08.znt.video.list");
		it.putExtra("lastid", lastId);
		it.putExtra("count", count);
		return send(it, h, what);
	}

	public static int sendFeedback(Handler h, int what, String kefuId, int type, String content) {
		// type goes as an int extra and content as given; no length or empty check happens here.
		Intent it = new Intent("ez08.znt.feedback");
		it.putExtra("kefuid", kefuId);
		it.putExtra("type", type);
		it.putExtra("content", content);
		return send(it, h, what);
	}

	/** Whether the user has begun opening a broker account: result, exist, mobile, msg. */
	public static int requestOpenAccount(Handler h, int what) {
		return send(new Intent("ez08.znt.openaccount.q"), h, what);
	}

	/** The mobile number the account opening starts with: result, mobile, msg. */
	public static int requestMobile(Handler h, int what) {
		return send(new Intent("ez08.znt.openaccount.mobile"), h, what);
	}
}
