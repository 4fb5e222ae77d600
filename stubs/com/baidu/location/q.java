// Stand-in for the Baidu location SDK's LocationClientOption.LocationMode (obfuscated as com.baidu.location.q).
package com.baidu.location;

public enum q {
	Hight_Accuracy
}
