// Stand-in for ShareSDK's WechatMoments platform class (obfuscated as cn.sharesdk.wechat.b.a in the SDK build the code uses): its NAME.
package cn.sharesdk.wechat.b;

public class a {
	public static final String d = "WechatMoments";
}
