// Stand-in for ShareSDK's WXAppExtendObject (obfuscated as cn.sharesdk.wechat.utils.a): an app message's extInfo.
package cn.sharesdk.wechat.utils;

public class a {
	public String a;

	public a(String extInfo) {
		this.a = extInfo;
	}
}
