/*
 * Lists one page of a shared directory via listShareFilesDir. The folder id, share id, sort, media
 * type, order and paging values come from a FileListRequest. Before the page is passed on,
 * clearStarLabels resets every item's star label to 0 and every folder's group space id to 0.
 * onResult gets the page from doInBackground, or null after an exception. onPostExecute then calls
 * onError or onPostExecute.
 */
package com.cn21.ecloud.filetask;

import com.cn21.common.task.NetApi;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.utils.BaseAsyncTask;

import java.util.List;
import java.util.concurrent.CancellationException;

public class ShareListTask extends BaseAsyncTask<Void, Void, FileList> {
	private AsyncCallback<FileList> callback;
	private Exception taskError;
	private FileListRequest params;


	public ShareListTask(NetApi	ns,FileListRequest params,AsyncCallback<FileList> callback){
		super(ns);
		this.callback =callback;
		this.params = params;
	}

	@Override
	protected void onPreExecute() {
		// 执行前回调
		if(callback!=null){
			callback.onPreExecute();
		}
	}

	@Override
	protected FileList doInBackground(Void... params) {
		FileList fl = null;
		
		try{
			ensureEcloudService();
			fl=ecloudService.listShareFilesDir(this.params.folderId,this.params.shareId, this.params.sortType, this.params.mediaType, this.params.orderBy,this.params.descending,this.params.pageNum,this.params.pageSize);
			// Runs inside the try, so an exception while clearing is stored in taskError like a
			// request failure.
			fl=clearStarLabels(fl);
		}catch(Exception e){
			e.printStackTrace();
			taskError = e;
		}
		
		if (callback != null) {
			callback.onResult(fl);
		}
		return fl;
	}	
	
	@Override
	protected void onCancelled(){
		if (taskError == null) {
			taskError = new CancellationException("user cancel the task");
		}
		onPostExecute(null);
	}

	@Override
	protected void onPostExecute(FileList fl){
		if(taskError!=null){
			if(callback!=null){
				callback.onError(taskError);
			}
		}else{
			if(callback!=null){
				callback.onPostExecute(fl);
			}
		}
	}


    
    /**
     * 清除列表中文件和文件夹的星标,并清空文件夹的群空间id
     * @param fl
     */
    private FileList clearStarLabels(FileList fl) {
        // A null list is returned unchanged; when fl is non-null, both _folderList and _fileList
        // must be non-null too, because each is iterated directly.
        if (fl != null) {
        	List<Folder> folderList = fl._folderList;
        	List<File> fileList = fl._fileList;
        	
        	for (Folder folder : folderList) {
				folder._starLabel = 0;
				// Folders also lose their group space id, while files only have their star label
				// cleared.
				folder._groupSpaceId = 0L;
			}
        	
            for (File file : fileList) {
                file._starLabel = 0;
            }
        }
        return fl;
    }

}
