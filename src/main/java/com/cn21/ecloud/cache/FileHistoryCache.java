/*
 * Persists folder list history through one FileListHistoryDao chosen at construction:
 * SqliteFileListHistoryDao when cloud is true, FileListHistoryDaoImpl otherwise. Every method
 * forwards directly to that DAO and returns its result.
 */
package com.cn21.ecloud.cache;

import android.content.Context;

import com.cn21.ecloud.bean.FileListHistory;
import com.cn21.ecloud.cache.dao.FileListHistoryDao;
import com.cn21.ecloud.cache.dao2.FileListHistoryDaoImpl;
import com.cn21.ecloud.cache.dao2.SqliteFileListHistoryDao;

public class FileHistoryCache {
	FileListHistoryDao historyDao;

	public FileHistoryCache(Context context, boolean cloud) {
		if (cloud) {
			historyDao = new SqliteFileListHistoryDao(context);
		} else {
			historyDao = new FileListHistoryDaoImpl(context);
		}
	}

	public boolean save(FileListHistory history) {
		return historyDao.saveHistory(history);
	}

	public FileListHistory getHistory(long folderId) {
		return historyDao.getHistory(folderId);
	}

	public boolean update(FileListHistory fileListHistory) {
		return historyDao.updateHistory(fileListHistory);
	}

}
