// Stand-in for ShareSDK's QQ platform class (obfuscated as cn.sharesdk.b.a.a in the SDK build the code uses): its NAME.
package cn.sharesdk.b.a;

public class a {
	public static final String d = "QQ";
}
