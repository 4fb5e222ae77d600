/*
 * Robolectric tests of MainActivity, run against AppServer and WebServer, plus shared helpers that
 * the other screen tests import statically. login() resets AppServer, starts WebServer and saves a
 * fresh login for the seed account. idle() drains the main looper, waitFor() repeats idle and a
 * short sleep until a condition holds, and row() flattens a list row into text. Before each test
 * the relogin flag is cleared, the user is logged in and MainActivity is built through setup(), so
 * every test begins on the favourites tab with its start requests already sent.
 */
package com.ez08.hongmajia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ez08.hongmajia.CompassApp;
import com.ez08.hongmajia.R;
import com.ez08.hongmajia.entity.WebPageEntity;
import com.ez08.hongmajia.net.MessageSender;
import com.ez08.hongmajia.service.MessageService;
import com.ez08.hongmajia.user.LoginResponseUtil;
import com.ez08.hongmajia.view.LoadCallback;
import com.ez08.support.net.NetResponseHandler2;

import java.io.File;
import java.security.Permission;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.AppServer;
import standin.WebServer;

/** The main screen: tabs, start requests, relogin, leaving a room, back pressed twice; favourites. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Fresh stand-ins and the seed user logged in, as the login screen leaves the app. */
    public static void login() {
        // AppServer.reset() comes first so every test sees the seed data; the tests below also
        // call it on its own to throw away the current session.
        AppServer.reset();
        WebServer.start();
        // The reply to request code 1002 is stored with LoginResponseUtil.save. The idle()
        // afterwards lets a reply posted to the main looper be saved before login() returns.
        MessageSender.login(new NetResponseHandler2() {
            public void receive(int what, boolean ok, Intent data) {
                LoginResponseUtil.save(data);
            }
        }, 1002, "demo", "123456");
        idle();
    }

    /**
     * Runs only what is queued on the main looper and does not wait for work on other threads,
     * which is what waitFor() adds.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background tasks and the stand-ins answer until the condition holds. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // Runs at most 500 rounds of idle, check and a 20 ms sleep, about 10 s of sleeping, before
        // the test fails. A condition that is already true returns after one idle with no sleep.
        for (int i = 0; i < 500; i++) {
            idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** The texts of a list row, as the list would draw it. */
    public static String row(ListView list, int position) {
        // A null convertView makes the adapter build a new row on each call, so the text reflects
        // the adapter's data now rather than a recycled view.
        View v = list.getAdapter().getView(position, null, list);
        StringBuilder sb = new StringBuilder();
        // Reads only these five fields, in this order, and only the visible ones, each followed by
        // '|'. A search row showing name and code reads "招商银行|600036|", and once its state is
        // shown it reads "招商银行|600036|已添加|".
        for (int id : new int[] { R.id.txt_name, R.id.txt_code, R.id.txt_value, R.id.txt_increase, R.id.txt_state }) {
            TextView t = (TextView) v.findViewById(id);
            if (t != null && t.getVisibility() == View.VISIBLE) {
                sb.append(t.getText()).append('|');
            }
        }
        return sb.toString();
    }

    /**
     * Kept so a test can drive the lifecycle further, as the finish test does with destroy().
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void start() {
        // The static flag is cleared so a value set in another test cannot change how this one
        // handles an expired session.
        CompassApp.reloginPrompted = false;
        login();
        // setup() takes the activity through create, start, resume and visible, so its start
        // requests are already sent when idle() runs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /**
     * The tab labels mark the selected tab by text colour, red when selected and gray otherwise,
     * so this is how the tests read the highlight.
     */
    private int color(int textId) {
        return ((TextView) activity.findViewById(textId)).getCurrentTextColor();
    }

    @Test
    public void startsOnFavouritesAndLoadsProfileAndServiceAgent() throws Exception {
        // At start the favourites label is red and the second label gray, the service agent's name
        // is saved under "kefu", and MessageService has been started.
        int red = activity.getResources().getColor(R.color.red), gray = activity.getResources().getColor(R.color.gray);
        assertEquals(red, color(R.id.textView1));
        assertEquals(gray, color(R.id.textView2));
        assertEquals("小马客服", activity.getSharedPreferences("kefu", 0).getString("name", null));
        assertEquals(MessageService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());

        // favourites with their quotes, under the index header
        final ListView list = (ListView) activity.findViewById(R.id.optionalshare_list);
        // Favourites start at position 2, below the index rows. "— —" stays in a row until its
        // quote arrives, so both conditions are needed before the row is read.
        waitFor(() -> list.getAdapter().getCount() >= 4 && !row(list, 2).contains("— —"));
        assertTrue(row(list, 2), row(list, 2).startsWith("浦发银行|600000|"));
        assertTrue(row(list, 3).startsWith("平安银行|000001|"));
        assertFalse(((TextView) activity.findViewById(R.id.sh_price)).getText().toString().isEmpty());

        // pull to refresh shows a stock added meanwhile
        MessageSender.editSelfStock("sh600036", "+", -1, new NetResponseHandler2() {
            public void receive(int what, boolean ok, Intent data) {
            }
        }, 1);
        // The list keeps its listener in a private field named refreshListener. Calling onRefresh
        // on it does what a pull would, and picks up the stock just added on the server as row 4.
        java.lang.reflect.Field f = list.getClass().getDeclaredField("refreshListener");
        f.setAccessible(true);
        ((LoadCallback) f.get(list)).onRefresh();
        waitFor(() -> row(list, 4).startsWith("招商银行|600036|") && !row(list, 4).contains("— —"));

        // Position 2 is the first favourite. The tap opens WebActivity as a type 2 stock page
        // whose address carries the code with its market prefix.
        list.performItemClick(null, 2, 2);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(2, page.getIntExtra("type", 0));
        WebPageEntity stock = (WebPageEntity) page.getSerializableExtra("entity");
        assertTrue(stock.getUrl().startsWith("http://app.stocks.example/stock/s.php?code=sh600000&company="));
        // a second tap opens the same address
        String url = stock.getUrl();
        // Tapping the same row again must give the same address, not one altered by the first tap.
        list.performItemClick(null, 2, 2);
        assertEquals(url, ((WebPageEntity) shadowOf(activity).getNextStartedActivity().getSerializableExtra("entity")).getUrl());
    }

    @Test
    public void tabsSwitchContentAndHighlight() {
        int red = activity.getResources().getColor(R.color.red);
        // The service tab shows the news list and hides the favourites; the home tab reverses both
        // and takes the highlight back.
        activity.findViewById(R.id.my_service).performClick();
        idle();
        assertEquals(red, color(R.id.textView2));
        assertTrue(activity.findViewById(R.id.time_lv).isShown());
        assertFalse(activity.findViewById(R.id.optionalshare_list).isShown());
        activity.findViewById(R.id.home_page).performClick();
        idle();
        assertEquals(red, color(R.id.textView1));
        assertFalse(activity.findViewById(R.id.time_lv).isShown());
        assertTrue(activity.findViewById(R.id.optionalshare_list).isShown());
    }

    @Test
    public void reloginAndLeaveRoomRepliesAreHandled() {
        // Reply code 1007 with errcode -1 counts as an expired session: LoginActivity is started
        // and the main screen finishes.
        activity.responseHandler.receive(1007, true, new Intent().putExtra("errcode", -1).putExtra("msg", "请重新登录"));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // AppServer answers the leave request for r1 with its own message, which is shown first,
        // followed by the screen's failure toast.
        activity.sendBroadcast(new Intent("del_living").putExtra("id", "r1"));
        idle();
        // leaving a room the user is not in: the server's message, then the failure
        assertTrue(ShadowToast.showedToast("不在该房间"));
        assertEquals("退出失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReplyWithoutDataTakesTheFailurePath() {
        // Toasts are cleared so the latest one can only come from this reply. A null Intent with
        // ok false must not throw and must end in the failure toast.
        ShadowToast.reset();
        activity.responseHandler.receive(1009, false, null);
        assertEquals("退出失败", ShadowToast.getTextOfLatestToast());
    }

    /** The seed user logs in on the login screen, which then opens the main screen. */
    private static void loginOnTheLoginScreen() {
        // Fills in the account and password and taps login, as a user would; the assertion checks
        // that the login screen opens MainActivity again.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("demo");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        idle();
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyExpiryAfterALoginSendsToLoginAgain() {
        // an ordinary error shown before does not hide the expiry
        activity.responseHandler.receive(1007, false, new Intent().putExtra("errcode", -13).putExtra("msg", "无效操作"));
        // The errcode -13 reply before the loop is an ordinary error and must not stop later
        // expiries from being handled. Two rounds check that an expiry after a relogin is handled
        // again, not only the first one.
        for (int i = 0; i < 2; i++) {
            AppServer.reset(); // the session expires
            // This is a new main screen on an expired session: its start requests come back
            // expired, and it opens LoginActivity.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            idle();
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            loginOnTheLoginScreen();
        }
    }

    @Test
    public void everyExpiryOnThePasswordScreenAfterALoginSendsToLoginAgain() {
        for (int i = 0; i < 2; i++) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            idle();
            // The intent that the message_remind entry starts is used to build ResetPassActivity.
            // The queue hands out the oldest intent first, so the loop drains it and keeps the
            // last one.
            main.findViewById(R.id.me).performClick();
            idle();
            main.findViewById(R.id.message_remind).performClick();
            Intent open = null;
            for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
                open = next;
            }
            ResetPassActivity reset = Robolectric.buildActivity(ResetPassActivity.class, open).setup().get();
            ((EditText) reset.findViewById(R.id.old_passWord_edit)).setText("654321");
            ((EditText) reset.findViewById(R.id.passWord_edit)).setText("second");
            ((EditText) reset.findViewById(R.id.passWord_edit_sure)).setText("second");
            // A wrong old password first gets its own error toast. The correct password is then
            // entered and the session reset, so the second tap must finish the screen and open
            // LoginActivity.
            reset.findViewById(R.id.load_btn).performClick();
            idle();
            assertTrue(ShadowToast.showedToast("原密码错误")); // does not hide the expiry below
            ((EditText) reset.findViewById(R.id.old_passWord_edit)).setText("123456");
            ((EditText) reset.findViewById(R.id.passWord_edit)).setText("second");
            ((EditText) reset.findViewById(R.id.passWord_edit_sure)).setText("second");
            AppServer.reset(); // the session expires
            reset.findViewById(R.id.load_btn).performClick();
            idle();
            assertTrue(reset.isFinishing());
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
            loginOnTheLoginScreen();
        }
    }

    @Test
    public void finishBroadcastClosesTheMainScreen() {
        // After the finish broadcast the screen is finishing. After destroy() no receiver is left
        // for either action, so both must be unregistered on destroy.
        activity.sendBroadcast(new Intent("com.compass.finish"));
        idle();
        assertTrue(activity.isFinishing());
        controller.destroy();
        for (String action : new String[] { "com.compass.finish", "del_living" }) {
            assertTrue(action, shadowOf(activity.getApplication()).getReceiversForIntent(new Intent(action)).isEmpty());
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // An empty file in the cache directory lets the test see that the exit clears the cache
        // first.
        File cached = new File(activity.getCacheDir(), "page.tmp");
        assertTrue(cached.createNewFile());
        SecurityManager before = System.getSecurityManager();
        // While this manager is installed, System.exit(status) throws a SecurityException carrying
        // the status instead of ending the JVM. The empty checkPermission allows everything else,
        // including putting the old manager back.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) {
            }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The first press is consumed and only shows the toast. After more than two seconds
            // the next press counts as a first press again, giving a second toast and no finish.
            assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            Thread.sleep(2100); // the window is measured on the wall clock
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertEquals(2, ShadowToast.shownToastCount());
            assertFalse(activity.isFinishing());
            // A press within the window calls System.exit(0), which is caught as "exit 0"; fail()
            // is reached only if no exit happens.
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored in finally so that other tests run with the JVM's own manager.
            System.setSecurityManager(before);
        }
        // Before the exit, the screen finished, deleted the cached file and broadcast
        // com.compass.all.finish.
        assertTrue(activity.isFinishing());
        assertFalse("the cache is cleared before the exit", cached.exists());
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.compass.all.finish".equals(i.getAction())));
    }
}
