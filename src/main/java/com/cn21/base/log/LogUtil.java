package com.cn21.base.log;

/**
 * The same static log facade as Logger2, under the name some callers use.
 */
public final class LogUtil
{
	private LogUtil()
	{
	}

	static public int i(String tag, String msg)
	{
		return Logger2.i(tag, msg);
	}
}
