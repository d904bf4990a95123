/*
 * Wraps listStarFiles in a background task whose parameters all come from a FileSearchParams: file
 * type, icon option, page number and size, order field and orientation. doInBackground hands the
 * page to onResult before returning, or null after an exception. onPostExecute then goes to
 * onError when taskError is set, and otherwise to onPostExecute with the same list. Cancelling
 * forwards to onPostExecute with a CancellationException.
 */
package com.cn21.ecloud.filetask;

import com.cn21.common.task.NetApi;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.filemanage.a.FileSearchParams;
import com.cn21.ecloud.utils.BaseAsyncTask;

import java.util.concurrent.CancellationException;

/**
 * Loads one page of starred files of one type, in the given order.
 */
public class FileTypeListTask extends BaseAsyncTask<Void, Void, FileList> {
	private AsyncCallback<FileList> callback;
	private Exception taskError;
	private FileSearchParams params;
	
	public FileTypeListTask(NetApi	ns,FileSearchParams params,AsyncCallback<FileList> callback){
		super(ns);
		this.callback = callback;
		this.params = params;
	}
	
	@Override
	protected void onPreExecute(){
		//执行前回调
		if(callback!=null){
			callback.onPreExecute();
		}
	}

	@Override
	protected FileList doInBackground(Void... params) {
		FileList fl=null;
		
		try{
			ensureEcloudService();
			fl=ecloudService.listStarFiles(this.params.fileType,this.params.iconOption,this.params.pageNum,this.params.pageSize,this.params.orderFieldType,this.params.orderOrientation);
		}catch(Exception e){
			
			e.printStackTrace();
			taskError =e;			
		}
		// onResult runs in doInBackground whatever the outcome, so it can receive null when the
		// request threw.
		if(callback!=null){
			callback.onResult(fl);
		}
		return fl;
	}
	
	@Override
	protected void onCancelled(){
		// Keeps an earlier failure in preference to the cancellation.
		if(taskError==null){
			taskError =new CancellationException("user cancel the task");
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


}
