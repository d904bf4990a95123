/*
 * Reversibly encodes passwords for storage by passing the string's platform-default-charset bytes
 * through BytesCodec.encode, and decodes them back with BytesCodec.decode. Null or empty input
 * maps to "" in both directions.
 */
package com.cn21.ecloud.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

/**
 * 密码编码类
 */
public class PasswordCodec {
    public static String encodePassword(String password) {
        if (TextUtils.isEmpty(password))
            return "";
        else
            return BytesCodec.encode(password.getBytes());
    }

    public static String decodePassword(String encryptedPassword) {
        if (TextUtils.isEmpty(encryptedPassword)) {
            return "";
        } else {
            byte[] codes = null;
            try {
                codes = BytesCodec.decode(encryptedPassword);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The decoded bytes are turned back into a string with the platform default charset,
            // matching getBytes() in encodePassword.
            return new String(codes);
        }
    }
}
