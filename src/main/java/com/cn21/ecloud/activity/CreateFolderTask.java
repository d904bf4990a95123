/*
 * Background task that creates a folder in the space chosen by the activity's space token and
 * returns it to the calling screen. The worker thread calls the service with a parent id and a
 * name, stamps the parent id on the result, and keeps any exception in a field. handleResult then
 * either finishes with the folder as the result or maps a server reason code or a network error to
 * a message.
 */
package com.cn21.ecloud.activity;

import android.app.Activity;
import android.content.Intent;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.NetworkUtils;

class CreateFolderTask extends BaseAsyncTask {
	
	final CreateFolderAcitivity activity;
	
	LoadingDialog progressDialog = null;
	Exception exception = null;

	CreateFolderTask(final CreateFolderAcitivity acitivity,BaseActivity baseActivity){
		super(baseActivity);
		this.activity = acitivity;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		
		return requestCreateFolder(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		
		handleResult((Folder)result);
	}
	
	@Override
	protected void onPreExecute(){
		progressDialog = new LoadingDialog(activity);
		progressDialog.show();
		super.onPreExecute();
	}

	protected Folder requestCreateFolder(Object...params){
		Folder folder = null;
		
		try{
			this.ensureServiceFor(activity.platformSpaceToken);
			folder = ecloudService.createFolder((Long)params[0], String.valueOf(params[1]));
			// If createFolder returned null, this line throws, and the error is caught like a
			// service failure.
			folder._parentId = (Long)params[0];
			
		}catch(Exception e){
			e.printStackTrace();
			exception = e;
		}
		
		return folder;
	}
	
	protected void handleResult(Folder result){
		if(progressDialog != null){
			progressDialog.dismiss();
		}
		
		if (result != null) {
			Intent i = new Intent();
			i.putExtra("Folder", result);
			activity.setResult(Activity.RESULT_OK,i);
			activity.finish();
		} else if(exception != null && exception instanceof ECloudResponseException){
			Integer code = ((ECloudResponseException)exception).getReason();
			// Reasons 510, 509 and 14 all give the permission message and reason 2 the
			// already-exists message; any other reason opens a confirm dialog instead of a toast.
			if ( code == 510 || code == 509 || code == 14 ) {
				CommonUtils.showToast( activity, "权限不足，创建失败" );
			}
			else if( code == 2 )
			{
				CommonUtils.showToast( activity, "文件夹已存在" );
			}
			else
			{
				CommonUtils.showConfirmDialog( activity, "新建文件夹失败", "服务器开小差了，新建文件夹失败" );
			}
		} else {
			if (exception != null && NetworkUtils.isNetworkException(exception)) {
				CommonUtils.showToast(activity, activity.getString(R.string.network_exception));
			} else {
				CommonUtils.showToast(activity, "新建文件夹失败");
			}
		}
	}

}
