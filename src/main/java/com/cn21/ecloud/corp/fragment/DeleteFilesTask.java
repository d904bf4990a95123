/*
 * Callback for an asynchronous delete of company files. onPreExecute shows a loading dialog,
 * onPostExecute casts the result and passes it to onDeleteResult, and onError picks one of three
 * error dialogs. The dialog is built on first use and reused if the task runs again. On a result
 * it shows a success dialog, has the fragment drop the deleted entries, and leaves selection mode.
 * Both outcome paths skip all UI work when the activity is null or finishing.
 */
package com.cn21.ecloud.corp.fragment;

import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.common.base.EmptyAsyncCallback;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.List;

class DeleteFilesTask extends EmptyAsyncCallback {
    final CorpCompanyFileFragment companyFragment;
    /**
     * onError reads only whether its _folderList is empty, and uses that to choose the message.
     */
    final FileList resultList;
    /**
     * Stays null until onPreExecute creates it, which is why both outcome paths check it before
     * dismissing.
     */
    LoadingDialog progressDialog = null;
    final List selectedFiles;

    DeleteFilesTask(CorpCompanyFileFragment corpCompanyFileFragment, List list, FileList fileList) {
        this.companyFragment = corpCompanyFileFragment;
        this.selectedFiles = list;
        this.resultList = fileList;
    }

    @Override
    public void onPostExecute(Object data) {
        // data must be a FileList or null; a null passes the cast and reaches the null branch in
        // onDeleteResult.
        onDeleteResult((FileList) data);
    }

    @Override
    public void onPreExecute() {
        if (this.progressDialog == null) {
            this.progressDialog = new LoadingDialog(this.companyFragment.getActivity());
            // Cancelling the loading dialog calls exitSelectionMode() through DeleteCancelListener.
            this.progressDialog.setOnCancelListener(new DeleteCancelListener(this));
        }
        this.progressDialog.show();
    }

    public void onDeleteResult(FileList result) {
        // If the activity is null or finishing, nothing below runs, not even exitSelectionMode.
        if (this.companyFragment.getActivity() != null && !this.companyFragment.getActivity().isFinishing()) {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
            // A null result still dismisses the dialog and calls exitSelectionMode(), but skips the success
            // dialog and removeDeletedFiles.
            if (result != null) {
                CommonUtils.showCustomDialog(this.companyFragment.getActivity(), "删除成功", 1);
                // The fragment gets both the server's result and the originally selected list.
                this.companyFragment.removeDeletedFiles(result, this.selectedFiles);
            }
            this.companyFragment.exitSelectionMode();
        }
    }

    @Override
    public void onError(Exception e) {
        // This uses the same activity guard as onDeleteResult, but this path does not leave
        // selection mode.
        if (this.companyFragment.getActivity() != null && !this.companyFragment.getActivity().isFinishing()) {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
            String errorMsg = CommonUtils.getErrorMessage(this.companyFragment.getActivity(), e);
            // Example: an unknown server error gets the titled confirm dialog. Otherwise, a
            // resultList with one or more folders shows the derived message, and an empty one
            // shows the fixed no-permission text.
            if (CommonUtils.isUnknownServerError(errorMsg)) {
                CommonUtils.showConfirmDialog(this.companyFragment.getActivity(), "删除文件失败", "服务器开小差了，删除文件失败");
            } else if (this.resultList._folderList.size() != 0) {
                CommonUtils.showCustomDialog(this.companyFragment.getActivity(), errorMsg, 0);
            } else {
                CommonUtils.showCustomDialog(this.companyFragment.getActivity(), "包含没有删除权限的文件", 0);
            }
        }
    }
}
