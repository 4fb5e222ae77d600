/*
 * Tests of ChatDatabase, the single store for messages and search history. insertMessage takes the
 * message Intent, whether it was sent, and a numeric time. Queries return Cursors per
 * conversation, per room and per user's history, and the tests read rows by column name.
 */
package com.ez08.hongmajia.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.database.Cursor;

import com.ez08.hongmajia.activity.SearchResultItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatDatabaseTest {

    /**
     * getInstance returns the same object for the application, as the first test checks.
     */
    private final ChatDatabase db = ChatDatabase.getInstance(RuntimeEnvironment.getApplication());

    /**
     * Extras are passed as key and value pairs; an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Intent message(String text, String... extras) {
        Intent i = new Intent("ez08.znt.message").putExtra("text", text);
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return i;
    }

    private static String column(Cursor c, String name) {
        return c.getString(c.getColumnIndexOrThrow(name));
    }

    @Test
    public void conversationsAndRoomsKeepTheirOwnMessagesInTimeOrder() {
        assertSame(db, ChatDatabase.getInstance(RuntimeEnvironment.getApplication()));
        // Messages are inserted out of order. A conversation is keyed by fromcid for received
        // messages and by target for sent ones, and returned in ascending time. Sent messages have
        // type 1 and received ones type 0, and msgid is kept as oid.
        db.insertMessage(message("second", "fromcid", "kefu01", "msgid", "m2"), false, 20141203100002L);
        db.insertMessage(message("first", "target", "kefu01"), true, 20141203100001L);
        // A message with a roomid is returned only by queryRoomMessages, never by queryMessages
        // for the same id.
        db.insertMessage(message("room", "target", "r1", "roomid", "r1"), true, 20141203100000L);
        db.insertMessage(message("other", "fromcid", "u9"), false, 20141203100003L);

        Cursor c = db.queryMessages("kefu01");
        assertEquals(2, c.getCount());
        c.moveToFirst();
        assertEquals("first", column(c, "msg"));
        assertEquals(1, c.getInt(c.getColumnIndexOrThrow("type")));
        c.moveToNext();
        assertEquals("second", column(c, "msg"));
        assertEquals(0, c.getInt(c.getColumnIndexOrThrow("type")));
        assertEquals("kefu01", column(c, "fromcid"));
        assertEquals("m2", column(c, "oid"));
        c.close();

        c = db.queryRoomMessages("r1");
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("room", column(c, "msg"));
        c.close();
        assertEquals(0, db.queryMessages("r1").getCount());
    }

    private static SearchResultItem stock(String market, String code, String name) {
        SearchResultItem s = new SearchResultItem(RuntimeEnvironment.getApplication());
        s.setMarket(market);
        s.setCode(code);
        s.setName(name);
        s.setType(1);
        return s;
    }

    /**
     * Joins market and code for each row, separated by spaces, so an empty history gives "".
     */
    private String history(String user) {
        StringBuilder sb = new StringBuilder();
        Cursor c = db.queryHistory(user);
        while (c.moveToNext()) {
            sb.append(column(c, "market")).append(column(c, "code")).append(' ');
        }
        c.close();
        return sb.toString().trim();
    }

    @Test
    public void searchHistoryIsPerUserLatestFirstAndListsAStockOnce() {
        // Adding SH600000 again moves it to the front instead of adding a row, giving "SH600000
        // SZ000001". A name containing quotes and SQL text is stored as plain text.
        db.addHistory(stock("SH", "600000", "%E6%B5%A6"), "u1");
        db.addHistory(stock("SZ", "000001", "x'); DROP TABLE search_history;--"), "u1");
        db.addHistory(stock("SH", "600000", "%E6%B5%A6"), "u1");
        db.addHistory(stock("SZ", "000002", "b"), "u2");
        assertEquals("SH600000 SZ000001", history("u1"));
        // Clearing affects only u1. A null user has its own history, separate from u2's.
        db.clearHistory("u1");
        assertEquals("", history("u1"));
        assertEquals("SZ000002", history("u2"));
        // Without a logged-in user the history still works, under no id.
        db.addHistory(stock("SH", "600001", "c"), null);
        assertEquals("SH600001", history(null));
        assertFalse(history("u2").contains("600001"));
    }
}
