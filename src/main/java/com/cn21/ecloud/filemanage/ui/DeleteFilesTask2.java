/*
 * Async callback for deleting files shown in HomeCloudFileFragment. onPreExecute shows a
 * cancelable loading dialog, onPostExecute casts the result to FileList and hands it to
 * showDeleteResult, and onError reports the failure. If the dialog is cancelled,
 * DeleteCancelListener leaves edit mode.
 */
package com.cn21.ecloud.filemanage.ui;

import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.common.base.EmptyAsyncCallback;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.List;

class DeleteFilesTask2 extends EmptyAsyncCallback {
    final HomeCloudFileFragment fragment;
    com.cn21.ecloud.ui.widget.LoadingDialog progressDialog = null;
    final List files;

    DeleteFilesTask2(HomeCloudFileFragment fragment , List files) {
        this.fragment = fragment;
        this.files = files;
    }

    @Override
    public void onPostExecute(Object t) {
        FileList fileList = (FileList) t;
        showDeleteResult(fileList);
    }

    @Override
    public void onPreExecute() {
        // The dialog is built once per task and reused if onPreExecute runs again, so the cancel
        // listener is attached only once.
        if (progressDialog == null) {
            progressDialog = new com.cn21.ecloud.ui.widget.LoadingDialog(fragment.getActivity());
            progressDialog.setOnCancelListener(new DeleteCancelListener(this));
        }
        progressDialog.show();
    }

    public void showDeleteResult(FileList fileList) {
        // Returns when the activity is gone or finishing, before any dialog or fragment state is
        // touched.
        if(fragment.getActivity() == null || fragment.getActivity().isFinishing()){
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // A null result still leaves edit mode, but shows no message and does not call
        // removeDeletedFiles.
        if (fileList != null) {
            CommonUtils.showCustomDialog(fragment.getActivity(), "删除成功", 1);
            this.fragment.removeDeletedFiles(fileList, files);
        }
        fragment.exitEditMode();
    }

    @Override
    public void onError(Exception error) {
        if(fragment.getActivity() == null || fragment.getActivity().isFinishing()){
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        String message = CommonUtils.getErrorMessage(fragment.getActivity(), error);
        // Unknown server errors get a confirm dialog saying the server failed and the delete
        // failed, and other errors get a toast with the message. Edit mode is left as it is.
        if (CommonUtils.isUnknownServerError(message)) {
            CommonUtils.showConfirmDialog(fragment.getActivity(), "删除文件失败", "服务器开小差了，删除文件失败");
        } else {
            CommonUtils.showToast(fragment.getActivity(), message);
        }
    }
}
