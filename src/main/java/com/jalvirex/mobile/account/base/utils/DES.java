/*
 * Builds one DES cipher in encryption mode per instance, and encrypt() reuses it for every call.
 */
package com.jalvirex.mobile.account.base.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 密码加密：DES/ECB/PKCS5Padding，密文以大写十六进制文本返回
 */
public class DES {

	static final String KEY = "jalvirex";

	private final Cipher cipher;

	/**
	 * Any setup failure is rethrown as IllegalStateException, so a constructed instance always
	 * holds an initialised cipher.
	 */
	public DES() {
		try {
			cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
					.generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.US_ASCII))));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The hex text of the cipher of plain (UTF-8), as bytes. */
	public byte[] encrypt(String plain) throws Exception {
		// doFinal leaves the cipher ready for the next call. PKCS5 padding adds 1 to 8 bytes; for
		// example, 8 bytes of input give 16 bytes out, which is 32 hex characters.
		byte[] out = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for (byte b : out)
			hex.append(String.format("%02X", b & 0xFF));
		return hex.toString().getBytes(StandardCharsets.US_ASCII);
	}
}
