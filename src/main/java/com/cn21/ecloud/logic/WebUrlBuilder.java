/*
 * Builds web-portal addresses by appending the given relative path, unchanged and unescaped, to
 * one fixed base URL.
 */
package com.cn21.ecloud.logic;

/**
 * 拼接网页版的地址
 */
public class WebUrlBuilder {
    private static final String WEB_BASE_URL = "https://portal.example/";

    /**
     * path为相对网页版根目录的地址，如"main.action?menu=true"
     */
    public static String buildUrl(String path) {
        return WEB_BASE_URL + path;
    }
}
