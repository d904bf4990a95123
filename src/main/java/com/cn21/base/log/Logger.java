package com.cn21.base.log;

/**
 * The same static log facade as Logger2, under the name some callers use.
 */
public final class Logger
{
	private Logger()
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

	static public int debug(String tag, String msg)
	{
		return Logger2.d(tag, msg);
	}
}
