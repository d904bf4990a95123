/*
 * Sends the ids in a FileList to groupBatchSaveFile under destParentFolderId on a background
 * thread, and reports the outcome to an optional callback. doInBackground hands off to
 * collectAndSave. onPostExecute and onCancelled both end in deliverResult, which calls onError
 * when failure is set and otherwise calls onPostExecute with the same FileList.
 */
package com.cn21.ecloud.filetask;

import com.cn21.common.task.NetApi;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.utils.BaseAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

/**
 * 收集列表中文件和文件夹的ID，并提交保存到目标位置
 */
public class FileListExportTask extends BaseAsyncTask {

	private SpaceInfo spaceInfo;
	
	private FileList fileList;
	private String destParentFolderId;
	
	private AsyncCallback<FileList> callback;
	
	public FileListExportTask(NetApi netApi, FileList fileList, String destParentFolderId, AsyncCallback<FileList> callback, SpaceInfo spaceInfo) {
		super(netApi);
		this.fileList = fileList;
		this.destParentFolderId = destParentFolderId;
		this.callback = callback;
		this.spaceInfo = spaceInfo;
	}
	
	@Override
	protected void onPreExecute() {
		if (callback != null) {
			callback.onPreExecute();
		}
	}
	
	/**
	 * This is written by the background step or by onCancelled, and read only in deliverResult. A
	 * null value means success.
	 */
	private Exception failure;
	protected Void collectAndSave(Void... params) {
		try {
			List<String> ids = collectFileIds(fileList);
			// The service is prepared only after the ids are built. An exception from either step,
			// or from the save itself, ends up in failure.
			ensureServiceFor(spaceInfo);
			ecloudService.groupBatchSaveFile(ids, destParentFolderId);
		} catch (Exception e) {
			e.printStackTrace();
			failure = e;
		}
		return null;
	}
	
	@Override
	protected void onCancelled() {
		// An error already recorded keeps priority over the generic cancellation, so the callback
		// sees the real cause.
		if (failure == null) {
			failure = new CancellationException("user cancel the task");
		}
		deliverResult(null);
	}
	
	protected void deliverResult(Void result) {
		if (failure != null) {
			if (callback != null) {
				callback.onError(failure);
			}
		}else {
			if (callback != null) {
				callback.onPostExecute(fileList);
			}
		}
	}

	/**
	 * Files are added first and folders after them, each in list order. A null or empty sub-list
	 * adds nothing. Example: files with ids 5 and 7 and a folder with id 9 give ["5", "7", "9"].
	 */
	private List<String> collectFileIds(FileList ftl) {
		List<String> ids = new ArrayList<String>();
		List<File> fls = ftl._fileList;
		List<Folder> flds = ftl._folderList;
		if (fls != null && fls.size() > 0) {
			for (int i = 0; i < fls.size(); i++) {
				ids.add(String.valueOf(fls.get(i)._id));
			}
		}
		
		if (flds != null && flds.size() > 0) {
			for (int i = 0; i < flds.size(); i++) {
				ids.add(String.valueOf(flds.get(i)._id));
			}
		}
		return ids;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return collectAndSave((Void[]) params);
	}
	
	@Override
	protected void onPostExecute(Object o) {
		deliverResult((Void) o);
	}

}
