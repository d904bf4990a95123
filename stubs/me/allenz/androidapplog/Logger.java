package me.allenz.androidapplog;

import android.util.Log;

/**
 * Stand-in for the androidapplog library, which is not served: each call goes to android.util.Log
 * under the tag the logger was made with.
 */
public class Logger {

    private final String tag;

    Logger(String tag) {
        this.tag = tag;
    }

    public void debug(String format, Object... args) {
        Log.d(tag, args.length == 0 ? format : String.format(format, args));
    }

    public void warn(Throwable t) {
        Log.w(tag, t);
    }

    public void error(Throwable t) {
        Log.e(tag, "", t);
    }
}
