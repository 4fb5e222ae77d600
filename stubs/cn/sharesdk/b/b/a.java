// Stand-in for ShareSDK's QZone platform class (obfuscated as cn.sharesdk.b.b.a in the SDK build the code uses): its NAME.
package cn.sharesdk.b.b;

public class a {
	public static final String d = "QZone";
}
