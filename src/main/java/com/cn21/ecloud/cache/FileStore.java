/*
 * Reads, deletes and reorders cached files through one FileCacheDao picked at construction:
 * SqliteFileDao when cloud is true, FileDao otherwise. Each method forwards to that DAO.
 */
package com.cn21.ecloud.cache;

import android.content.Context;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.cache.dao.FileCacheDao;
import com.cn21.ecloud.cache.dao2.FileDao;
import com.cn21.ecloud.cache.dao2.SqliteFileDao;

import java.util.List;

public class FileStore {

	FileCacheDao fileDao;

	public FileStore(Context context, boolean cloud) {
		if (cloud) {
			fileDao = new SqliteFileDao(context);
		} else {
			fileDao = new FileDao(context);
		}
	}

	/* 按id删除文件 */
	public boolean deleteFile(long fileId) {
		return fileDao.delete(fileId);
	}

	public List<File> getFiles(long folderId) {
		return fileDao.listFilesByFolder(folderId);
	}

	public List<File> getFilesByType(long folderId, int mediaType) {
		return fileDao.listFilesByType(folderId, mediaType);
	}

	/**
	 * The index becomes the file's stored show order.
	 */
	public boolean setFileIndex(long fileId, int index) {
		return fileDao.updateShowOrder(fileId, index);
	}

}
