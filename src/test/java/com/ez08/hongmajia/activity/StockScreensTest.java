/*
 * Tests of stock search, adding a favourite, the favourites editor, and how both screens parse the
 * "list" extra. Each test runs after MainActivityTest.login() and uses its idle, row and waitFor
 * helpers. Search, history and the editor all depend on AppServer replies, so results are awaited
 * rather than read at once.
 */
package com.ez08.hongmajia.activity;

import static com.ez08.hongmajia.activity.MainActivityTest.idle;
import static com.ez08.hongmajia.activity.MainActivityTest.row;
import static com.ez08.hongmajia.activity.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.entity.WebPageEntity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Stock search, adding a favourite, the favourites editor and the list strings they parse. */
@RunWith(RobolectricTestRunner.class)
public class StockScreensTest {

    @Before
    public void start() {
        MainActivityTest.login();
    }

    @Test
    public void searchSuggestsAddsAndOpensAStock() throws Exception {
        SearchStockActivity activity = Robolectric.buildActivity(SearchStockActivity.class).setup().get();
        idle();
        ((EditText) activity.findViewById(R.id.et_content)).setText("600036");
        // Typing the code is enough to start a search; the test waits until the list holds the
        // single match.
        final ListView list = (ListView) activity.findViewById(R.id.lv);
        waitFor(() -> list.getCount() == 1);
        assertEquals("招商银行|600036|", row(list, 0));

        // The add button is clicked on a freshly built row. The stored code is lower case with its
        // market prefix, sh600036, and once the stock is added the row also shows its state.
        list.getAdapter().getView(0, null, list).findViewById(R.id.img_add).performClick();
        waitFor(() -> activity.stockCodes.contains("sh600036"));
        assertEquals("招商银行|600036|已添加|", row(list, 0));

        // The opened page is a type 2 stock page whose entity carries the id, the title and a
        // favourite flag that is already set.
        list.performItemClick(null, 0, 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        WebPageEntity stock = (WebPageEntity) page.getSerializableExtra("entity");
        assertEquals(2, page.getIntExtra("type", 0));
        assertEquals("sh600036", stock.getId());
        assertEquals("招商银行", stock.getTitle());
        assertTrue(stock.isFavorite());
        assertTrue(stock.getUrl().startsWith("http://app.stocks.example/stock/s.php?code=sh600036&company="));

        // the opened stock is in the history next time, until it is cleared
        SearchStockActivity again = Robolectric.buildActivity(SearchStockActivity.class).setup().get();
        // A second search screen lists the opened stock as history. Clearing empties the list at
        // once, without waiting.
        idle();
        ListView history = (ListView) again.findViewById(R.id.lv);
        assertEquals("招商银行|600036|已添加|", row(history, 0));
        again.findViewById(R.id.txt_clear_history).performClick();
        assertEquals(0, history.getCount());
    }

    @Test
    public void editorDeletesAndMovesFavourites() throws Exception {
        SelfStockSettingActivity activity = Robolectric.buildActivity(SelfStockSettingActivity.class).setup().get();
        // The progress dialog shows while a request is out, so each step waits for both the data
        // and the dialog to close.
        waitFor(() -> activity.stockList.size() == 2 && !activity.progressDialog.isShowing());
        ListView list = (ListView) activity.findViewById(R.id.other_drag_list);
        assertTrue(row(list, 0), row(list, 0).startsWith("浦发银行|600000|"));

        // the first row dragged by its handle onto the second: the move is sent, the reply is the new order
        View handle = list.getChildAt(0).findViewById(R.id.drag_item_image);
        // x is the handle's centre in list coordinates: its left, plus half its width, plus its
        // parent's left. y0 is the first row's middle, and y1 lies 5 px below the second row's
        // middle.
        float x = handle.getLeft() + handle.getWidth() / 2f + ((View) handle.getParent()).getLeft();
        float y0 = list.getChildAt(0).getHeight() / 2f, y1 = list.getChildAt(1).getTop() + y0 + 5;
        long t = SystemClock.uptimeMillis();
        // Sends a down event, ten moves in equal steps 10 ms apart, then an up at 200 ms. The new
        // order is whatever AppServer replies, with sz000001 first.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y1, 0));
        waitFor(() -> activity.stockList.get(0).getCode().equals("sz000001") && !activity.progressDialog.isShowing());
        assertEquals("sh600000", activity.stockList.get(1).getCode());

        // Closing row 0 deletes sz000001, leaving only sh600000.
        list.getAdapter().getView(0, null, list).findViewById(R.id.drag_item_close_layout).performClick();
        waitFor(() -> activity.stockList.size() == 1 && !activity.progressDialog.isShowing());
        assertEquals("sh600000", activity.stockList.get(0).getCode());

        activity.findViewById(R.id.txt_complete).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void favouriteListStringsAreParsed() {
        SearchStockActivity search = Robolectric.buildActivity(SearchStockActivity.class).setup().get();
        // Entries are split on commas, empty ones are skipped, and the part before '-' is kept and
        // lower-cased. They follow the three index codes that always lead the list, and a missing
        // extra leaves the five codes as they were.
        search.loadIntentStocks(new Intent().putExtra("list", "AB12-x,,CD34"));
        assertEquals(Arrays.asList("sh000001", "sz399001", "sz399006", "ab12", "cd34"), search.stockCodes);
        search.loadIntentStocks(new Intent());
        assertEquals(5, search.stockCodes.size());

        SelfStockSettingActivity edit = Robolectric.buildActivity(SelfStockSettingActivity.class).setup().get();
        idle();
        // The editor keeps the name after '-' as written and leaves it null when there is no '-'.
        // A missing extra empties the editor's list.
        edit.loadIntentStocks(new Intent().putExtra("list", "SZ01-Foo,SH02"));
        assertEquals("sz01", edit.stockList.get(0).getCode());
        assertEquals("Foo", edit.stockList.get(0).getName());
        assertNull(edit.stockList.get(1).getName());
        edit.loadIntentStocks(new Intent());
        assertEquals(0, edit.stockList.size());
    }
}
