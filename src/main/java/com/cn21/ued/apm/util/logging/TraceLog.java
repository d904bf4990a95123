/*
 * Writes info-level Android log lines prefixed with the calling source file's base name, method
 * and line number. logInfo captures a stack trace, recordCaller copies the caller's details into
 * static fields, and formatMessage reads those fields back. Because the two steps share that state
 * and must run in this order, logInfo holds the class lock for both.
 */
package com.cn21.ued.apm.util.logging;

import android.util.Log;

import com.cn21.ued.apm.util.CommonUtils;

public class TraceLog {

    /**
     * Set by recordCaller and read by formatMessage. If the stack trace is too short or a lookup
     * throws, it keeps the value from the previous call.
     */
    private static String callerMethod;
    private static int callerLine;
    private static String className;

    public static void logVerbose(String tag, String message) {
    }

    public static void logDebug(String tag, String message) {
    }

    public static synchronized void logInfo(String tag, String message) {
            // Index 0 of this trace is logInfo itself, so recordCaller reads index 1, the method
            // that called logInfo.
            recordCaller(new Throwable().getStackTrace());
            Log.i(tag, className + formatMessage(message));
    }

    public static void logWarning(String tag, String message) {
    }

    public static void logError(String tag, String message) {
    }

    private static String formatMessage(String message) {
        String strMessage = "";
        try {
            strMessage = "[" + callerMethod + "() " + "line:"
                    + callerLine + "] " + message;
        } catch (Exception e) {
            Log.e("uxSDK", CommonUtils.stackTraceToString(e));
        } catch (Throwable throwable) {
            Log.e("uxSDK", CommonUtils.stackTraceToString(throwable));
        }
        return strMessage;
    }

    private static void recordCaller(StackTraceElement[] stackTrace) {
        if (stackTrace == null || stackTrace.length <= 1) {
            return;
        }

        try {
            // The file name is split on dots and the first piece kept, so "MainActivity.java"
            // gives "MainActivity". A missing file name throws before any field is set, and the
            // catch logs it, leaving all three fields from the earlier call.
            className = stackTrace[1].getFileName().split("\\.")[0];
            callerMethod = stackTrace[1].getMethodName();
            callerLine = stackTrace[1].getLineNumber();
        } catch (Exception e) {
            Log.e("uxSDK", CommonUtils.stackTraceToString(e));
        } catch (Throwable throwable) {
            Log.e("uxSDK", CommonUtils.stackTraceToString(throwable));
        }
    }
}
