/*
 * Transparent activity that turns a parent folder id and folder name from its intent into an
 * opened folder view. A FolderQueryTask shows a loading dialog and then, on the serial executor,
 * makes sure the cloud service is ready and gets or creates the named folder under the parent. On
 * success the folder opens in CloudFileActivity with a first-page request. On failure a network or
 * generic toast is shown. After a result or a cancel, the activity finishes.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.os.Bundle;

import com.cn21.common.task.NetApi;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.FolderUtils;
import com.cn21.ecloud.utils.NetworkUtils;

public class QueryFolderActivity extends BaseActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.transparent);
    	// A missing parentFolderId extra defaults to 0, and a missing folderName stays null; both
    	// are read by the background task.
    	parentFolderId = getIntent().getLongExtra("parentFolderId", 0);
    	folderName = getIntent().getStringExtra("folderName");
    	
    	queryFolder();
    }

	private void queryFolder() {
		// The task is added to the request manager before it starts. The empty-string argument is
		// passed through but never read, since the query uses the activity fields.
		FolderQueryTask task = new FolderQueryTask(getRequestManager());
		getRequestManager().addTask(task);
		task.executeOn(((ApplicationEx)ApplicationEx.application).getSerialExecutor(), "");
	}
	
	private void openFolder(long folderId, String folderName){
		// A folder with id 0 or a null name opens nothing, yet the activity still finishes without
		// any toast.
		if (folderId != 0 && folderName != null){
			Folder folder = new Folder();
			folder._id = folderId;
			folder._name = folderName;
			
			FileListRequest request = new FileListRequest();
    		request.folderId = folderId;
    		request.pageNum = 1;
    		request.pageSize = 30;
    		request.fileType = 0;
    		request.mediaType = 0;
    		// Requests the first page of 30 items with file and media type 0 and sort type 15.
    		request.sortType = 15;
    		
			Intent intent = new Intent(QueryFolderActivity.this, CloudFileActivity.class);
			intent.putExtra("folder", folder);
			intent.putExtra("request_param", request);
			startActivity(intent);	
		}
	}
	
	class FolderQueryTask extends BaseAsyncTask<String, Void, Folder>{
		
		/**
		 * Set on the background thread when the query throws and read in onFolderLoaded to choose
		 * the toast text.
		 */
		Exception lastException = null;
		LoadingDialog loadingDialog;
		
		public FolderQueryTask(NetApi netApi) {
			super(netApi);
			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadingDialog = new LoadingDialog(QueryFolderActivity.this);
			loadingDialog.show();
		}
		
		@Override
		protected Folder doInBackground(String... params) {
			return queryFolderInBackground(params);
		}

		@Override
		protected void onPostExecute(Folder result) {
			onFolderLoaded(result);
		}
		
		protected Folder queryFolderInBackground(String... params){
			Folder folder = null;
			
			try {
				ensureEcloudService();
				// Any exception from the service check or the folder lookup is caught, so the task
				// returns null and onFolderLoaded takes the failure branch.
				folder = FolderUtils.getInstance().getOrCreateFolder(parentFolderId, folderName);						
			}catch(Exception e){
				lastException = e;
				e.printStackTrace();
			}
		    
			return folder;
		}
		
		protected void onFolderLoaded(Folder folder) {
			// Called from onPostExecute, so the base class still receives its post-execute call
			// with the result.
			super.onPostExecute(folder);
			
			if (folder != null) {
				openFolder(folder._id, folder._name);
			} else {
				if (NetworkUtils.isNetworkException(lastException)) {
					CommonUtils.showToast(ApplicationEx.application,
							getString(R.string.network_exception));
				} else {
					CommonUtils.showToast(ApplicationEx.application, "获取目录失败");
				}
		    }
		    if(loadingDialog != null)
		    	loadingDialog.dismiss();
		    
		    // Finishing in every case means this screen never stays visible after the query ends.
		    QueryFolderActivity.this.finish();
		}
		
		@Override
		protected void onCancelled() {
			// A cancelled task also dismisses the dialog and closes the activity, so nothing is
			// left waiting.
			if(loadingDialog != null)
		    	loadingDialog.dismiss();
			
			QueryFolderActivity.this.finish();
		}
		
	}
	
	/**
	 * Filled in onCreate before the task starts and read later on the background thread.
	 */
	long parentFolderId;
	String folderName;
}
