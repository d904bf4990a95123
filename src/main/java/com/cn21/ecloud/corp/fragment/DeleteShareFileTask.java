/*
 * Drives the UI around one delete request for the share list. onPreExecute shows a loading dialog
 * whose cancel takes the fragment out of selection mode. onPostExecute hands the returned FileList
 * to handleDeleteResult, and onError picks a failure message. Both outcome paths stop early when
 * the fragment's activity is gone or finishing, before touching any dialog.
 */
package com.cn21.ecloud.corp.fragment;

import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.common.base.EmptyAsyncCallback;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.List;

class DeleteShareFileTask extends EmptyAsyncCallback {

    final CorpShareFileFragment fragment;
    final List selectedItems;
    final FileList fileList;
    LoadingDialog progressDialog = null;

    DeleteShareFileTask(CorpShareFileFragment fragment, List selectedItems, FileList fileList) {
        this.fragment = fragment;
        this.selectedItems = selectedItems;
        this.fileList = fileList;
    }

    @Override
    public void onPostExecute(Object result) {
        handleDeleteResult((FileList) result);
    }

    @Override
    public void onPreExecute() {
        // The dialog is created once and reused if onPreExecute runs again.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(fragment.getActivity());
            progressDialog.setOnCancelListener(new CancelRefreshListener(this));
        }
        progressDialog.show();
    }

    public void handleDeleteResult(FileList deleteResult) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // A null result skips the success message and the item removal, but selection mode still
        // ends.
        if (deleteResult != null) {
            CommonUtils.showCustomDialog(fragment.getActivity(), "删除成功", 1);
            fragment.removeItems(deleteResult, selectedItems);
        }
        fragment.exitSelectMode();
    }

    @Override
    public void onError(Exception e) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        String errMsg = CommonUtils.getErrorMessage(fragment.getActivity(), e);
        // Unknown server errors get a fixed confirm dialog. Otherwise the resolved message is
        // shown when fileList holds folders, and a no-delete-permission message when it holds
        // none.
        if (CommonUtils.isUnknownServerError(errMsg)) {
            CommonUtils.showConfirmDialog(fragment.getActivity(), "删除文件失败", "服务器开小差了，删除文件失败");
        } else {
            if (fileList._folderList.size() != 0) {
                CommonUtils.showCustomDialog(fragment.getActivity(), errMsg, 0);
            } else {
                CommonUtils.showCustomDialog(fragment.getActivity(), "包含没有删除权限的文件", 0);
            }
        }
    }
}
