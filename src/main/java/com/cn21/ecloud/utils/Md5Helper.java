/*
 * Computes MD5 digests of byte arrays, strings and whole files with one MessageDigest per
 * instance, and renders them as hex through Md5Util. Each method resets the shared digest before
 * use, so an instance can be reused call after call but not by two threads at once.
 */
package com.cn21.ecloud.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要，结果为大写十六进制字符串
 */
public class Md5Helper {
    private MessageDigest messageDigest;

    public Md5Helper() {
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Wraps the checked exception, since MD5 is a standard algorithm callers need not
            // handle.
            throw new IllegalStateException(e);
        }
    }

    public byte[] digest(byte[] input) {
        messageDigest.reset();
        return messageDigest.digest(input);
    }

    public String getMD5String(String s) {
        // Text becomes bytes in the platform default charset.
        return toHexString(digest(s.getBytes()));
    }

    public String getFileMD5String(File file) throws IOException {
        messageDigest.reset();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                messageDigest.update(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return toHexString(messageDigest.digest());
    }

    public String toHexString(byte[] bytes) {
        return Md5Util.bytesToHex(bytes, true);
    }
}
