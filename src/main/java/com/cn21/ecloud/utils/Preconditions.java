/*
 * Argument checks that throw IllegalArgumentException with a message when a condition fails. Every
 * overload, including both null checks, funnels into checkTrue.
 */
package com.cn21.ecloud.utils;

/**
 * 断言检查工具类
 */
public final class Preconditions {

    public static void checkTrue(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    public static void checkExpression(boolean expression) {
        checkTrue(expression, "断言：表达式值为 false");
    }

    public static void checkNotNull(Object reference, String errorMessage) {
        checkTrue(reference != null, errorMessage);
    }

    public static void checkNotNull(Object reference) {
        checkNotNull(reference, "断言：对象 '" + reference + "' 值为 null");
    }

}
