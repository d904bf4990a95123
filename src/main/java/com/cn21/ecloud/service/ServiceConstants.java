/*
 * Holds a shared default interval of six minutes in milliseconds.
 */
package com.cn21.ecloud.service;

public class ServiceConstants {
    public static long intervalMillis = 60 * 6 * 1000;//默认60 * 6 * 1000 单位毫秒

    private static Object lock = new Object();
}
