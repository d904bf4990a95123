package com.cn21.ecloud.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * MD5 摘要算法工具类: 包括字节数组、文件的 MD5 摘要计算函数等
 */
public class Md5Util {

    /**
     * 计算传入的数据的 MD5 摘要。<br>
     *
     * @param input 输入数据
     * @return 返回 MD5 摘要
     */
    public static byte[] md5(byte[] input) {
        // 输入数据不能为空且长度大于 0
        Preconditions.checkExpression(null != input && input.length > 0);
        // Null or empty input throws IllegalArgumentException, so md5Hex("") throws as well.
        MessageDigest md5 = null;
        try {
            // 获取 MD5 的实例
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
        }

        md5.update(input);
        // 计算 MD5 摘要值
        return md5.digest();
    }

    /**
     * 计算传入的字符串的 MD5 摘要并以字符串形式返回。<br>
     *
     * @param string 输入字符串
     * @return 返回 MD5 摘要的字符串
     */
    public static String md5Hex(String string) {
        // getBytes uses the platform default charset, so non-ASCII text hashes according to that
        // charset.
        return toHexString(md5(string.getBytes()));
    }

    /**
     * 计算传入的文件的 MD5 摘要。<br>
     *
     * @param file 文件
     * @return 返回 MD5 摘要
     */
    public static byte[] md5(File file) {
        // A null file throws IllegalArgumentException.
        Preconditions.checkNotNull(file);
        MessageDigest md5 = null;
        try {
            // 获取 MD5 的实例
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
        }

        FileInputStream input = null;
        try {
            input = new FileInputStream(file);

            // 一次读取 8 KB 作为 MD5 值计算的输入
            byte[] buffer = new byte[8192];
            // Streams in 8 KB chunks, so memory use does not grow with file size. An empty file
            // gives the digest of empty input.
            for (int len = 0; (len = input.read(buffer)) > 0; ) {
                md5.update(buffer, 0, len);
            }

            return md5.digest();
        } catch (IOException e) {
            // Any IOException, including a missing file, returns null instead of throwing.
            return null;
        } finally {
            // Runs on every path, including when opening failed and input is still null.
            FileUtil.closeInputStream(input);
        }
    }


    /**
     * 16进制形式表示 byte[]
     */
    public static String bytesToHex(byte[] bytes, boolean isUpper) {
        Preconditions.checkExpression(null != bytes && bytes.length > 0);
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Masking stops sign extension: byte -1 gives "ff", not "ffffffff".
            String hex = Integer.toHexString(b & 0xff);
            // Pads to two digits, e.g. 0x0a becomes "0a".
            if (hex.length() == 1) {
                builder.append('0');
            }

            builder.append(hex);
        }

        String ret = builder.toString();
        // Locale.US keeps upper-casing independent of the device locale.
        return isUpper ? ret.toUpperCase(Locale.US) : ret;
    }

    /**
     * 将数据转换成 hex 格式的字符串
     */
    public static String toHexString(byte[] bytes) {
        return bytesToHex(bytes, false);
    }
}
