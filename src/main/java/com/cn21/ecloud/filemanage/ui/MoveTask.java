/*
 * Async callback for a file move: before the work it shows a non-cancelable loading dialog, and
 * afterwards it closes that dialog and either reports success, removes the moved entries and
 * leaves edit mode, or shows the error. It reaches the fragment and the selected files through the
 * confirm listener that created it.
 */
package com.cn21.ecloud.filemanage.ui;

import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.common.base.EmptyAsyncCallback;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.CommonUtils;

class MoveTask extends EmptyAsyncCallback {

	final MoveConfirmClickListener3 confirmListener;

	LoadingDialog progressDialog = null;

	MoveTask(MoveConfirmClickListener3 moveConfirmClickListener) {
		confirmListener = moveConfirmClickListener;
	}

	@Override
	public void onPostExecute(Object o) {
		onMoveFinished((FileList) o);
	}

	@Override
	public void onPreExecute() {
		progressDialog = new LoadingDialog(confirmListener.fragment.getActivity());
		progressDialog.setMessage("正在移动...");
		progressDialog.setCancelable(false);
		progressDialog.setOnCancelListener(new MoveCancelListener2(this));
		progressDialog.show();
	}

	public void onMoveFinished(FileList fileList) {
		// When the activity is gone or finishing the result is dropped, so no dialog or toast is
		// shown on a dead window.
		if (confirmListener.fragment.getActivity() == null
				|| confirmListener.fragment.getActivity().isFinishing()) {
			return;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (fileList != null) {
			CommonUtils.showCustomDialog(confirmListener.fragment.getActivity(), "移动成功", 1);
		}

		// The moved entries are removed and edit mode ends whether or not a result list came back;
		// only the success message needs a non-null list.
		confirmListener.fragment.removeDeletedFiles(fileList,
				confirmListener.selectedFiles);

		confirmListener.fragment.exitEditMode();
	}

	@Override
	public void onError(Exception exception) {
		if (confirmListener.fragment.getActivity() == null
				|| confirmListener.fragment.getActivity().isFinishing()) {
			return;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		String errorReason = CommonUtils.getErrorMessage(
				confirmListener.fragment.getActivity(), exception);

		if (CommonUtils.isUnknownServerError(errorReason)) {
			CommonUtils.showConfirmDialog(confirmListener.fragment.getActivity(), "移动文件失败",
					"服务器开小差了，移动文件失败");
		} else {
			CommonUtils.showToast(confirmListener.fragment.getActivity(), errorReason);
		}
	}

}
