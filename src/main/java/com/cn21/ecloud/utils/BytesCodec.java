/*
 * Turns bytes into one-line Base64 text and back, reading the text as UTF-8; NO_WRAP leaves out
 * line breaks both ways.
 */
package com.cn21.ecloud.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * 字节与可保存的文本之间的转换（Base64）
 */
public class BytesCodec {

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) throws UnsupportedEncodingException {
        return Base64.decode(text.getBytes("UTF-8"), Base64.NO_WRAP);
    }
}
