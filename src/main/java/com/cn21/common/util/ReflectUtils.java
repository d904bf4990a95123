package com.cn21.common.util;

import java.lang.reflect.Method;

/**
 * Reflection helper that calls a method by name and hands back its result.
 */
public class ReflectUtils {

    /**
     * Calls the public or declared method of that name taking as many arguments as given (null
     * args: none). Returns the method's result, or null when the object is null or the call
     * fails.
     */
    public static Object invokeMethod(Object object, String methodName, Object... args) {
        if (object == null) {
            return null;
        }
        int count = args == null ? 0 : args.length;
        try {
            Method method = findMethod(object.getClass(), methodName, count);
            if (method == null) {
                return null;
            }
            method.setAccessible(true);
            return method.invoke(object, args == null ? new Object[0] : args);
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method findMethod(Class<?> clazz, String methodName, int count) {
        for (Method m : clazz.getMethods()) {
            if (m.getName().equals(methodName) && m.getParameterTypes().length == count) {
                return m;
            }
        }
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(methodName) && m.getParameterTypes().length == count) {
                    return m;
                }
            }
        }
        return null;
    }
}
