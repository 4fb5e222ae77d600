// Stand-in for ShareSDK's SinaWeibo platform class (obfuscated as cn.sharesdk.a.a.a in the SDK build the code uses): its NAME.
package cn.sharesdk.a.a;

public class a {
	public static final String d = "SinaWeibo";
}
