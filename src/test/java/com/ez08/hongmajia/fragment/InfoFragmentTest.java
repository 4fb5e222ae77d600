/*
 * One test drives the news tab of MainActivity: the first page of ten, paging through the listener
 * the list keeps privately, refresh, the row fields, and opening an article in WebActivity.
 */
package com.ez08.hongmajia.fragment;

import static com.ez08.hongmajia.activity.MainActivityTest.idle;
import static com.ez08.hongmajia.activity.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.activity.MainActivity;
import com.ez08.hongmajia.activity.MainActivityTest;
import com.ez08.hongmajia.activity.WebActivity;
import com.ez08.hongmajia.entity.WebPageEntity;
import com.ez08.hongmajia.view.LoadCallback;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The news tab: first page, paging after the last id, the rows' fields and opening an article. */
@RunWith(RobolectricTestRunner.class)
public class InfoFragmentTest {

    @Test
    public void newsPagesAndOpens() throws Exception {
        MainActivityTest.login();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.my_service).performClick();
        idle();
        // The tab's fragment sits in tab_content. Its items fill only after AppServer replies,
        // hence the wait.
        final InfoFragment news = (InfoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.tab_content);
        waitFor(() -> news.items.size() == 10);

        View row = news.adapter.getView(0, null, news.listView);
        assertEquals("央行公开市场操作", ((TextView) row.findViewById(R.id.time_name)).getText().toString());
        assertEquals("今日开展逆回购操作", ((TextView) row.findViewById(R.id.time_detail)).getText().toString());

        // load-more, as the list calls its listener: the page after the last id, then no more
        Field f = news.listView.getClass().getDeclaredField("refreshListener");
        f.setAccessible(true);
        // Load more asks for the page after the last id and gets four more items, starting at n11.
        // A second call gets nothing and adds no rows, and refresh replaces the list with the
        // first page again.
        LoadCallback paging = (LoadCallback) f.get(news.listView);
        paging.onLoadMore();
        waitFor(() -> news.items.size() == 14);
        assertEquals("n11", news.items.get(10).getId());
        paging.onLoadMore();
        idle();
        assertEquals(14, news.items.size());
        paging.onRefresh();
        waitFor(() -> news.items.size() == 10);

        // Position 1 opens n1, the first item, so one row sits before the items. The page is
        // titled 内参, and its address carries the id and the company.
        news.listView.performItemClick(null, 1, 1);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        WebPageEntity article = (WebPageEntity) page.getSerializableExtra("entity");
        assertEquals("内参", article.getTitle());
        assertTrue(article.getUrl().startsWith("http://app.example/news/n1.php?id=n1&company=samplecorp"));
    }
}
