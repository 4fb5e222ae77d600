// Stand-in for ShareSDK's UIHandler (obfuscated as cn.sharesdk.framework.c.c): hands a message to a callback on the main thread.
package cn.sharesdk.framework.c;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class c {
	public static boolean a(Message msg, Handler.Callback callback) {
		return new Handler(Looper.getMainLooper(), callback).sendMessage(msg);
	}
}
