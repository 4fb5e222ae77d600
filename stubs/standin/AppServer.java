// Stand-in for the app's own server (reached through the ez08 SDK's EzNet): answers every request
// from in-memory state seeded from stubs/server-data.properties: accounts made by register and
// checked by login, SMS codes it issues, profiles, favourite stocks, rooms with passwords,
// courses and follows, news, chat messages and a service agent. Tests call reset(), read
// lastSmsCode(), and send the user messages with agentReply / sendMessage / sendToRoom.
package standin;

import com.ez08.support.net.EzMessage;
import com.ez08.support.net.EzNet;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;

public class AppServer {
	public static final String RELOGIN = "请重新登录";

	static class User {
		String uid, name, pwd, nick = "", realname = "", mobile = "", email = "", imageid = "", cid;
		int sex;
		boolean opened;
		final List<String> stocks = new ArrayList<String>();
		final Set<String> follows = new HashSet<String>();
	}

	static class Session {
		final String uid, mobile;

		Session(String uid, String mobile) {
			this.uid = uid;
			this.mobile = mobile;
		}
	}

	private static AppServer instance;

	public static synchronized AppServer get() {
		if (instance == null) {
			instance = new AppServer(System.getProperty("appserver.data", "stubs/server-data.properties"));
		}
		return instance;
	}

	/** Back to the seed data; the app's connection forgets its session (a new app process). */
	public static void reset() {
		synchronized (AppServer.class) {
			instance = null;
		}
		EzNet.reset();
	}

	private final Random random = new Random();
	private final long base = System.currentTimeMillis();
	private volatile boolean online = true, holding;
	final Properties seed = new Properties();
	final Map<String, User> users = new LinkedHashMap<String, User>();
	private final Map<String, Session> sessions = new HashMap<String, Session>();
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final Map<String, String> resets = new HashMap<String, String>();
	private final Map<String, String> codeRandno = new HashMap<String, String>();
	private final Map<String, String> captchas = new HashMap<String, String>();
	private final Map<String, Integer> codeCount = new HashMap<String, Integer>();
	private String lastSmsCode, lastCaptcha;
	final Map<String, String[]> rooms = new LinkedHashMap<String, String[]>();
	private final Map<String, Set<String>> members = new HashMap<String, Set<String>>();
	final Map<String, String[]> courses = new LinkedHashMap<String, String[]>();
	final List<String[]> news = new ArrayList<String[]>(), videos = new ArrayList<String[]>();
	/** code -> {name, price} */
	final Map<String, String[]> stocks = new LinkedHashMap<String, String[]>();
	private final Map<String, List<EzMessage>> inbox = new HashMap<String, List<EzMessage>>();
	final List<String[]> feedback = new ArrayList<String[]>();
	private String agentClient;
	private int nextId = 1000;

	AppServer(String dataFile) {
		File f = new File(dataFile);
		if (f.isFile()) {
			try (Reader r = new InputStreamReader(new FileInputStream(f), "UTF-8")) {
				seed.load(r);
			} catch (Exception e) {
				throw new IllegalStateException("server data " + f, e);
			}
		}
		for (int i = 1; seed.containsKey("user." + i); i++) {
			String[] v = row("user." + i, 6);
			User u = addUser(v[0], v[1], v[2]);
			u.nick = v[3];
			u.email = v[4];
			for (String s : v[5].split(",")) {
				if (s.length() > 0) u.stocks.add(s);
			}
		}
		for (int i = 1; seed.containsKey("room." + i); i++) {
			String[] v = row("room." + i, 6);
			rooms.put(v[0], v);
		}
		for (int i = 1; seed.containsKey("course." + i); i++) {
			String[] v = row("course." + i, 9);
			courses.put(v[0], v);
		}
		for (int i = 1; seed.containsKey("news." + i); i++) {
			news.add(row("news." + i, 6));
		}
		for (int i = 1; seed.containsKey("video." + i); i++) {
			videos.add(row("video." + i, 6));
		}
		for (int i = 1; seed.containsKey("stock." + i); i++) {
			String[] v = row("stock." + i, 3);
			stocks.put(v[0], new String[] { v[1], v[2] });
		}
	}

	private String[] row(String key, int n) {
		String[] v = seed.getProperty(key).split("\\|", -1);
		String[] out = new String[n];
		for (int i = 0; i < n; i++) {
			out[i] = i < v.length ? v[i].trim() : "";
		}
		return out;
	}

	private User addUser(String name, String pwd, String mobile) {
		User u = new User();
		u.uid = "u" + (nextId++);
		u.cid = String.valueOf(80000000 + nextId);
		u.name = name;
		u.pwd = pwd;
		u.mobile = mobile;
		users.put(u.uid, u);
		return u;
	}

	public boolean isOnline() {
		return online;
	}

	/** Offline: every request fails as a lost connection. */
	public void setOnline(boolean online) {
		this.online = online;
	}

	/** Holding: requests get no answer, so the caller's timeout fires. */
	public void setHolding(boolean holding) {
		this.holding = holding;
	}

	/** The last SMS code sent, as the user's phone would show it. */
	public synchronized String lastSmsCode() {
		return lastSmsCode;
	}

	/** The last picture code the server asked for, as the picture would show it. */
	public synchronized String lastCaptcha() {
		return lastCaptcha;
	}

	public String agentId() {
		return seed.getProperty("agent.uid", "kefu");
	}

	// ---- requests ----

	public synchronized EzMessage handle(EzMessage req, String token) {
		if (!online || holding) {
			return null;
		}
		String a = req.getName();
		Session s = token == null ? null : sessions.get(token);
		User u = s == null || s.uid == null ? null : users.get(s.uid);
		if (a.equals("ez08.znt.login")) {
			User found = find(str(req, "name"));
			if (found == null || !found.pwd.equals(str(req, "pwd"))) {
				return error(-2, "用户名或密码错误");
			}
			return login(found);
		} else if (a.equals("ez08.auth.ver2.sendcode.q") || a.equals("ez08.auth.ver2.checkmobile.q")) {
			return sendCode(str(req, "mobile"), req.getFields().containsKey("captcha") ? str(req, "captcha") : null);
		} else if (a.equals("ez08.auth.ver2.checkcode.q")) {
			String mobile = str(req, "mobile"), randno = str(req, "randno");
			if (randno.length() > 0 && !randno.equals(codeRandno.get(mobile)) || !takeCode(mobile, str(req, "code"))) {
				return error(-3, "验证码错误");
			}
			User known = byMobile(mobile);
			if (known != null) {
				// the checked code also allows one password reset (FindPass: uid + randno)
				String reset = String.valueOf(100000 + random.nextInt(900000));
				resets.put(reset, known.uid);
				return login(known).put("randno", reset);
			}
			String t = newToken();
			sessions.put(t, new Session(null, mobile));
			return new EzMessage(EzNet.LOGIN_RESPONSE).put("errcode", 0).put("tid", t).put("mobile", mobile);
		} else if (a.equals("ez08.znt.resetpwd.sendcode.q")) {
			User found = find(str(req, "id"));
			if (found == null || found.mobile.length() == 0) {
				return error(-4, "该手机号未注册");
			}
			issueCode(found.mobile);
			String randno = String.valueOf(100000 + random.nextInt(900000));
			resets.put(randno, found.uid);
			return ok().put("uid", found.uid).put("randno", randno);
		} else if (a.equals("ez08.znt.resetpwd.commit")) {
			User found = users.get(str(req, "uid"));
			if (found == null || !found.uid.equals(resets.get(str(req, "randno")))) {
				return error(-3, "验证码已失效,请重新获取");
			}
			// without a code, the randno of a checked code (checkcode) stands for it
			boolean byCode = req.getFields().containsKey("code");
			if (byCode && !takeCode(found.mobile, str(req, "code"))) {
				return error(-3, "验证码错误");
			}
			resets.remove(str(req, "randno"));
			found.pwd = pwd(req, "newpwd");
			return byCode ? ok().put("msg", "密码已重置") : login(found);
		} else if (a.equals("ez08.znt.checkname")) {
			String name = str(req, "name");
			return (find(name) != null ? error(-5, "用户名已存在") : ok()).put("name", name);
		} else if (a.equals("ez08.znt.register")) {
			return register(req, s);
		}
		if (u == null) {
			return error(-1, RELOGIN);
		}
		if (a.equals("ez08.znt.user.profile.q")) {
			return profile(u, ok());
		} else if (a.equals("ez08.znt.user.update")) {
			String email = req.getFields().containsKey("email") ? str(req, "email") : null;
			if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
				return error(-10, "邮箱格式不正确");
			}
			if (email != null) u.email = email;
			if (req.getFields().containsKey("realname")) u.realname = str(req, "realname");
			if (req.getFields().containsKey("imageid")) u.imageid = str(req, "imageid");
			if (req.getFields().containsKey("sex")) u.sex = req.getKVData("sex").getInt32();
			return profile(u, ok());
		} else if (a.equals("ez08.znt.kefu.q")) {
			return ok().put("uid", agentId()).put("name", enc(seed.getProperty("agent.name", "")))
					.put("praiserate", seed.getProperty("agent.praiserate", ""))
					.put("level", seed.getProperty("agent.level", ""))
					.put("phone", seed.getProperty("agent.phone", ""));
		} else if (a.equals("ez08.znt.changepwd")) {
			if (!u.pwd.equals(pwd(req, "oldpwd"))) {
				return error(-8, "原密码错误");
			}
			if (pwd(req, "newpwd").length() == 0) {
				return error(-6, "新密码不能为空");
			}
			u.pwd = pwd(req, "newpwd");
			return ok();
		} else if (a.equals("ez08.znt.room.list")) {
			return roomList(u, str(req, "roomid"));
		} else if (a.equals("ez08.znt.room.enter")) {
			String[] room = rooms.get(str(req, "roomid"));
			EzMessage r = ok().put("result", false);
			if (room == null) {
				return r.put("tips", "房间不存在");
			} else if (room[2].length() > 0 && str(req, "pwd").length() == 0) {
				return r.put("tips", "请输入房间密码");
			} else if (room[2].length() > 0 && !room[2].equals(pwd(req, "pwd"))) {
				return r.put("tips", "房间密码错误");
			}
			roomMembers(room[0]).add(u.uid);
			return ok().put("result", true).put("roomid", room[0]).put("roomname", room[1]);
		} else if (a.equals("ez08.znt.room.leave")) {
			return roomMembers(str(req, "roomid")).remove(u.uid) ? ok() : error(-11, "不在该房间");
		} else if (a.equals("ez08.znt.follow")) {
			String id = str(req, "id"), op = str(req, "op");
			if (!courses.containsKey(id)) {
				return error(-12, "课程不存在");
			}
			if (op.equals("+")) {
				u.follows.add(id);
			} else if (op.equals("-")) {
				u.follows.remove(id);
			} else {
				return error(-13, "无效操作");
			}
			return ok().put("id", id).put("isfollow", u.follows.contains(id))
					.put("msg", op.equals("+") ? "关注成功" : "已取消关注");
		} else if (a.equals("ez08.znt.selfstock.q")) {
			return ok().put("list", stockList(u));
		} else if (a.equals("ez08.znt.selfstock.edit")) {
			return editStock(u, str(req, "code").toLowerCase(), str(req, "op"), req.getKVData("pos").getInt32());
		} else if (a.equals("ez08.znt.info.list")) {
			return infoList(news, str(req, "lastid"), req.getKVData("count").getInt32());
		} else if (a.equals("ez08.znt.video.list")) {
			return infoList(videos, str(req, "lastid"), req.getKVData("count").getInt32());
		} else if (a.equals("ez08.znt.feedback")) {
			if (str(req, "content").trim().length() == 0) {
				return error(-15, "反馈内容不能为空");
			}
			feedback.add(new String[] { u.uid, str(req, "kefuid"), str(req, "content") });
			return ok().put("msg", "感谢您的反馈");
		} else if (a.equals("ez08.znt.openaccount.q") || a.equals("ez08.znt.openaccount.mobile")) {
			if (u.mobile.length() == 0) {
				return ok().put("result", false).put("msg", "请先绑定手机号");
			}
			EzMessage r = ok().put("result", true).put("exist", u.opened ? 1 : 0).put("mobile", u.mobile);
			if (a.endsWith(".q")) {
				return u.opened ? r : r.put("msg", "您还没有开户,是否现在开户?");
			}
			u.opened = true;
			return r;
		} else if (a.equals("ez08.znt.message")) {
			return chat(u, req);
		}
		return error(-9, "未知请求");
	}

	private EzMessage register(EzMessage req, Session s) {
		String account = str(req, "account").length() > 0 ? str(req, "account") : str(req, "name");
		String mobile = str(req, "mobile").length() > 0 ? str(req, "mobile") : s != null && s.uid == null ? s.mobile : "";
		if (account.length() == 0 || str(req, "pwd").length() == 0) {
			return error(-6, "用户名和密码不能为空");
		}
		if (find(account) != null) {
			return error(-5, "用户名已存在");
		}
		if (mobile.length() > 0 && byMobile(mobile) != null) {
			return error(-5, "该手机号已注册");
		}
		User u = addUser(account, str(req, "pwd"), mobile);
		u.nick = str(req, "name").length() > 0 ? str(req, "name") : account;
		u.email = str(req, "email");
		u.realname = str(req, "realname");
		u.sex = req.getKVData("sex").getInt32();
		return login(u);
	}

	private EzMessage login(User u) {
		String t = newToken();
		sessions.put(t, new Session(u.uid, u.mobile));
		return profile(u, new EzMessage(EzNet.LOGIN_RESPONSE).put("errcode", 0).put("tid", t)
				.put("skey", Integer.toHexString(t.hashCode())).put("personid", u.uid).put("aid", "a" + u.uid));
	}

	private EzMessage profile(User u, EzMessage m) {
		return m.put("uid", u.uid).put("cid", u.cid).put("name", u.nick).put("username", u.name)
				.put("realname", u.realname).put("mobile", u.mobile).put("email", u.email)
				.put("sex", u.sex).put("imageid", u.imageid);
	}

	/**
	 * Sends an SMS code to mobile. From the fourth code for one number on, the server first
	 * asks for a picture code (errcode -100), which the next request must carry as captcha.
	 */
	private EzMessage sendCode(String mobile, String captcha) {
		String reply = captcha != null ? "ez08.auth.ver2.checkmobile.p" : "ez08.com.response";
		if (!mobile.matches("1\\d{10}")) {
			return new EzMessage(reply).put("errcode", -102).put("msg", "请输入正确的11位手机号码");
		}
		if (captcha != null && !captcha.equalsIgnoreCase(captchas.get(mobile))) {
			return new EzMessage(reply).put("errcode", -101).put("msg", "图片验证码错误");
		}
		int n = codeCount.containsKey(mobile) ? codeCount.get(mobile) : 0;
		if (captcha == null && n >= 3) {
			lastCaptcha = String.valueOf(1000 + random.nextInt(9000));
			captchas.put(mobile, lastCaptcha);
			return error(-100, "请输入图片验证码");
		}
		captchas.remove(mobile);
		codeCount.put(mobile, n + 1);
		return ok().put("randno", issueCode(mobile)).put("msg", "验证码已发送");
	}

	private String issueCode(String mobile) {
		lastSmsCode = String.valueOf(100000 + random.nextInt(900000));
		smsCodes.put(mobile, lastSmsCode);
		String randno = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
		codeRandno.put(mobile, randno);
		return randno;
	}

	private boolean takeCode(String mobile, String code) {
		if (code.length() > 0 && code.equals(smsCodes.get(mobile))) {
			smsCodes.remove(mobile);
			return true;
		}
		return false;
	}

	private EzMessage roomList(User u, String roomId) {
		List<EzMessage> list = new ArrayList<EzMessage>(), roomlist = new ArrayList<EzMessage>();
		for (String[] c : courses.values()) {
			if (roomId.length() == 0 || roomId.equals(c[1])) {
				list.add(new EzMessage("course").put("id", c[0]).put("roomid", c[1]).put("professor", c[2])
						.put("title", c[3]).put("content", c[4]).put("starttime", at(c[5])).put("endtime", at(c[6]))
						.put("type", toInt(c[7])).put("url", c[8]).put("imageid", "").put("isfollow", u.follows.contains(c[0])));
			}
		}
		for (String[] r : rooms.values()) {
			if (roomId.length() == 0 || roomId.equals(r[0])) {
				roomlist.add(new EzMessage("room").put("id", r[0]).put("name", enc(r[1])).put("imageid", r[3])
						.put("type", toInt(r[4])).put("chargetype", toInt(r[5])).put("lock", r[2].length() > 0));
			}
		}
		return ok().put("list", list.toArray(new EzMessage[0])).put("roomlist", roomlist.toArray(new EzMessage[0]));
	}

	private EzMessage editStock(User u, String code, String op, int pos) {
		if (!stocks.containsKey(code)) {
			for (String c : stocks.keySet()) {
				if (c.endsWith(code) && code.length() == 6) code = c;
			}
		}
		if (!stocks.containsKey(code)) {
			return error(-14, "股票代码不存在");
		}
		if (op.equals("+")) {
			if (!u.stocks.contains(code)) u.stocks.add(code);
		} else if (op.equals("-")) {
			u.stocks.remove(code);
		} else if (op.equals(">") && u.stocks.remove(code)) {
			u.stocks.add(Math.max(0, Math.min(pos, u.stocks.size())), code);
		} else {
			return error(-13, "无效操作");
		}
		return ok().put("list", stockList(u));
	}

	private String stockList(User u) {
		StringBuilder sb = new StringBuilder();
		for (String c : u.stocks) {
			String[] s = stocks.get(c);
			sb.append(sb.length() > 0 ? "," : "").append(c).append('-').append(s != null ? s[0] : "");
		}
		return sb.toString();
	}

	/** News or videos newest first; with lastid, the page after that item. */
	private EzMessage infoList(List<String[]> news, String lastId, int count) {
		List<EzMessage> page = new ArrayList<EzMessage>();
		boolean after = lastId.length() == 0;
		for (String[] n : news) {
			if (after && page.size() < (count > 0 ? count : 10)) {
				page.add(new EzMessage("info").put("id", n[0]).put("title", n[1]).put("url", n[2])
						.put("imageid", n[3]).put("time", base - toInt(n[4]) * 60000L).put("content", n[5]));
			}
			after |= n[0].equals(lastId);
		}
		return ok().put("list", page.toArray(new EzMessage[0]));
	}

	private EzMessage chat(User u, EzMessage req) {
		String roomId = str(req, "roomid"), target = str(req, "target");
		if (roomId.length() > 0 && !rooms.containsKey(roomId)) {
			return error(-16, "房间不存在");
		}
		if (roomId.length() == 0 && !users.containsKey(target) && !target.equals(agentId())) {
			return error(-16, "接收者不存在");
		}
		EzMessage m = post(u.uid, u.nick, roomId.length() > 0 ? null : target, roomId, str(req, "text"));
		if (target.equals(agentId())) {
			agentClient = u.uid;
		}
		return ok().put("msgid", m.getKVData("msgid").getStringWithDefault("")).put("time", m.getKVData("time").getInt64());
	}

	/** Stores a message and queues it for its receivers (a user, or a room's other members). */
	private EzMessage post(String from, String fromName, String to, String roomId, String text) {
		EzMessage m = new EzMessage("ez08.znt.message").put("msgid", "m" + (nextId++)).put("fromcid", from)
				.put("fromname", fromName).put("text", text).put("time", System.currentTimeMillis());
		if (roomId != null && roomId.length() > 0) {
			m.put("roomid", roomId).put("target", roomId);
			for (String uid : roomMembers(roomId)) {
				if (!uid.equals(from)) queue(uid, m);
			}
		} else {
			m.put("target", to);
			queue(to, m);
		}
		return m;
	}

	private void queue(String uid, EzMessage m) {
		if (users.containsKey(uid)) {
			if (!inbox.containsKey(uid)) inbox.put(uid, new ArrayList<EzMessage>());
			inbox.get(uid).add(m);
		}
	}

	/** The messages waiting for the session's user, removed from the server. */
	public synchronized List<EzMessage> takeInbox(String token) {
		Session s = sessions.get(token);
		List<EzMessage> l = s == null || s.uid == null ? null : inbox.remove(s.uid);
		return l != null ? l : new ArrayList<EzMessage>();
	}

	// ---- what an agent, another user or a test does on the server ----

	/** The service agent answers the user who wrote to it last; false when nobody did. */
	public boolean agentReply(String text) {
		String to;
		synchronized (this) {
			to = agentClient;
		}
		return to != null && sendMessage(agentId(), to, text);
	}

	/** from (agent id or a user id) writes to user id to; false when to is no user. */
	public boolean sendMessage(String from, String to, String text) {
		synchronized (this) {
			if (!users.containsKey(to)) {
				return false;
			}
			User f = users.get(from);
			post(from, f != null ? f.nick : seed.getProperty("agent.name", from), to, null, text);
		}
		EzNet.flushPush();
		return true;
	}

	/** from (a lecturer's name or a user id) says text in a room, to every member but from. */
	public boolean sendToRoom(String roomId, String from, String text) {
		synchronized (this) {
			if (!rooms.containsKey(roomId)) {
				return false;
			}
			User f = users.get(from);
			post(from, f != null ? f.nick : from, null, roomId, text);
		}
		EzNet.flushPush();
		return true;
	}

	/** A user's id by login name or mobile, null if none. */
	public synchronized String userId(String nameOrMobile) {
		User u = find(nameOrMobile);
		return u == null ? null : u.uid;
	}

	private Set<String> roomMembers(String roomId) {
		if (!members.containsKey(roomId)) members.put(roomId, new HashSet<String>());
		return members.get(roomId);
	}

	// ---- helpers ----

	private User find(String nameOrMobile) {
		for (User u : users.values()) {
			if (nameOrMobile.length() > 0 && (u.name.equals(nameOrMobile) || u.mobile.equals(nameOrMobile))) {
				return u;
			}
		}
		return null;
	}

	private User byMobile(String mobile) {
		for (User u : users.values()) {
			if (u.mobile.length() > 0 && u.mobile.equals(mobile)) return u;
		}
		return null;
	}

	private String newToken() {
		return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
	}

	private long at(String minutesFromStart) {
		return base + toInt(minutesFromStart) * 60000L;
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String str(EzMessage m, String key) {
		return m.getKVData(key).getStringWithDefault("");
	}

	/** The password and room screens send passwords URL-encoded (UTF-8); login and register plain. */
	private static String pwd(EzMessage m, String key) {
		try {
			return URLDecoder.decode(str(m, key), "UTF-8");
		} catch (Exception e) {
			return str(m, key);
		}
	}

	private static String enc(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static EzMessage ok() {
		return new EzMessage("ez08.com.response").put("errcode", 0);
	}

	private static EzMessage error(int code, String msg) {
		return new EzMessage("ez08.com.response").put("errcode", code).put("msg", msg);
	}
}
