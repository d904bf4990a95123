/*
 * Zips and uploads the log files on a worker thread, then passes the boolean outcome to the
 * process's listener. runRequest builds the zip with createLogZip and uploads it with
 * uploadToRootDir. It deletes the local zip in a finally block whether the upload succeeds, fails
 * or throws.
 */
package com.cn21.ecloud.logupload;

import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.base.log.Logger2;

import java.io.File;
import java.util.List;

class UploadLogTask extends BaseAsyncTask<Void, Void, Boolean> {
    final LogUploadProcess process;
    final List files;
    final String zipName;
    
    UploadLogTask(LogUploadProcess process, List files, String zipName){
        super();
        this.process = process;
        this.files = files;
        this.zipName = zipName;
    }

	@Override
	protected Boolean doInBackground(Void... params) {
		return runRequest(params);
	}

	@Override
	protected void onPostExecute(Boolean res) {
		deliverResult(res);
	}
    
	/**
	 * 上传任务主线程
	 */
	protected Boolean runRequest(Void... params) {
		try
		{
			Logger2.i("UploadLogFileProcess", "doUpload doInBackground. createLogFile start");
			File logsFile = process.createLogZip(files, zipName);
			Logger2.i("UploadLogFileProcess", "doUpload doInBackground. createLogFile end:"+(logsFile != null ? logsFile.getName() : ""));
			// A null or missing zip skips the upload, and the method returns false.
			if(logsFile != null && logsFile.exists())
			{
				try
				{
					boolean res = process.uploadToRootDir(-11L, logsFile);
					Logger2.i("UploadLogFileProcess", "doUpload doInBackground. uploadToRootDir succeed:"+res);
					return res;
				}
				finally
				{
					// The deletion runs before the result reaches the caller, so the temporary zip
					// does not outlive this call.
					logsFile.delete();
				}
			}

		} 
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 上传任务回调方法
	 */
	protected void deliverResult(Boolean res) {
		if (process.listener != null) {
			// res is never null here, because runRequest returns only true or false.
			process.listener.onUploadResult(res);
		}
	}
}
