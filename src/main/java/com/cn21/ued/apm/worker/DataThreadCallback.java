package com.cn21.ued.apm.worker;

import android.content.Context;

import com.cn21.ued.apm.util.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 崩溃捕获: keeps the stack of an uncaught exception in a file, sent on the next start by the
 * thread of DataThreadFactory, then hands the exception to the handler it replaced.
 */
public class DataThreadCallback implements Thread.UncaughtExceptionHandler {

    static final String CRASH_FILE = "ued_apm_crash.txt";

    private Context context;
    private Thread.UncaughtExceptionHandler previous;

    void install(Context context) {
        this.context = context;
        previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous != this) {
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), CRASH_FILE));
            out.write((System.currentTimeMillis() + "\n" + CommonUtils.stackTraceToText(ex)).getBytes("UTF-8"));
            out.close();
        } catch (Throwable e) {
            // nothing more can be done while crashing
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
