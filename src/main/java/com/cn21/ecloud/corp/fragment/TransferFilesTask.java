/*
 * Callback for an asynchronous save of company files. onPreExecute shows a loading dialog with a
 * fixed message, onPostExecute forwards the cast result to onTransferResult, and onError chooses
 * one of three error dialogs. Both outcomes dismiss the dialog, leave selection mode and call
 * reportSaveResult: with (1, 1) after a result and (1, 0) after an error.
 */
package com.cn21.ecloud.corp.fragment;

import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.common.base.EmptyAsyncCallback;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.CommonUtils;

class TransferFilesTask extends EmptyAsyncCallback {
    final CorpCompanyFileFragment companyFragment;
    /**
     * onError reads only whether its _folderList is empty, to choose the message.
     */
    final FileList transferList;
    /**
     * Stays null until onPreExecute creates it, hence the null checks before dismissing.
     */
    LoadingDialog progressDialog = null;

    TransferFilesTask(CorpCompanyFileFragment corpCompanyFileFragment, FileList fileList) {
        this.companyFragment = corpCompanyFileFragment;
        this.transferList = fileList;
    }

    @Override
    public void onPostExecute(Object data) {
        // A null data value passes the cast and reaches the null branch in onTransferResult.
        onTransferResult((FileList) data);
    }

    @Override
    public void onError(Exception e) {
        // Only isFinishing is checked here, so getActivity() must be non-null when this callback
        // runs.
        if (this.companyFragment.getActivity().isFinishing()) {
            return;
        }
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        String errorMsg = CommonUtils.getErrorMessage(this.companyFragment.getActivity(), e);
        if (CommonUtils.isUnknownServerError(errorMsg)) {
            // An unknown server error gets the titled confirm dialog. Otherwise, a transferList
            // with one or more folders shows the derived message, and an empty one shows the fixed
            // no-permission text.
            CommonUtils.showConfirmDialog(this.companyFragment.getActivity(), "转存文件失败", "服务器开小差了，删除文件失败");
        } else if (this.transferList._folderList.size() != 0) {
            CommonUtils.showCustomDialog(this.companyFragment.getActivity(), errorMsg, 0);
        } else {
            CommonUtils.showCustomDialog(this.companyFragment.getActivity(), "包含没有转存权限的文件", 0);
        }
        // On this path, unlike the error path of DeleteFilesTask, selection mode is left and a
        // result is reported.
        this.companyFragment.exitSelectionMode();
        this.companyFragment.reportSaveResult(1, 0);
    }

    @Override
    public void onPreExecute() {
        // The message is set only when the dialog is first built; later runs reuse it unchanged.
        if (this.progressDialog == null) {
            this.progressDialog = new LoadingDialog(this.companyFragment.getActivity());
            this.progressDialog.setMessage("正在转存文件");
        }
        this.progressDialog.show();
    }

    public void onTransferResult(FileList result) {
        // A finishing activity skips everything, including exitSelectionMode and reportSaveResult.
        if (!this.companyFragment.getActivity().isFinishing()) {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
            // A null result skips the success dialog but still calls exitSelectionMode() and reports (1, 1).
            if (result != null) {
                CommonUtils.showCustomDialog(this.companyFragment.getActivity(), "转存成功", 1);
            }
            this.companyFragment.exitSelectionMode();
            this.companyFragment.reportSaveResult(1, 1);
        }
    }
}
