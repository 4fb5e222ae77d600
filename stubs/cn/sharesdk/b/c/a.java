// Stand-in for ShareSDK's TencentWeibo platform class (obfuscated as cn.sharesdk.b.c.a in the SDK build the code uses): its NAME.
package cn.sharesdk.b.c;

public class a {
	public static final String d = "TencentWeibo";
}
