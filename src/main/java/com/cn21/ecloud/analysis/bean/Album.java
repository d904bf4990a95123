package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;

/** 相册 */
public class Album implements Serializable {
    private static final long serialVersionUID = 1L;

    public long albumId;
    public String name;
    public long count;
    public String createTime;
    public String memo;
    public long coverFileId;
    public long coverFileSize;
    public String coverFileMd5;
    public String smallUrl;
    public String largeUrl;
}
