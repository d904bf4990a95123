/*
 * Serializable set of options for listing files in a folder: sorting, paging, media and keyword
 * filters, share and path context, plus a SpaceInfo for space-specific extras. copy gives callers
 * a second request they can change without touching the first one's own fields.
 * GroupFileListRequest extends this type and overrides copy.
 */
package com.cn21.ecloud.filemanage.a;

import com.cn21.ecloud.netapi.SpaceInfo;

import java.io.Serializable;

public class FileListRequest implements Serializable {
    /**
     * Boxed, so it can be null; copy passes the null through unchanged.
     */
    public Boolean descending;

    public int fileType;
    public long folderId;//文件夹Id
    public String folderName;//文件夹名称
    public long fileId;
    public String ownerName;
    public int sortType;

    public boolean recursive;
    public boolean fromCache;
    public int orderType;

    public int mediaType;
    public String orderBy;
    /**
     * pageNum and pageSize are boxed Integers and may be null, unlike the primitive serverPageNum.
     */
    public Integer pageNum;
    public Integer pageSize;
    public int mediaFilter;

    public String keywordFilter;
    public long shareId;
    public String folderPath;
    public long serverPageNum;
    public boolean onlyFolders;

    /**
     * Set at construction, so a new request never has a null extraParams unless a caller assigns
     * one.
     */
    public SpaceInfo extraParams = new SpaceInfo();
    
    /**
     * The copy shares the same SpaceInfo object as the source, so changing extraParams on one
     * changes it on both. fromCache is not assigned and stays false.
     */
    public FileListRequest copy(){
        FileListRequest other = new FileListRequest();

        other.descending = descending;
        other.fileType = fileType;
        other.folderId = folderId;
        other.folderName = folderName;
        other.fileId = fileId;
        other.ownerName = ownerName;
        other.sortType = sortType;
        other.recursive = recursive;
        other.orderType = orderType;
        other.mediaType = mediaType;
        other.orderBy = orderBy;
        other.pageNum = pageNum;
        other.pageSize = pageSize;

        other.mediaFilter = mediaFilter;
        other.keywordFilter = keywordFilter;
        other.shareId = shareId;
        other.onlyFolders = onlyFolders;

        other.extraParams = extraParams;
        other.folderPath = folderPath;
        other.serverPageNum = serverPageNum;

        return other;
    }

}
