/*
 * Signs a request by hashing r followed directly by key, taken as UTF-8 bytes, through
 * HomeActivity.md5Hex.
 */
package com.jalvirex.mobile.account.base.utils;

import com.jalvirex.mobile.account.activitys.HomeActivity;

import java.nio.charset.StandardCharsets;

/**
 * 请求签名：随机数 r 与 key 拼接后的 MD5（32 位大写十六进制）
 */
public class EncrUtil {

	public static String encode(String r, String key) {
		return HomeActivity.md5Hex((r + key).getBytes(StandardCharsets.UTF_8));
	}
}
