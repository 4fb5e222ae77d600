// Stand-in for ShareSDK's PlatformActionListener (obfuscated as cn.sharesdk.framework.e in the SDK build the code uses).
package cn.sharesdk.framework;

import java.util.HashMap;

public interface e {
	void onComplete(c_2 platform, int action, HashMap<String, Object> res);

	void onError(c_2 platform, int action, Throwable t);

	void onCancel(c_2 platform, int action);
}
