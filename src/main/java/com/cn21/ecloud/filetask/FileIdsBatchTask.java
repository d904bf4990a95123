/*
 * Saves a batch of files and folders into a target folder by their ids, off the UI thread, and
 * reports to an AsyncCallback. collectIds flattens the FileList into one string list, files first
 * and folders after. batchSaveFile receives that list together with targetFolderId. Any exception
 * is kept in taskError, and onPostExecute then calls onError. On success it passes back the
 * FileList given to the constructor, because the background step returns nothing. Cancellation
 * reuses onPostExecute with a CancellationException.
 */
package com.cn21.ecloud.filetask;

import com.cn21.common.task.NetApi;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.utils.BaseAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

/**
 * 根据ids批量操作文件和文件夹的异步任务
 *
 */
public class FileIdsBatchTask extends BaseAsyncTask<Void, Void, Void> {
	private FileList fileList;
	/**
	 * Passed through unchanged as the destination of batchSaveFile.
	 */
	private String targetFolderId;
	
	private AsyncCallback<FileList> callback; // 当前任务结果回调
	private Exception taskError;
	
	public FileIdsBatchTask(NetApi ns, FileList fl, String targetFolderId, AsyncCallback<FileList> callback) {
		super(ns);
		this.fileList = fl;
		this.targetFolderId = targetFolderId;
		this.callback = callback;
	}
	
	@Override
	protected void onPreExecute() {
		// 执行前回调
		if(callback != null) {
			callback.onPreExecute();
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		
		try {
			// Ids are collected before the service is prepared; a null sub-list in the FileList
			// just contributes no ids rather than causing an error.
			List<String> fileIds = collectIds(fileList);
			ensureEcloudService();
			ecloudService.batchSaveFile(fileIds, targetFolderId);
		} catch (Exception e) {
			e.printStackTrace();
			taskError = e;
		}
		
		return null;
	}	

    @Override
    protected void onCancelled() {
        if (taskError == null) {
            taskError = new CancellationException("user cancel the task");
        }
        onPostExecute(null);
    }	
	
	@Override
	protected void onPostExecute(Void notUsed) {
		if (taskError != null) {
            if (callback != null) {
                callback.onError(taskError);
            }
        } else {
            if (callback != null) {
                // Success carries the input list, not a server response, since doInBackground
                // returns null.
                callback.onPostExecute(fileList);
            }
        }
	}
	
	/**
	 * 将文件和文件夹的id全部压入1个列表中
	 * @param list : 当前的列表
	 */
	private List<String> collectIds(FileList list) {
		// Example: files with ids 5 and 7 and one folder with id 9 give ["5", "7", "9"]; null or
		// empty sub-lists are skipped, so two empty lists yield an empty id list.
		List<String> idList = new ArrayList<String>();
		
		List<File> fileList = list._fileList;
		List<Folder> folderList = list._folderList;
		
		if (fileList != null && fileList.size() > 0) {
			for(int i=0; i<fileList.size(); i++) {
				idList.add(String.valueOf(fileList.get(i)._id));
			}
		}
		
		if (folderList != null && folderList.size() > 0) {
			for(int i=0; i<folderList.size(); i++) {
				idList.add(String.valueOf(folderList.get(i)._id));
			}
		}
		
		return idList;
	}

}
