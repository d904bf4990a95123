/*
 * Holds one refresh record for a folder list: ids, revision and times as strings.
 */
package com.cn21.ecloud.bean;

import java.io.Serializable;

/**
 * 文件夹列表的刷新记录
 */
public class FileListHistory implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
    /**
     * A boxed Long that may be null, unlike groupSpaceId, which defaults to 0.
     */
    public Long folderId;
    public long groupSpaceId;
    public String rev;
    public String lastOpTime;
    public String lastRefreshTime;
}
