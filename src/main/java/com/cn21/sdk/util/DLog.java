package com.cn21.sdk.util;

import com.cn21.base.log.Logger2;

/**
 * The SDK's log facade: the same gate and log file as Logger2.
 */
public final class DLog
{
	private DLog()
	{
	}

	static public int v(String tag, String msg)
	{
		return Logger2.v(tag, msg);
	}

	static public int d(String tag, String msg)
	{
		return Logger2.d(tag, msg);
	}

	static public int i(String tag, String msg)
	{
		return Logger2.i(tag, msg);
	}

	static public int w(String tag, String msg)
	{
		return Logger2.w(tag, msg);
	}

	static public void write2File(String tag, String msg)
	{
		Logger2.write2File(tag, msg);
	}
}
