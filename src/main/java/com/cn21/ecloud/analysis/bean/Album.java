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

    /**
     * 用album的各项覆盖本相册，album不能为null
     */
    public void updateFrom(Album album) {
        albumId = album.albumId;
        name = album.name;
        count = album.count;
        createTime = album.createTime;
        memo = album.memo;
        coverFileId = album.coverFileId;
        coverFileSize = album.coverFileSize;
        coverFileMd5 = album.coverFileMd5;
        smallUrl = album.smallUrl;
        largeUrl = album.largeUrl;
    }

    /**
     * 把file设为封面，file不能为null
     */
    public void updateCover(PhotoFile file) {
        coverFileId = file.phFileId;
        coverFileSize = file.size;
        coverFileMd5 = file.md5;
        smallUrl = file.smallUrl;
        largeUrl = file.largeUrl;
    }
}
