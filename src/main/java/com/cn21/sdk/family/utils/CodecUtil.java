/*
 * Signs text with HMAC-SHA1, UTF-8 encoding both key and data, and returns the 20-byte MAC as 40
 * upper-case hex characters.
 */
package com.cn21.sdk.family.utils;

import java.io.UnsupportedEncodingException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 编码工具：HMAC-SHA1 签名，结果为大写十六进制串.
 */
public final class CodecUtil {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	private CodecUtil() {
	}

	public static String hmacsha1(String data, String key) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
			return toHex(mac.doFinal(data.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			// Any encoding or crypto failure is rethrown unchecked, so callers need no checked
			// handling.
			throw new IllegalStateException(e);
		} catch (java.security.GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String toHex(byte[] bytes) {
		char[] out = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			// The mask is needed because a byte is signed: 0xAF shifted right gives -6, and -6 &
			// 0x0F is 10, which maps to 'A'.
			out[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
			out[i * 2 + 1] = HEX[bytes[i] & 0x0F];
		}
		return new String(out);
	}
}
