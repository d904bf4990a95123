package com.cn21.ued.apm.util;

import android.util.Base64;

/**
 * Encodes report text under the key the server gave with the session: the UTF-8 bytes XORed with
 * the key's bytes, then Base64.
 */
public class TextCodec {

    private byte[] key;

    public void setKey(String key) throws Exception {
        this.key = key == null ? new byte[0] : key.getBytes("UTF-8");
    }

    public String decode(String text) throws Exception {
        byte[] data = text.getBytes("UTF-8");
        if (key != null && key.length > 0) {
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) (data[i] ^ key[i % key.length]);
            }
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
