/*
 * In-memory, size-capped log collector. addEntry appends timestamped, tab-separated lines until
 * the buffer reaches maxBytes or close is called. writeTo dumps the text as bytes, and clean
 * empties it. Closing only stops intake, so a closed buffer can still be written and cleaned.
 */
package com.cn21.ecloud.logging;

import com.cn21.ecloud.utils.DateUtils;

import java.io.OutputStream;

/**
 * 日志数据缓存
 */
public class LogBuffer implements LogCollector {
    private long maxBytes;
    /**
     * StringBuffer is synchronized itself; addEntry and close also lock on this instance.
     */
    private final StringBuffer buffer = new StringBuffer();
    private boolean mClosed;
    private int type;

    public LogBuffer(long maxBytes, int type) {
        this.maxBytes = maxBytes;
        this.type = type;
    }

    @Override
    public void addEntry(String key, String value) {
        synchronized (this) {
            if (mClosed) {
                return;
            }

            // Measures the current content in bytes with the platform default charset, so
            // multi-byte characters count more than once against maxBytes.
            String oldData = buffer.toString();
            byte[] byteArray = null;
            if (oldData != null) {
                byteArray = oldData.getBytes();
            }
            // The cap is checked before appending, so the last accepted entry may overshoot it.
            // With maxBytes 30720 and 30700 bytes stored, a 100-byte entry is still added, giving
            // 30800, and every later entry is dropped.
            if (byteArray == null || byteArray.length < maxBytes) {
                buffer.append(DateUtils.getCurrentDateTimeMillis());
                buffer.append("\t");
                buffer.append(key);
                buffer.append("\t");

                buffer.append(value);
                // Each entry is written as timestamp, tab, key, tab, value, then "\n\r".
                buffer.append("\n\r");
            }
        }
    }

    @Override
    public void close() {
        synchronized (this) {
            mClosed = true;
        }
    }

    @Override
    public void clean() {
        // Empties the text but leaves mClosed as it is.
        buffer.setLength(0);
    }

    @Override
    public void writeTo(OutputStream os) {
        try {
            // A null stream or an empty buffer writes nothing; any write error is printed and not
            // rethrown.
            if (os != null && buffer.length() > 0) {
                os.write(buffer.toString().getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getType() {
        return type;
    }
}
