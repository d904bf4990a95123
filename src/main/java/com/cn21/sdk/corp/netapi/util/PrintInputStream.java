/*
 * Wraps a response stream so that, in debug mode, every byte read through the two overridden read
 * methods is copied. On close the copy is logged as UTF-8 text. The buffer exists only if DEBUG
 * was on at construction, so toggling DEBUG later does not change an already open stream.
 */
package com.cn21.sdk.corp.netapi.util;

import com.cn21.sdk.corp.netapi.CorpConfig;
import com.cn21.sdk.util.DLog;

import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 响应输入流包装：DEBUG 模式下在关闭时把读到的内容输出到日志.
 */
public class PrintInputStream extends FilterInputStream {

	private static final String TAG = "<<";

	private ByteArrayOutputStream mCopy;

	public PrintInputStream(InputStream in) {
		super(in);
		if (CorpConfig.DEBUG) {
			mCopy = new ByteArrayOutputStream();
		}
	}

	@Override
	public int read() throws IOException {
		int b = super.read();
		if (mCopy != null && b != -1) {
			mCopy.write(b);
		}
		return b;
	}

	@Override
	public int read(byte[] buffer, int offset, int count) throws IOException {
		int n = super.read(buffer, offset, count);
		if (mCopy != null && n > 0) {
			mCopy.write(buffer, offset, n);
		}
		return n;
	}

	@Override
	public void close() throws IOException {
		// Clearing the buffer makes a second close skip the log.
		if (mCopy != null) {
			DLog.d(TAG, mCopy.toString("UTF-8"));
			mCopy = null;
		}
		super.close();
	}
}
