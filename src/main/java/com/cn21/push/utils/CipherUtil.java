package com.cn21.push.utils;

import android.util.Base64;

import com.cn21.push.util.PushLogger;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the extras of the broadcasts that apps with the push SDK send each other: Base64 of
 * AES/ECB/PKCS5Padding under the MD5 of the key.
 */
public class CipherUtil {

	/**
	 * @return the plain text, or null when the text is null or does not decrypt under the key
	 */
	public static String decrypt(String text, String key) {
		if (text == null) {
			return null;
		}
		try {
			byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
			return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
		} catch (Exception e) {
			PushLogger.error("CipherUtil", "decrypt() " + e);
			return null;
		}
	}
}
