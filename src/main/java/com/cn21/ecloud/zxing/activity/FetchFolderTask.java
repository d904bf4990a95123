/*
 * Loads a folder's details by id in the background after a shared file is saved. It then either
 * opens the folder through CaptureActivity.openFolder and finishes, or shows a failure dialog and
 * restarts the preview. No cancel listener is attached to its loading dialog.
 */
package com.cn21.ecloud.zxing.activity;

import android.widget.Toast;

import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;

class FetchFolderTask extends BaseAsyncTask {
	final CaptureActivity activity;
	LoadingDialog progressDialog = null;
	
	FetchFolderTask(CaptureActivity activity, BaseActivity baseActivity) {
		super(baseActivity);
		this.activity = activity;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return fetchFolder(params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showFolder((Folder) result);
	}
	
	@Override
	protected void onPreExecute() {
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(activity);
			progressDialog.setMessage("正在获取转存文件目录");
		}
		
		progressDialog.show();
	}
	
	protected Folder fetchFolder(Object ... params) {
		// params[0] must be the boxed Long that fetchFolderAndOpen passes; any failure in the
		// lookup is swallowed and leaves the result null, which showFolder treats as failure.
		long folderId = (Long) params[0];
		Folder f = null;
		try {
			ensureEcloudService();
			f = ecloudService.getFolderInfo(Long.valueOf(folderId), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
		return f;
	}
	
	protected void showFolder(Folder folder) {
		if (!activity.isFinishing()) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			
			if (folder != null) {
				activity.openFolder(folder);
	            activity.finish();
			} else {
				CommonUtils.showCustomDialog(activity, "获取转存文件目录失败", Toast.LENGTH_SHORT);
				
				activity.restartPreview();
			}
		}
	}
}
