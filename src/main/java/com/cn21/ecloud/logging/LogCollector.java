/*
 * Contract for a typed log sink: add entries, stop intake with close, discard with clean, write
 * out.
 */
package com.cn21.ecloud.logging;

import java.io.OutputStream;

/**
 * 错误日志收集器
 */
public interface LogCollector {
    public void addEntry(String key, String value);

    public void close();

    public void clean();

    public void writeTo(OutputStream target);

    public int getType();
}
