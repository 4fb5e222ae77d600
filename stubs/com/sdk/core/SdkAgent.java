// Stand-in for the statistics SDK's agent (com.sdk.core.SdkAgent): there is no session to flush,
// so being told that the process ends does nothing.
package com.sdk.core;

import android.content.Context;

public class SdkAgent {

	public static void onKillProcess(Context context) {
	}
}
