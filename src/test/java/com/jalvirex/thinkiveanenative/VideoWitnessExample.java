/*
 * Each outcome runs against a freshly started witness, so an earlier result cannot close or reuse
 * the AIR screen. Every call is bracketed by counts of page scripts and toasts, so only that
 * call's effects are printed. The main looper is drained after each call so that posted work has
 * run before the page and toasts are read. Nothing is asserted: any answer passes, and only a
 * thrown exception fails the run.
 */
package com.jalvirex.thinkiveanenative;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.adobe.air.ExtensionHostActivity;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.jalvirex.mobile.account.activitys.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * Example of the video-witness extension's host: the account page starts a witness (VideoPlugin), the AIR
 * runtime stand-in opens and creates the extension context, and the ActionScript side calls each function
 * with a result string; prints what each call returns and what the page receives.
 * Run: mvn -B -o test -Dtest=VideoWitnessExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class VideoWitnessExample {
    private static final String[][] CALLS = {
            { "startVideoWitness", "start_video_witness&job_id=88" },
            { "connectionSucceed", "connection_succeed&srv_id=7" },
            { "mateAgentSucceed", "mate_agent_succeed&srv_id=7" },
            { "sendBroadcast", "witness_complete&witness://job_id=88&cust_id=1001&cust_name=zhang&result=1" },
            { "reject", "Reject&customer refused" },
            { "qqApplay", "qqApplay&10001" },
            { "agentDisconnect", "agent_disconnect" },
            { "clientDisconnect", "client_disconnect&witness://job_id=88&result=0" },
    };

    @Test
    public void run() throws Exception {
        HomeActivity page = Robolectric.buildActivity(HomeActivity.class).setup().get();
        for (String[] call : CALLS) {
            // each result in a witness of its own: the page starts it, the AIR screen opens
            page.appView.pluginManager.exec("VideoPlugin", "start", "video", "[{}]");
            // The intent VideoPlugin just started is popped and used to build the AIR host, so
            // each loop consumes exactly one started intent.
            ExtensionHostActivity air = Robolectric.buildActivity(ExtensionHostActivity.class,
                    shadowOf(page).getNextStartedActivity()).setup().get();
            FREContext ctx = air.getExtensionContext();
            // These baselines are taken before the call because page scripts and the toast count
            // accumulate across iterations.
            int seen = page.appView.getSentJavascript().size(), toasts = ShadowToast.shownToastCount();
            // A name missing from getFunctions() gives null and fails here with a
            // NullPointerException.
            FREObject ret = ctx.getFunctions().get(call[0]).call(ctx, new FREObject[] { FREObject.newObject(call[1]) });
            shadowOf(Looper.getMainLooper()).idle();
            List<String> js = page.appView.getSentJavascript();
            System.out.println(call[0] + "(\"" + call[1] + "\") -> " + ret.getAsString() + (air.isFinishing() ? ", AIR screen closed" : "")
                    + "; page: " + js.subList(seen, js.size())
                    + (ShadowToast.shownToastCount() > toasts ? "; toast: " + ShadowToast.getTextOfLatestToast() : ""));
        }
        // This last host is built without the page's intent and serves only the receiver
        // registration and the phone-state broadcast.
        ExtensionHostActivity air = Robolectric.buildActivity(ExtensionHostActivity.class).setup().get();
        FREContext ctx = air.getExtensionContext();
        Map<String, FREFunction> functions = ctx.getFunctions();
        System.out.println("registerReceiver -> " + functions.get("registerReceiver").call(ctx, new FREObject[0]).getAsBool());
        // The broadcast is sent from the AIR activity; the idle below runs the receiver before the
        // status events are read.
        air.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("status events to ActionScript: " + ctx.getStatusEvents());
    }
}
