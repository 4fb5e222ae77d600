// Stand-in for the ez08 support SDK's NetResponseHandler2: the Handler that EzNet answers with
// receive(what, success, reply), netConnectLost or timeout, on the handler's looper.
package com.ez08.support.net;

import android.content.Intent;
import android.os.Handler;

public abstract class NetResponseHandler2 extends Handler {
	public NetResponseHandler2() {
		super();
	}

	public abstract void receive(int what, boolean success, Intent data);

	public void netConnectLost(int what) {
	}

	public void timeout(int what) {
	}
}
