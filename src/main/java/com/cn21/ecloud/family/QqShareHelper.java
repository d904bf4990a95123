/*
 * Shares a cloud file to QQ. share stores the callback and runs a QqShareTask on the activity's
 * serial executor. In the background the task reuses or creates the file's share link and, when
 * imageSize is zero or less, picks a cached thumbnail path. Back on the UI thread, showShareResult
 * either builds the QQ share bundle through shareToQq or shows a toast from getErrorMessage.
 * QqShareListener reports the QQ result through the callback field, so a later share call replaces
 * the callback for any share still pending.
 */
package com.cn21.ecloud.family;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.ShareLink;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.NetworkUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QqShareHelper {
	class QqShareTask extends BaseAsyncTask {
		private Exception error;
		private LoadingDialog progressDialog = null;
		/**
		 * A value of zero or less makes fetchShareLink look for a cached thumbnail; a positive
		 * value leaves imagePath null, so the QQ share carries no local image.
		 */
		private int imageSize;
		private File file;
		private String imagePath;
		
		public QqShareTask(BaseActivity activity, File file, int imageSize) {
			super(activity);
			this.file = file;
			this.imageSize = imageSize;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			progressDialog = new LoadingDialog(activity);
			progressDialog.setMessage("读取文件中...");
			progressDialog.setOnCancelListener(new QqShareCancelListener(this));
			progressDialog.show();
		}
		
		@Override
		protected Object doInBackground(Object[] params) {
			return fetchShareLink(params);
		}
		
		@Override
		protected void onPostExecute(Object result) {
			showShareResult((ShareLink)result);
		}
		
		protected ShareLink fetchShareLink(Object... params) {
			ShareLink shareLink = null;
			try {
				// A link cached on the File by an earlier share is reused, so the service is asked
				// only when none is set. A failure keeps the exception in error and leaves
				// shareLink null.
				if (file.shareLink != null) {
					shareLink = file.shareLink;
				} else {
					ensureEcloudService();
					shareLink = ecloudService.createShareLink(file._id, Short.valueOf((short) 4));
				}
			} catch (Exception e) {
				e.printStackTrace();
				error = e;
			}
			
			try {
				// Only images (_type 1) get a path. For an _id of 42, the cache directory is
				// checked for 600max_42.tmp, then bigimg_42.tmp, mediumimg_42.tmp and
				// litimg_42.tmp, and the first that exists is taken. If none exists, imagePath
				// stays null.
				if(imageSize<=0){
					java.io.File litpath = new java.io.File(StorageManager2.getInstance().getThumbnailCachePath());
	        		java.io.File litFile = new java.io.File(litpath, "litimg_" + file._id + ".tmp");
	        		java.io.File mediumFile = new java.io.File(litpath, "mediumimg_" + file._id + ".tmp");
	        		java.io.File bigFile = new java.io.File(litpath, "bigimg_" + file._id + ".tmp");		
	        		java.io.File maxFile = new java.io.File(litpath, "600max_" + file._id + ".tmp");
	        		if (file._type == 1) {												
						if (maxFile.exists()) {
							imagePath = maxFile.getPath();							
						} else{
							if (bigFile.exists()) {
								imagePath = bigFile.getPath();
							} else{
								if (mediumFile.exists()) {
									imagePath = mediumFile.getPath();
								} else{
									if(litFile.exists()){
										imagePath = litFile.getPath();
									}
								}
							}
						}						
					} 
				}
			} catch (Exception e) {
				// A failure in the thumbnail search is only logged and does not affect the
				// returned link.
				e.printStackTrace();
			}
			return shareLink;
		}
		
		protected void showShareResult(ShareLink result) {
			super.onPostExecute(result);
				
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			
			// The loading dialog is already dismissed here, so a finishing activity just ends the
			// task without a share or a toast.
			if (activity == null || activity.isFinishing()) {
				return;
			}
			
			if (result != null && !TextUtils.isEmpty(result.url)) {
				// Caching the link on the File lets the next share of the same object skip the
				// network call.
				file.shareLink = result;
				String appName = activity.getResources().getString(R.string.app_name);
				// The fallback summary is the app name plus a fixed suffix; a non-empty file name
				// replaces it.
				String tip =activity.getResources().getString(R.string.app_name) + "分享的文件";
				if (!TextUtils.isEmpty(file._name)) {
					tip = file._name;
				}
				
				// appName becomes the QQ title and tip the summary, as mapped in shareToQq.
				shareToQq(appName, tip, result.url, imagePath);
			} else {
				String errorMessage =getErrorMessage(error);
				Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
			}
		}
		
		@Override
		public void onCancelled() {
			// The dialog is dismissed only while the activity is alive and the dialog is still
			// showing; the base class then handles the cancellation.
			if (activity != null && !activity.isFinishing()) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
			
			super.onCancelled();
		}
	}
	
	private Tencent tencent = null;
	private BaseActivity activity;
	ShareManager.ShareCallback callback;
	
	public QqShareHelper(BaseActivity activity) {
		this.activity = activity;
		// One Tencent instance is created per helper and reused for every share and every
		// shareToQq call.
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
	}
	
	public Tencent getTencent() {
		return tencent;
	}
	
	/**
	 * 分享指定文件到qq
	 * @param activity
	 * @param file
	 */
	public void share(Activity activity, File file, int imageSize, ShareManager.ShareCallback callback) {
		this.callback = callback;
		QqShareTask task = new QqShareTask(this.activity, file, imageSize);
		// Tasks on the activity's serial executor run one after another, so two quick shares do
		// not overlap.
		task.executeOn(this.activity.getSerialExecutor(), new Object[0]);
		this.activity.addRequest(task);
 	}
	
	private void shareToQq(final String appName, final String title, final String url, final String imagePath) {        
		final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", appName);
        params.putString("summary", title);
        params.putString("targetUrl", url);
        // imageLocalUrl is added only for a non-empty path, so a share with no cached thumbnail
        // sends only the title, summary and target URL.
        if (imagePath != null && imagePath.length() > 0) {
            params.putString("imageLocalUrl", imagePath);
        }

        tencent.shareToQQ(activity, params, new QqShareListener());
    }

	private class QqShareListener implements IUiListener {
		/**
		 * Cancelling in QQ reports nothing, so the caller gets neither onShared nor onError.
		 */
		@Override
		public void onCancel() {}

		@Override
		public void onComplete(Object response) {
			if (callback != null) {
				callback.onShared(true);
			}
		}

		@Override
		public void onError(UiError error) {
			if (callback != null) {
				// The UiError detail is dropped, and the callback receives null.
				callback.onError(null);
			}
		}
	}
	
	private String getErrorMessage(Throwable error) {
		String message;
		// Network exceptions are checked first, then the response reason. For example, reason 60
		// gives the info-security message, reason 57 the over-limit one, and an unknown reason or
		// a non-response exception the generic retry text.
		if (error != null && NetworkUtils.isNetworkException((Exception)error)) {
			message = activity.getString(R.string.network_exception);
		} else if (error != null && error instanceof ECloudResponseException) {
			int reason = ((ECloudResponseException)error).getReason();
			if (reason == 2) {
				message = activity.getString(R.string.share_result_alreadyErrorMessage);
			} else if (reason == 59 
					|| reason == 60 
					|| reason == 63) {
				message = activity.getString(R.string.share_result_infoSecurityErrorMessage);
			} else if (reason == 3) {
				message = activity.getString(R.string.share_result_fileNotFoundErrorMessage);
			} else if (reason == 57) {
				message = activity.getString(R.string.share_result_overLimitedErrorMessage);
			} else {
				message = "分享失败，请稍后重试";
			}
		} else {
			message = "分享失败，请稍后重试";
		}
		
		return message;
	}
}
