// Stand-in for ShareSDK's WXMediaMessage (obfuscated as cn.sharesdk.wechat.utils.e): a message from WeChat; e is its media object.
package cn.sharesdk.wechat.utils;

public class e {
	public Object e;
}
