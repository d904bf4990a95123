package com.cn21.ecloud.filemanage.ui;

import android.view.ViewGroup;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.common.base.EmptyAsyncCallback;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.List;

/**
 * Async callback for an encrypt request. It reports the outcome, updates the list and tears down
 * the selection UI.
 */
class EncryptFilesTask extends EmptyAsyncCallback {
    final CloudFileFragment fragment;
    final LoadingDialog progressDialog;
    final List selectedFiles;

    EncryptFilesTask(CloudFileFragment fragment, LoadingDialog progressDialog, List selectedFiles) {
        super();
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.selectedFiles = selectedFiles;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(Object result) {
        this.handleResult((FileList)result);
    }

    public void handleResult(FileList fileList) {
        // All UI work is skipped when the fragment is detached or its activity is finishing, since
        // the dialogs need a live activity.
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            this.progressDialog.dismiss();
            if (fileList != null) {
                // The count shown is files plus folders in the returned list; for example, 3 files
                // and 2 folders give 5.
                CommonUtils.showCustomDialog(this.fragment.getActivity(), "成功加密" + (fileList._fileList.size() + fileList._folderList.size()) + "个文件，可至私密空间查看", 1);
                this.fragment.reportMoveResult(1, 2);
                this.fragment.removeDeletedItems(fileList, this.selectedFiles);
                this.fragment.exitSelectionMode();
                ((ViewGroup)this.fragment.getActivity().getWindow().getDecorView()).removeView(this.fragment.menuView);
                this.fragment.menuView = null;
            } else {
                // A null result is reported as a network exception.
                CommonUtils.showCustomDialog(this.fragment.getActivity(), this.fragment.getString(R.string.network_exception), 0);
                this.fragment.reportMoveResult(0, 2);
            }

        }
    }

    @Override
    public void onError(Exception e) {
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            this.progressDialog.dismiss();
            CommonUtils.showErrorToast(this.fragment.getActivity(), e, "加密");
            this.fragment.reportMoveResult(0, 2);
        }
    }
}
