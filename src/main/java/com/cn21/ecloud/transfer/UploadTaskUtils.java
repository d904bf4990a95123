/*
 * Filters the manager's completion records by transferType: 0 for the download list and lookup,
 * and 1 or 2 for the upload list. A null manager gives an empty list.
 */
package com.cn21.ecloud.transfer;

import com.cn21.ecloud.transfer.db.CompletionRecord;

import java.util.ArrayList;
import java.util.List;

public class UploadTaskUtils {
	public static List<CompletionRecord> listDownloadedItems(TransferManager manager) {
		List<CompletionRecord> list = new ArrayList<CompletionRecord>();
		if (manager == null) return list;
		for (CompletionRecord rec : manager.listCompletionRecords()) {
			if (rec.transferType == 0) {
				list.add(rec);
			}
		}
		return list;
	}
	
	public static List<CompletionRecord> listUploadedItems(TransferManager manager) {
		List<CompletionRecord> list = new ArrayList<CompletionRecord>();
		if (manager == null) return list;
		for (CompletionRecord rec : manager.listCompletionRecords()) {
			if (rec.transferType == 1 
					|| rec.transferType == 2) {
				list.add(rec);
			}
		}
		return list;
	}
	
	/**
	 * Returns the first download record with that server file id, or null; a null manager also
	 * gives null.
	 */
	public static CompletionRecord findDownloadedItem(TransferManager manager, long fileId) {
		for (CompletionRecord rec : listDownloadedItems(manager)) {
			if (rec.serverFileId == fileId) return rec;
		}
		return null;
	}

	/**
	 * Deletes the completion records of the given type (DOWNLOAD: transferType 0) and returns how
	 * many were deleted; 0 when manager is null. Local files are left alone.
	 */
	public static int removeCompletedTaskByType(TransferManager manager, TransferManager.TaskType type) {
		if (manager == null) return 0;
		List<Long> ids = new ArrayList<Long>();
		// Collects the record ids first and deletes them all in one deleteRecords call.
		for (CompletionRecord rec : listDownloadedItems(manager)) {
			ids.add(rec.recordId);
		}
		return manager.deleteRecords(ids);
	}
}
