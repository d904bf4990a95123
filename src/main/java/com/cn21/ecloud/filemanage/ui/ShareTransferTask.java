/*
 * Async callback for the share transfer task. onPreExecute shows a loading dialog with a transfer
 * message. onPostExecute dismisses it and shows a success dialog when the result is non-null.
 * onError dismisses it, reports the error through the fragment and leaves selection mode.
 */
package com.cn21.ecloud.filemanage.ui;

import android.widget.Toast;

import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.common.base.EmptyAsyncCallback;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.CommonUtils;

/**
 * 转存任务
 */
class ShareTransferTask extends EmptyAsyncCallback {
	final ShareFileFragment fragment;
	LoadingDialog progressDialog = null;

	ShareTransferTask(ShareFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPostExecute(Object result) {
		showTransferResult((FileList) result);
	}

	@Override
	public void onError(Exception e) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		fragment.showSaveResultError(e);
		fragment.exitSelectionMode();
	}

	@Override
	public void onPreExecute() {
		// The dialog is created and its message set only once, so repeated onPreExecute calls
		// reuse it.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(fragment.mContext);
			progressDialog.setMessage("正在转存文件");
		}
		progressDialog.show();
	}

	public void showTransferResult(FileList result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// A null result closes the dialog but shows no message, and the success path does not
		// leave selection mode.
		if (result != null) {
			CommonUtils.showCustomDialog(fragment.getActivity(), "转存成功", Toast.LENGTH_LONG);
		}
	}
}
