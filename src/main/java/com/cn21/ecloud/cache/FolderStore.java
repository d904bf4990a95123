/*
 * Reads, saves, deletes and reorders cached folders through one FolderDao picked at construction.
 * When cloud is true that DAO is FolderDaoImpl, otherwise SqliteFolderDao. Each method forwards to
 * it.
 */
package com.cn21.ecloud.cache;

import android.content.Context;

import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.cache.dao.FolderDao;
import com.cn21.ecloud.cache.dao2.FolderDaoImpl;
import com.cn21.ecloud.cache.dao2.SqliteFolderDao;

import java.util.List;

public class FolderStore {

	FolderDao folderDao;

	public FolderStore(Context context, boolean cloud) {
		if (cloud) {
			folderDao = new FolderDaoImpl(context);
		} else {
			folderDao = new SqliteFolderDao(context);
		}
	}

	public boolean saveFolder(Folder folder) {
		return folderDao.saveFolder(folder);
	}

	public boolean deleteFolder(long id) {
		return folderDao.delete(id);
	}

	public Folder getFolder(long folderId) {
		return folderDao.getFolder(folderId);
	}

	public List<Folder> getFolders(long id) {
		return folderDao.listFolders(id);
	}

	/**
	 * Saves the folders and files carried by the FileList under the given parent folder id.
	 */
	public boolean saveFolderList(long folderId, FileList fileList) {
		return folderDao.saveFileList(folderId, fileList);
	}

	public boolean setFolderIndex(long folderId, int index) {
		return folderDao.updateShowOrder(folderId, index);
	}

}
