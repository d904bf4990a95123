package com.cn21.base.log;

import android.util.Log;

/**
 * Static log facade that forwards to android.util.Log only when mLevel passes the per-method gate.
 */
public final class Logger2
{
	private static boolean enabled = false;

	private static int mLevel = Log.ERROR;
	
	static public int d(String tag, String msg)
	{
		// Returns 0 without logging when the gate blocks the message.
		return mLevel <= 2 ? Log.d(tag, msg) : 0;
	}

	static public int i(String tag, String msg)
	{
		return mLevel <= 3 ? Log.i(tag, msg) : 0;
	}

	static public int w(String tag, String msg)
	{
		return mLevel <= 4 ? Log.w(tag, msg) : 0;
	}

	static public int e(String tag, String msg)
	{
		return mLevel <= 5 ? Log.e(tag, msg) : 0;
	}

}
