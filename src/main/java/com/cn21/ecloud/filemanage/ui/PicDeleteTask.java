/*
 * Async callback for deleting picture files. onPreExecute shows a cancellable loading dialog, and
 * showDeleteResult or onError later closes it and reports the outcome. On success the deleted
 * items leave the fragment's list and edit mode ends. On failure a server response error gets a
 * confirm dialog, and any other error gets an error toast.
 */
package com.cn21.ecloud.filemanage.ui;

import android.widget.Toast;

import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.common.base.EmptyAsyncCallback;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.List;

/**
 * 删除任务
 */
class PicDeleteTask extends EmptyAsyncCallback {
	final PicFileFragment fragment;
	/**
	 * The files sent for deletion, passed back to removeDeletedItems together with the server
	 * result.
	 */
	final List files;
	LoadingDialog progressDialog = null;

	PicDeleteTask(PicFileFragment fragment, List files) {
		this.fragment = fragment;
		this.files = files;
	}

    @Override
	public void onPostExecute(Object result) {
        showDeleteResult((FileList) result);
    }

	@Override
	public void onPreExecute() {
		// The dialog and its cancel listener are created only once per task, so a second
		// onPreExecute reuses them.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(fragment.getActivity());
			progressDialog.setOnCancelListener(new PicDeleteCancelListener(this));
		}
		progressDialog.show();
	}

	public void showDeleteResult(FileList result) {
        // All UI work is skipped when the fragment has no activity or the activity is finishing.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // A null result skips the success message and the list update, but edit mode still
            // ends.
            if (result != null) {
                CommonUtils.showCustomDialog(fragment.getActivity(), "删除成功", Toast.LENGTH_LONG);
                fragment.removeDeletedItems(result, files);
            }
            fragment.exitEditMode();
        }
	}

    @Override
    public void onError(Exception e) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Only ECloudResponseException gets the confirm dialog; other exceptions, including
            // null, go to showErrorToast with the delete action label.
            if (e != null && e instanceof ECloudResponseException) {
				CommonUtils.showConfirmDialog(fragment.getActivity(), "删除文件失败", "服务器开小差了，删除文件失败");
			} else {
            	fragment.showErrorToast(e, "删除");
			}
        }
    }
}
