/*
 * Sends requests through MessageSender to a freshly reset AppServer, and checks how
 * LoginResponseUtil and UserSession turn the replies into session state. Replies arrive on a Reply
 * handler, which records the last what, success flag and data. Its take method idles the main
 * looper first, so the posted reply is delivered before it is read. The last test drives
 * LoginActivity with the server offline and expects a toast and no new screen.
 */
package com.ez08.hongmajia.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ez08.hongmajia.R;
import com.ez08.hongmajia.activity.LoginActivity;
import com.ez08.hongmajia.user.LoginResponseUtil;
import com.ez08.hongmajia.user.UserSession;
import com.ez08.support.net.NetResponseHandler2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AppServer;

/** The session rules (login reply, profile reply, clear) and a lost connection, as the app meets them. */
@RunWith(RobolectricTestRunner.class)
public class MessageSenderTest {

    /** Keeps the last answer, as the app's handlers receive it. */
    static class Reply extends NetResponseHandler2 {
        Intent data;
        boolean success;
        /**
         * Starts at -1 so a handler that has received nothing can be told apart from one that has.
         */
        int what = -1;

        @Override
        public void receive(int what, boolean success, Intent data) {
            this.what = what;
            this.success = success;
            this.data = data;
        }

        /**
         * Clears data after reading, so each call returns only a reply that arrived since the
         * previous call, or null.
         */
        Intent take() {
            shadowOf(Looper.getMainLooper()).idle();
            Intent d = data;
            data = null;
            return d;
        }
    }

    final Reply h = new Reply();

    @Before
    public void freshServer() {
        // Reset before every test, so logins and profile changes never carry over from one test to
        // the next.
        AppServer.reset();
    }

    private Intent login(String name, String pwd) {
        MessageSender.login(h, 1002, name, pwd);
        return h.take();
    }

    @Test
    public void loginReplyIsSavedAsTheSession() {
        Intent reply = login("demo", "123456");
        assertTrue(h.success);
        assertEquals("ez08.auth.login.response", reply.getAction());
        // The reply only reaches UserSession through this save; every check below reads the stored
        // fields.
        LoginResponseUtil.save(reply);
        assertFalse(UserSession.getTid().isEmpty());
        assertEquals("演示用户", UserSession.getName());
        assertEquals("13800000000", UserSession.getMobile());
        // The card number is taken from the reply's cid extra.
        assertEquals(reply.getStringExtra("cid"), UserSession.getCardNumber());
        assertEquals("demo@mail.example", UserSession.getEmail());
    }

    @Test
    public void profileReplyUpdatesTheSessionAndClearEndsIt() {
        LoginResponseUtil.save(login("demo", "123456"));
        String tid = UserSession.getTid();
        Intent fields = new Intent();
        fields.putExtra("realname", "王小明");
        MessageSender.updateUserInfo(h, 1010, fields);
        Intent reply = h.take();
        assertTrue(h.success);
        // Merging the reply's extras changes the name but leaves the login's tid in place.
        UserSession.updateUserInfo(reply.getExtras());
        assertEquals("王小明", UserSession.getUserName());
        assertEquals(tid, UserSession.getTid());

        // Clearing sets both tid and name back to empty strings, not null.
        LoginResponseUtil.clear();
        assertEquals("", UserSession.getTid());
        assertEquals("", UserSession.getName());
    }

    @Test
    public void aLostConnectionIsShownOnTheLoginScreen() {
        // With the server offline, the login click below must fail without leaving the screen.
        AppServer.get().setOnline(false);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_account)).setText("demo");
        ((EditText) a.findViewById(R.id.et_password)).setText("123456");
        a.findViewById(R.id.login_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        // A failed login starts no activity.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
