/*
 * Carries an operation type code, the affected file id and an extra string value.
 */
package com.cn21.ecloud.bean;

import java.io.Serializable;

/**
 * 搜索结果里对文件做的操作，通知文件列表同步：操作类型、文件id和附加值
 */
public class FileSearchMoreEvent implements Serializable {
    private static final long serialVersionUID = 1L;

    public int operateType;
    public long fileId;
    public String extra;
}
