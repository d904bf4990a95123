/*
 * Shares a file's link by email. After a cancelable loading dialog is shown, fetchShareLink reuses
 * or creates the link off the UI thread. showLinkResult then either builds an email title and body
 * for ShareManager.shareByEmail or reports the failure through a toast, a confirm dialog or the
 * controller's callback.
 */
package com.cn21.ecloud.family;

import android.text.TextUtils;
import android.widget.Toast;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.ShareLink;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;

class ShareLinkTask extends BaseAsyncTask {
	private LoadingDialog progressDialog = null;
	private Throwable error = null;
	final File file;
	final ShareManager controller;

	ShareLinkTask(ShareManager controller, BaseActivity activity, File file) {
		super(activity);
		this.controller = controller;
		this.file = file;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		progressDialog = new LoadingDialog(controller.activity);
		progressDialog.setMessage("读取文件中...");
		progressDialog.setOnCancelListener(new ShareLinkCancelListener(this));
		progressDialog.show();
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return fetchShareLink(params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showLinkResult((ShareLink)result);
	}
	
	protected ShareLink fetchShareLink(Object... params) {
		ShareLink shareLink = null;
		try {
			// A cached link skips ensureEcloudService and the network call. The cache is filled after a
			// successful share, so repeat shares of the same File make no request.
			if (file.shareLink != null) {
				shareLink = file.shareLink;
			} else {
				ensureEcloudService();
				shareLink = ecloudService.createShareLink(file._id, Short.valueOf((short) 4));
			}
		} catch (Exception e) {
			error = e;
			e.printStackTrace();
		}
		
		return shareLink;
	}
	
	protected void showLinkResult(ShareLink result) {
		super.onPostExecute(result);
			
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		
		// The dialog is already dismissed, so a finishing activity ends the task without email,
		// toast or callback.
		if (controller.activity == null || controller.activity.isFinishing()) {
			return;
		}
		
		if (result != null && !TextUtils.isEmpty(result.url)) {
			file.shareLink = result;
			// The body holds a greeting with CommonUtils.getDisplayName, followed by the file name
			// and the URL on separate lines, each ending in a newline.
			String title = "示例网盘分享文件：" + file._name;
			String info = "Hi，您的好友" + CommonUtils.getDisplayName() + "用示例网盘分享了1个文件：\n"
					+ file._name + "\n" + result.url + "\n";
				
			controller.shareByEmail(title, info);
		} else {
			String errorMessage = controller.getShareErrorMessage(error);
			// The confirm dialog appears only when no callback is set, since the callback receives
			// the error below. A non-response error, or a message not judged unknown, gets a toast
			// in either case.
			if (error != null && error instanceof ECloudResponseException && CommonUtils.isUnknownServerError(errorMessage)) {
				if (controller.callback == null) {
					CommonUtils.showConfirmDialog(controller.activity, "分享文件失败", "服务器开小差了，分享文件失败");
				}
			} else {
				Toast.makeText(controller.activity, errorMessage, Toast.LENGTH_SHORT).show();
			}
			
			// The callback hears only of failures; a success goes to shareByEmail without calling
			// it.
			if (controller.callback != null) {
				controller.callback.onError(error);
			}
		}
	}
	
	@Override
	public void onCancelled() {
		// The dialog is dismissed only while the activity is alive and the dialog is still
		// showing; the base class then handles the cancellation.
		if (controller.activity != null && !controller.activity.isFinishing()) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		
		super.onCancelled();
	}
}
