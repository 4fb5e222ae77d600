/*
 * Keeps one SQLiteOpenHelper over chat.db, handed out by getInstance. Messages are stored from
 * Intents and read back per person or per room in localTime, then _id, order. Search history rows
 * belong to one user and are listed newest first. String keys pass through notNull, so null
 * becomes "" in both writes and query arguments.
 */
package com.ez08.hongmajia.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ez08.hongmajia.activity.SearchResultItem;

/**
 * The local store: chat messages (table im_message_history) with the service agent and in class
 * rooms, and each user's stock search history (table search_history).
 */
public class ChatDatabase extends SQLiteOpenHelper {

	public static final String TABLE_MESSAGE = "im_message_history";
	static final String TABLE_HISTORY = "search_history";

	private static ChatDatabase instance;
	private final Context context;

	/** One store per application. */
	public static synchronized ChatDatabase getInstance(Context context) {
		Context app = context.getApplicationContext();
		// A new helper is built when none exists or when a different application context arrives,
		// so callers with the same application share one instance.
		if (instance == null || instance.context != app) {
			instance = new ChatDatabase(app);
		}
		return instance;
	}

	private ChatDatabase(Context context) {
		// Schema version 1. onUpgrade has no steps, so raising this number alone changes no
		// tables.
		super(context, "chat.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// type 1 = sent by the user, 0 = received; state 4 = sending. A message belongs to a room
		// (roomid) or, outside rooms, to the person talked to (targetid).
		db.execSQL("CREATE TABLE " + TABLE_MESSAGE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " type INTEGER, localTime INTEGER, fromcid TEXT, targetid TEXT, roomid TEXT,"
				+ " state INTEGER DEFAULT 0, oid TEXT, msg TEXT, buttons TEXT, view TEXT,"
				+ " btntype INTEGER, image TEXT, imageurl TEXT, audio TEXT, audiourl TEXT,"
				+ " vedio TEXT, vediourl TEXT, btnclicked INTEGER DEFAULT 0, personCid TEXT)");
		db.execSQL("CREATE TABLE " + TABLE_HISTORY + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " userid TEXT, code TEXT, name TEXT, market TEXT, type INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Stores a message Intent (extras text, imageurl, target, roomid, fromcid, msgid) under the
	 * local time key.
	 */
	public long insertMessage(Intent message, boolean isMe, long localTime) {
		String from = extra(message, "fromcid");
		ContentValues cv = new ContentValues();
		cv.put("type", isMe ? 1 : 0);
		cv.put("localTime", localTime);
		cv.put("fromcid", from);
		// The sender is stored twice, as fromcid and as personCid.
		cv.put("personCid", from);
		// targetid is the other person: the "target" extra for own messages and the sender for
		// received ones. Both directions of one conversation therefore share the targetid that
		// queryMessages matches.
		cv.put("targetid", isMe ? extra(message, "target") : from);
		// A missing roomid is stored as "", which is what queryMessages' roomid = '' selects.
		cv.put("roomid", extra(message, "roomid"));
		cv.put("oid", extra(message, "msgid"));
		cv.put("msg", extra(message, "text"));
		cv.put("imageurl", extra(message, "imageurl"));
		return getWritableDatabase().insert(TABLE_MESSAGE, null, cv);
	}

	/** The conversation with one person (outside rooms), oldest first. */
	public Cursor queryMessages(String targetId) {
		// Only rows outside any room. Messages with equal localTime keep their insertion order
		// through _id.
		return getReadableDatabase().query(TABLE_MESSAGE, null, "roomid = '' AND targetid = ?",
				new String[] { notNull(targetId) }, null, null, "localTime, _id");
	}

	/** A class room's messages, oldest first. */
	public Cursor queryRoomMessages(String roomId) {
		return getReadableDatabase().query(TABLE_MESSAGE, null, "roomid = ?",
				new String[] { notNull(roomId) }, null, null, "localTime, _id");
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return getWritableDatabase().update(table, values, whereClause, whereArgs);
	}

	/** Puts a stock on top of the user's search history; it is listed once. */
	public void addHistory(SearchResultItem stock, String userId) {
		SQLiteDatabase db = getWritableDatabase();
		// Delete-then-insert moves a repeated stock to the top. With rows A then B, searching A
		// again deletes A and inserts it with a higher _id, so queryHistory's _id DESC lists A
		// before B.
		db.delete(TABLE_HISTORY, "userid = ? AND market = ? AND code = ?",
				new String[] { notNull(userId), notNull(stock.getMarket()), notNull(stock.getCode()) });
		ContentValues cv = new ContentValues();
		cv.put("userid", notNull(userId));
		cv.put("code", notNull(stock.getCode()));
		// name is stored as given and may be null. Only the key columns are normalised.
		cv.put("name", stock.getName());
		cv.put("market", notNull(stock.getMarket()));
		cv.put("type", stock.getType());
		db.insert(TABLE_HISTORY, null, cv);
	}

	/** The user's history, latest first: columns code, name, market, type. */
	public Cursor queryHistory(String userId) {
		return getReadableDatabase().query(TABLE_HISTORY, new String[] { "code", "name", "market", "type" },
				"userid = ?", new String[] { notNull(userId) }, null, null, "_id DESC");
	}

	public void clearHistory(String userId) {
		getWritableDatabase().delete(TABLE_HISTORY, "userid = ?", new String[] { notNull(userId) });
	}

	private static String extra(Intent intent, String key) {
		return notNull(intent.getStringExtra(key));
	}

	private static String notNull(String s) {
		return s == null ? "" : s;
	}
}
