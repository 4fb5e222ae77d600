/*
 * Sends the feedback form in three cases and checks the toast and whether the screen closes:
 * accepted text, blank text the server refuses, and no server. send builds a fresh activity each
 * time and waits for a new toast, because the answer comes back from a request.
 */
package com.ez08.hongmajia.activity;

import static com.ez08.hongmajia.activity.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ez08.hongmajia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.WebServer;

/** The feedback form and the three answers it shows. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    private FeedBackActivity send(String text) throws Exception {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.feed_back_editetext)).setText(text);
        // Counted before the click, so the wait ends on a new toast and not on an earlier one.
        int before = ShadowToast.shownToastCount();
        activity.findViewById(R.id.feed_back_btn).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > before);
        return activity;
    }

    @Test
    public void feedbackIsSentAndAnswered() throws Exception {
        MainActivityTest.login();
        FeedBackActivity activity = send("行情刷新很快");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // an empty note is refused with the server's message, and the form stays
        activity = send("  ");
        // The refusal text is the server's own message, and the form stays open.
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // With the web server stopped the request fails. The finally block restarts it so later
        // tests can still reach it.
        WebServer.stop();
        try {
            activity = send("离线反馈");
            assertEquals("网络通讯异常", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        } finally {
            WebServer.start();
        }
    }
}
