/*
 * Checks that each outcome the AIR side reports ends up on the Cordova page. Every test starts
 * from a fresh witness and drives it through call. It then reads the scripts sent to the page's
 * web view, the latest toast, and whether the AIR activity is finishing.
 */
package com.jalvirex.thinkiveanenative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.widget.Button;
import android.widget.PopupMenu;

import com.adobe.air.ExtensionHostActivity;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.jalvirex.mobile.account.activitys.HomeActivity;

import org.apache.cordova.DroidGap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The page starts a witness through VideoPlugin; the AIR side's calls reach the page through the broadcast. */
@RunWith(RobolectricTestRunner.class)
public class VideoWitnessTest {
    /**
     * These fields are rebuilt by startWitness before every test, so no witness carries over from
     * one test to the next.
     */
    private DroidGap page;
    private ExtensionHostActivity air;
    private FREContext ctx;
    private Map<String, FREFunction> functions;

    @Before
    public void startWitness() {
        page = Robolectric.buildActivity(HomeActivity.class).setup().get();
        page.appView.pluginManager.exec("VideoPlugin", "start", "cb1", "[{\"user_id\":\"1001\"}]");
        // The activity VideoPlugin launched becomes the AIR host; getNextStartedActivity gives
        // null if the plugin launched nothing.
        Intent started = shadowOf(page).getNextStartedActivity();
        air = Robolectric.buildActivity(ExtensionHostActivity.class, started).setup().get();
        ctx = air.getExtensionContext();
        functions = ctx.getFunctions();
    }

    private String call(String function, String result) throws Exception {
        // The result string is the only argument, and the answer is read as a string, so a
        // function that returns a boolean would throw FRETypeMismatchException here.
        FREObject ret = functions.get(function).call(ctx, new FREObject[] {FREObject.newObject(result)});
        shadowOf(Looper.getMainLooper()).idle();
        return ret.getAsString();
    }

    private List<String> pageScripts() {
        return page.appView.getSentJavascript();
    }

    @Test
    public void witnessSuccessReachesThePage() throws Exception {
        // The answer is the text before the first & plus a count: the first connectionSucceed call
        // on connection_succeed&srv_id=7 gives connection_succeed1.
        assertEquals("connection_succeed1", call("connectionSucceed", "connection_succeed&srv_id=7"));
        // A connection alone sends the page no script starting with video.
        assertTrue(pageScripts().stream().noneMatch(s -> s.startsWith("video")));
        assertEquals("witness_complete1",
                call("sendBroadcast", "witness_complete&witness://job_id=88&cust_id=1001&cust_name=zhang&result=1"));
        assertTrue(pageScripts().contains("videoSuccess()"));
        assertEquals("见证成功", ShadowToast.getTextOfLatestToast());
        assertTrue(air.isFinishing());
    }

    @Test
    public void rejectionReachesThePage() throws Exception {
        assertEquals("Reject1", call("reject", "Reject&customer refused"));
        assertTrue(pageScripts().contains("videoReject()"));
        // A rejection reaches the page only as videoReject(), not also as the generic videoFail().
        assertFalse(pageScripts().contains("videoFail()"));
        assertTrue(air.isFinishing());
        // the screen woken for the result is left to sleep again, and the lock screen comes back
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        KeyguardManager km = (KeyguardManager) page.getSystemService(Context.KEYGUARD_SERVICE);
        assertTrue(Shadow.<ShadowKeyguardManager.ShadowKeyguardLock>extract(km.newKeyguardLock("test")).isEnabled());
    }

    @Test
    public void agentDisconnectReachesThePage() throws Exception {
        // The argument has no & and no witness data: its type alone makes this a failure, with its
        // own toast.
        call("agentDisconnect", "agent_disconnect");
        assertTrue(pageScripts().contains("videoFail()"));
        assertEquals("坐席端断开连接", ShadowToast.getTextOfLatestToast());
        assertTrue(air.isFinishing());
    }

    @Test
    public void resultParsing() throws Exception {
        // a non-terminal type keeps the AIR screen and the page waiting; the count follows the calls of one function
        assertEquals("mate_agent1", call("mateAgentSucceed", "mate_agent&x"));
        assertEquals("mate_agent2", call("mateAgentSucceed", "mate_agent&y"));
        assertFalse(air.isFinishing());
        // a result of 0, or no customer or job, is a failure; the page hears one answer per witness
        call("sendBroadcast", "witness_complete&witness://job_id=88&result=0");
        call("sendBroadcast", "witness_complete&witness://job_id=88&result=1");
        // Only one script starts with video after both broadcasts: the failed one already answered
        // the page, so the later result=1 adds nothing.
        assertEquals(1, pageScripts().stream().filter(s -> s.startsWith("video")).count());
        assertTrue(pageScripts().contains("videoFail()"));
    }

    @Test
    public void qqApplayReachesThePage() throws Exception {
        call("qqApplay", "qqApplay&ok");
        // qqApplay&ok reaches the page as the bare call qqApplay().
        assertTrue(pageScripts().contains("qqApplay()"));
    }

    @Test
    public void phoneStateReceiverRegistersAndReportsCalls() throws Exception {
        // registerReceiver takes no arguments and answers a boolean, so its answer is read with
        // getAsBool.
        assertTrue(functions.get("registerReceiver").call(ctx, new FREObject[0]).getAsBool());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        shadowOf(Looper.getMainLooper()).idle();
        // Events are stored as code/level, so the receiver dispatched RINGING with level
        // PHONE_STATE, and it was the first event on this context.
        assertEquals("RINGING/PHONE_STATE", ctx.getStatusEvents().get(0));
    }

    @Test
    public void demoButtonSendsItsBroadcast() {
        MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((Button) demo.findViewById(com.ez08.hongmajia.R.id.filename)).performClick();
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.jalvirex.action.VideoWitnessResult", sent.getAction());
        // setPackage keeps the broadcast inside this app, so receivers in other apps cannot get
        // it.
        assertEquals(demo.getPackageName(), sent.getPackage());
        // The PopupMenu serves only as a source of an empty Menu to pass to onCreateOptionsMenu.
        Menu menu = new PopupMenu(demo, null).getMenu();
        assertTrue(demo.onCreateOptionsMenu(menu));
        assertEquals("Settings", menu.getItem(0).getTitle().toString());
    }
}
