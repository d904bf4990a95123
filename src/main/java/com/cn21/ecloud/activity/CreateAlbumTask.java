/*
 * Background task that creates an album through the cloud service and reports the result to the
 * screen that started it. onPreExecute shows a loading dialog whose cancel calls back into
 * cancel(). doInBackground calls the service with the first two parameters. onPostExecute
 * dismisses the dialog, records a result metric, and then either returns the new album to the
 * caller and finishes, or shows a network or generic failure toast. The exception field carries a
 * failure from the worker thread to the UI thread.
 */
package com.cn21.ecloud.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.Album;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

class CreateAlbumTask extends BaseAsyncTask {
	
	final CreateAlbumActivity activity;
	
	private LoadingDialog progressDialog = null;
	/**
	 * Set on the worker thread only when the service call throws; handleResult reads it to choose
	 * the failure message.
	 */
	private Exception exception = null;
	
	CreateAlbumTask(final CreateAlbumActivity aAlbum,final BaseActivity aBaseActivity)
	{
		super(aBaseActivity);
		activity = aAlbum;
	}
	
	@Override
	protected Object doInBackground(Object... aParams) {
		
		return requestCreateAlbum(aParams);
	}

	@Override
	protected void onPostExecute(Object result) {
		
		handleResult((Album)result);
	}
	
	@Override
	protected void onPreExecute() {
		
		progressDialog = new LoadingDialog(activity);
		progressDialog.setOnCancelListener(new CreateAlbumCancelListener( this ));
		progressDialog.show();
	}
	
	@Override
	public void cancel() {

		super.cancel();
		
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	protected Album requestCreateAlbum(Object... params){
		Album newAlbum = null;
		
		try{
			this.ensureEcloudService();
			// Expects two String parameters; a missing or wrongly typed one throws inside the try
			// and is handled as a failure.
			newAlbum = ecloudService.createAlbum(((String)params[0]), ((String)params[1]));
			
		}catch (Exception e) {
			e.printStackTrace();
			exception = e;
			return null;
		}
		
		return newAlbum;
	}
	
	protected void handleResult(Album result){
		
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		Map<String, Object> properties = new HashMap<String, Object>();
		// Records 1 when an album came back and 0 for a null result.
		properties.put("result", result != null ? 1 : 0);
		CommonUtils.recordUserAction("createAlbum", properties);
		
		if (result != null) {
			CommonUtils.showToast(ApplicationEx.application, "新建相册成功");
			EventBus.getDefault().post("refresh", "albumList");
			Intent intent = new Intent();
			intent.putExtra("album", (Parcelable) result);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			if (exception != null && NetworkUtils.isNetworkException(exception)) {
				CommonUtils.showToast(ApplicationEx.application, activity.getString(R.string.network_exception));
			} else {
				CommonUtils.showToast(ApplicationEx.application, "新建相册失败");
			}
		}
	}
}
