/*
 * Moves a set of files and folders into the folder targetFolderId, using the service selected for
 * spaceInfo. onPreExecute notifies the callback before any user action is recorded. doInBackground
 * flattens the FileList into id strings, files then folders, and calls moveFiles with a null
 * second argument. Any exception lands in taskError. onPostExecute reports that error, or on
 * success returns the original FileList, since the task itself produces no value.
 */
package com.cn21.ecloud.filetask;

import com.cn21.common.task.NetApi;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

/**
 * 移动指定的文件和文件夹
 *
 */
public class MoveFilesTask extends BaseAsyncTask<Void, Void, Void> {
	private FileList fileList;
	private long targetFolderId;
	private AsyncCallback<FileList> callback; // 当前任务结果回调
	private Exception taskError;
	/**
	 * Selects the service in doInBackground and decides in onPreExecute whether the move is
	 * recorded as a user action.
	 */
	private SpaceInfo spaceInfo;
	
	public MoveFilesTask(NetApi ns, FileList fl, long targetFolderId, AsyncCallback<FileList> callback, SpaceInfo spaceInfo) {
		super(ns);
		this.fileList = fl;
		this.targetFolderId = targetFolderId;
		this.callback = callback;
		this.spaceInfo = spaceInfo;
	}
	
	@Override
	protected void onPreExecute() {
		// 执行前回调
		if(callback != null) {
			callback.onPreExecute();
		}
		
		// spaceInfo must be non-null, since it is dereferenced before any work starts. The action
		// is recorded only when isNoneSpace() holds.
		if(spaceInfo.isNoneSpace()){
			CommonUtils.recordUserAction("fileManageMoveFile", null);
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		
		try {
			// Ids are collected before ensureServiceFor; a null fileList throws here and is
			// reported through onError like a server failure.
			List<String> fileIds = collectIds(fileList);
			ensureServiceFor(spaceInfo);
			// The second argument is passed as null; only the id list and targetFolderId describe
			// the move.
			ecloudService.moveFiles(fileIds, null, targetFolderId);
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
                // The callback receives the same list it was asked to move, not a server response.
                callback.onPostExecute(fileList);
            }
        }
	}
	
	/**
	 * 将文件和文件夹的id全部压入1个列表中
	 * @param list : 当前的列表
	 */
	private List<String> collectIds(FileList list) {
		// Example: files with ids 12 and 15 and a folder with id 3 become ["12", "15", "3"]; a
		// null or empty sub-list contributes nothing.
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
