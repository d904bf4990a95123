/*
 * Creates a share link for one file on a background thread and, on success, copies its URL to the
 * clipboard. onPreExecute shows a cancelable loading dialog wired to TaskCancelListener,
 * doInBackground runs fetchShareLink, and onPostExecute hands the link to showLinkResult. Any
 * exception from the service is kept in error so that the UI step can choose the failure path. The
 * controller's activity and callback are read only in that UI step, after the loading dialog is
 * dismissed.
 */
package com.cn21.ecloud.family;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.ShareLink;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

class ClipboardLinkTask extends BaseAsyncTask {
		final File file;
		final ShareManager controller;
		private LoadingDialog progressDialog = null;
		private Throwable error;
		ClipboardLinkTask(ShareManager controller, BaseActivity activity, File file) {
			super(activity);
			this.controller = controller;
			this.file = file;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			progressDialog = new LoadingDialog(controller.activity);
			progressDialog.setMessage("文件公开分享中...");
			progressDialog.setOnCancelListener(new TaskCancelListener(this));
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
		
		/**
		 * Each run asks the service for a new link and does not look at file.shareLink. A null
		 * return with error set marks a failed request; a null return with no error also takes the
		 * failure branch.
		 */
		protected ShareLink fetchShareLink(Object... params) {
			ShareLink shareLink = null;
			try {
				ensureEcloudService();
				shareLink = ecloudService.createShareLink(file._id, Short.valueOf((short) 2));
			} catch (Exception e) {
				error = e;
				e.printStackTrace();
			}
			
			return shareLink;
		}
		
		@SuppressWarnings("deprecation")
		protected void showLinkResult(ShareLink result) {
			super.onPostExecute(result);
			
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			
			// The dialog is dismissed before this check so it does not stay up once the activity
			// is gone; in that case nothing else runs, not even the callback.
			if (controller.activity == null || controller.activity.isFinishing()) {
				return;
			}
			
			if (result != null && !TextUtils.isEmpty(result.url)) {
				if (controller.callback != null) {
					// Success is reported as onShared(false), whereas QqShareHelper reports a
					// completed QQ share as onShared(true).
					controller.callback.onShared(false);
				}
				
				ClipboardManager cmb = (ClipboardManager)controller.activity.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(result.url);
			} else {
				// Only reason 57, which getErrorMessage in QqShareHelper maps to the over-limit
				// message, gets the modal dialog. Every failure, including one with a null error,
				// then goes to callback.onError.
				if (error != null && error instanceof ECloudResponseException && ((ECloudResponseException)error).getReason() == 57) {
					ConfirmDialog dialog = new ConfirmDialog(controller.activity);
					dialog.setContentWithIcon(R.drawable.warning_diaolog_icon, 
							"您的分享次数已达上限，请明天再来吧", null);
					dialog.setConfirmButton(null, new DialogDismissListener(this, dialog));
					
					dialog.show();
				}
				
				if (controller.callback != null) {
					controller.callback.onError(error);
				}
			}
		}
	}
