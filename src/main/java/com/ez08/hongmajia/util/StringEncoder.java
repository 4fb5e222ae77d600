/*
 * Wraps URLEncoder so callers skip the checked exception; in UTF-8, "a b" becomes "a+b" and "&"
 * becomes "%26".
 */
package com.ez08.hongmajia.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 密码格式转换: URL-encodes text in the given charset before it is sent. An unknown charset leaves
 * the text as it is.
 */
public class StringEncoder {

	public static String encode(String text, String charset) {
		try {
			return URLEncoder.encode(text, charset);
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}
}
