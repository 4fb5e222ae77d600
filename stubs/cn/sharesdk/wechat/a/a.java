// Stand-in for ShareSDK's Wechat platform class (obfuscated as cn.sharesdk.wechat.a.a in the SDK build the code uses): its NAME.
package cn.sharesdk.wechat.a;

public class a {
	public static final String d = "Wechat";
}
