/*
 * Wraps android.util.Log behind a level gate and can append lines to a file on external storage.
 * mLevel starts at Log.ERROR and enabled at false, so by default only e and error reach logcat and
 * write2File writes nothing. The long-name methods forward to the short ones, and log formats with
 * String.format and then goes through d.
 */
package com.cn21.base.log;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class Logger2
{
	private static boolean enabled = false;

	/**
	 * Compared with Log's constants (VERBOSE 2, DEBUG 3, INFO 4, WARN 5, ERROR 6). v and d pass
	 * only at 2, i passes at 3 or less, w at 4 or less, and e at 6 or less, so at 6 only errors
	 * print.
	 */
	private static int mLevel = Log.ERROR;

	/** Name of the log file, in the log folder, that write2File appends to. */
	public static final String LOG_FILE_NAME = "ecloud_log.txt";
	public static final String LOG_FILE = LOG_FILE_NAME;
	public static final String DEFAULT_LOG = LOG_FILE_NAME;
	public static final String LOG_LEVEL = LOG_FILE_NAME;

	/**
	 * Debug mode lets every level through and turns on write2File; otherwise the gate stays at
	 * Log.ERROR.
	 */
	static public void setInDebugMode(boolean debug)
	{
		enabled = debug;
		mLevel = debug ? Log.VERBOSE : Log.ERROR;
	}

	static public int v(String tag, String msg)
	{
		// Each method returns Log's result, or 0 when the gate blocks the message.
		return mLevel <= 2 ? Log.v(tag, msg) : 0;
	}
	
	static public int d(String tag, String msg)
	{
		return mLevel <= 2 ? Log.d(tag, msg) : 0;
	}

	static public int d(String tag, String msg, Throwable tr)
	{
		return mLevel <= 2 ? Log.d(tag, msg, tr) : 0;
	}

	static public int i(String tag, String msg)
	{
		return mLevel <= 3 ? Log.i(tag, msg) : 0;
	}

	static public int w(String tag, String msg)
	{
		return mLevel <= 4 ? Log.w(tag, msg) : 0;
	}

	static public int w(String tag, String msg, Throwable tr)
	{
		return mLevel <= 4 ? Log.w(tag, msg, tr) : 0;
	}

	static public int e(String tag, String msg)
	{
		return mLevel <= 6 ? Log.e(tag, msg) : 0;
	}

	static public int e(String tag, String msg, Throwable tr)
	{
		return mLevel <= 6 ? Log.e(tag, msg, tr) : 0;
	}

	static public int verbose(String tag, String msg)
	{
		return v(tag, msg);
	}

	static public int debug(String tag, String msg)
	{
		return d(tag, msg);
	}

	static public int info(String tag, String msg)
	{
		return i(tag, msg);
	}

	static public int warning(String tag, String msg)
	{
		return w(tag, msg);
	}

	static public int error(String tag, String msg)
	{
		return e(tag, msg);
	}

	static public int log(String tag, String format, Object... args)
	{
		// Formatting happens before d checks the level, so an invalid format throws even when
		// debug output is off.
		return d(tag, String.format(format, args));
	}

	static public void write2File(String tag, String msg)
	{
		write2File(tag, msg, LOG_FILE_NAME);
	}

	/**
	 * Appends one dated line to fileName in the log folder (ecloud/log on the storage card), in
	 * debug mode only.
	 */
	static public synchronized void write2File(String tag, String msg, String fileName)
	{
		if (!enabled)
		{
			return;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), "ecloud/log");
		// When the folder is missing and cannot be created, the message is dropped without notice.
		if (!dir.exists() && !dir.mkdirs())
		{
			return;
		}
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
		FileWriter writer = null;
		try
		{
			// The true flag opens the file in append mode. Each call opens and closes its own
			// writer, and a failed close is ignored.
			writer = new FileWriter(new File(dir, fileName), true);
			writer.write(time + " " + tag + ": " + msg + "\n");
		}
		catch (IOException e)
		{
			Log.w("Logger2", "write2File failed: " + e.getMessage());
		}
		finally
		{
			if (writer != null)
			{
				try
				{
					writer.close();
				}
				catch (IOException e)
				{
				}
			}
		}
	}

}
