/*
 * Declares cached-file access: list a folder's files, optionally by media type, delete one file,
 * or change its show order.
 */
package com.cn21.ecloud.cache.dao;

import com.cn21.ecloud.analysis.bean.File;

import java.util.List;

public interface FileCacheDao {

    /**
     * 获取某一folder下的文件
     */
    List<File> listFilesByFolder(long folderId);

    List<File> listFilesByType(long folderId, int mediaType);

    boolean delete(long fileId);

    boolean updateShowOrder(long fileId, int showOrder);

}
