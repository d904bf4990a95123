/*
 * Saves a shared file through ecloudService.saveShareFile in the background, then leads on to the
 * saved location. The ids come from CaptureActivity.saveSharedFile. On success showResult shows a
 * toast and calls fetchFolderAndOpen with the result's target folder, which starts
 * FetchFolderTask; on failure it shows getSaveErrorMessage's text and restarts the preview.
 */
package com.cn21.ecloud.zxing.activity;

import android.widget.Toast;

import com.cn21.ecloud.analysis.bean.SaveFileResult;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;

class SaveFileTask extends BaseAsyncTask {
	final CaptureActivity activity;
	LoadingDialog progressDialog = null;
	final String fileId;
	final String verifyCode;
	final String accessCode;
	Exception error;
	
	SaveFileTask(CaptureActivity activity, BaseActivity baseActivity,
			String fileId, String verifyCode, String accessCode) {
		super(baseActivity);
		this.activity = activity;
		this.fileId = fileId;
		this.verifyCode = verifyCode;
		this.accessCode = accessCode;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return saveFile((Void[]) params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showResult((SaveFileResult) result);
	}
	
	@Override
	protected void onPreExecute() {
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(activity);
			progressDialog.setMessage("已扫描，正在转存文件");
			progressDialog.setOnCancelListener(new SaveFileCancelListener(this));
		}
		
		progressDialog.show();
	}
	
	protected SaveFileResult saveFile(Void ... v) {
		SaveFileResult result = null;
		try {
			ensureEcloudService();
			// Long.valueOf throws NumberFormatException when fileId is null or not numeric; it is
			// caught like any service error, leaving result null and error set.
			result = ecloudService.saveShareFile(Long.valueOf(fileId), verifyCode, accessCode);
        } catch (Exception e) {
        	e.printStackTrace();
        	error = e;
        }
		
		return result;
	}
	
	protected void showResult(SaveFileResult result) {
		if (!activity.isFinishing()) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			
			// A non-null result counts as success; the scanner is left open here, and
			// FetchFolderTask finishes it once the folder opens.
			if (result != null) {
				Toast.makeText(activity, "转存成功", Toast.LENGTH_SHORT).show();
	            activity.fetchFolderAndOpen(result.targetFolderId);
			} else if (error != null) {
				String errorMessage = activity.getSaveErrorMessage(error);
				CommonUtils.showCustomDialog(activity, errorMessage, Toast.LENGTH_SHORT);
				
				activity.restartPreview();
			}
		}
	}
}
