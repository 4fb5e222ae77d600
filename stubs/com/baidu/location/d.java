// Stand-in for the Baidu location SDK's BDLocationListener (obfuscated as com.baidu.location.d).
package com.baidu.location;

public interface d {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
