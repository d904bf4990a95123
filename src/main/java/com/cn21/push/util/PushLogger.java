/*
 * Each public logging method ends in writeFile, which returns at once unless
 * DebugConfig.writeToFile is also set. log is only another name for debug. Nothing here opens or
 * keeps a file between calls: every written line reopens the file in append mode and closes it
 * again.
 */
package com.cn21.push.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logger of the push SDK: writes only while DebugConfig.enabled is set (errors always), and also to
 * a file on the storage card when DebugConfig.writeToFile is set.
 */
public class PushLogger {

	private static final String LOG_FILE = "cn21push/push_log.txt";

	public static void log(String tag, String msg) {
		debug(tag, msg);
	}

	public static void debug(String tag, String msg) {
		if (DebugConfig.enabled) {
			// The "" + prefix turns a null msg into the text "null" before it reaches Log.
			Log.d(tag, "" + msg);
			writeFile(tag, msg);
		}
	}

	public static void info(String tag, String msg) {
		if (DebugConfig.enabled) {
			Log.i(tag, "" + msg);
			writeFile(tag, msg);
		}
	}

	public static void error(String tag, String msg) {
		Log.e(tag, "" + msg);
		if (DebugConfig.enabled) {
			writeFile(tag, msg);
		}
	}

	/**
	 * Renders the full trace, causes included, as one string; closing the PrintWriter flushes it
	 * into sw before reading.
	 */
	public static String stackTraceOf(Throwable e) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
		pw.close();
		return sw.toString();
	}

	/**
	 * Synchronized so that lines from different threads are appended one whole line at a time.
	 */
	private static synchronized void writeFile(String tag, String msg) {
		if (!DebugConfig.writeToFile) {
			return;
		}
		FileWriter writer = null;
		try {
			File file = new File(Environment.getExternalStorageDirectory(), LOG_FILE);
			// The path always has a cn21push folder, so getParentFile is non-null, and mkdirs
			// creates the folder on the first write.
			file.getParentFile().mkdirs();
			writer = new FileWriter(file, true);
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
			writer.write(time + " " + tag + ": " + msg + "\n");
		} catch (Exception e) {
			Log.e("PushLogger", "writeFile() " + e);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
