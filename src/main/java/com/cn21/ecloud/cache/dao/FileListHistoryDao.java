package com.cn21.ecloud.cache.dao;

import com.cn21.ecloud.bean.FileListHistory;

/**
 * List history is looked up by folder id; save and update report success as a boolean.
 */
public interface FileListHistoryDao {

    FileListHistory getHistory(long folderId);

    boolean saveHistory(FileListHistory fileListHistory);

    boolean updateHistory(FileListHistory fileListHistory);

}
