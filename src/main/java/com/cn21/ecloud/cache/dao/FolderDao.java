/*
 * Declares folder cache access: fetch one folder, list a parent's children, delete or reorder a
 * folder, and save a folder or a parent's file list; writes return a success flag.
 */
package com.cn21.ecloud.cache.dao;

import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;

import java.util.List;

public interface FolderDao {

    Folder getFolder(long folderId);

    List<Folder> listFolders(long parentFolderId);

    boolean delete(long folderId);

    boolean updateShowOrder(long folderId, int showOrder);

    boolean saveFolder(Folder folder);

    boolean saveFileList(long parentFolderId, FileList fileList);

}
