// Stand-in for the Baidu location SDK's LocationClientOption (obfuscated as com.baidu.location.o).
package com.baidu.location;

public class o {
	q mode = q.Hight_Accuracy;
	String coorType = "gcj02";
	boolean openGps;
	boolean needAddress;

	public o() {
	}

	public void a(q mode) { this.mode = mode; }
	public void a(String coorType) { this.coorType = coorType; }
	public void a(boolean openGps) { this.openGps = openGps; }
	public void b(boolean needAddress) { this.needAddress = needAddress; }
}
