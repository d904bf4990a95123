package com.cn21.ecloud.filemanage.ui;

import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.common.base.EmptyAsyncCallback;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.CommonUtils;

/**
 * Async callback for a move request. It shows a loading dialog, then reports the result and
 * updates the list.
 */
class MoveTaskCallback extends EmptyAsyncCallback {
    final MoveConfirmClickListener2 moveListener;
    /**
     * Stays null until onPreExecute runs, hence the null checks before each dismiss.
     */
    LoadingDialog progressDialog = null;

    MoveTaskCallback(MoveConfirmClickListener2 moveListener) {
        super();
        this.moveListener = moveListener;
    }

    @Override
    public void onPreExecute() {
        this.progressDialog = new LoadingDialog(this.moveListener.fragment.getActivity());
        this.progressDialog.setMessage("正在移动...");
        // While the move runs, the back key does not close the dialog.
        this.progressDialog.setCancelable(false);
        this.progressDialog.setOnCancelListener(new MoveCancelListener(this));
        this.progressDialog.show();
    }

    @Override
    public void onPostExecute(Object result) {
        this.handleResult((FileList)result);
    }

    public void handleResult(FileList fileList) {
        // UI work is skipped when the activity is gone or finishing.
        if(this.moveListener.fragment.getActivity() != null && !this.moveListener.fragment.getActivity().isFinishing()) {
            if(this.progressDialog != null) {
                this.progressDialog.dismiss();
            }

            if(fileList != null) {
                CommonUtils.showCustomDialog(this.moveListener.fragment.getActivity(), "移动成功", 1);
                // The first argument is 1 on success and 0 on failure; the second is 4 when
                // fromPrivateZone is set, else 1.
                if(this.moveListener.fragment.fromPrivateZone) {
                    this.moveListener.fragment.reportMoveResult(1, 4);
                } else {
                    this.moveListener.fragment.reportMoveResult(1, 1);
                }
            } else if(this.moveListener.fragment.fromPrivateZone) {
                this.moveListener.fragment.reportMoveResult(0, 4);
            } else {
                this.moveListener.fragment.reportMoveResult(0, 1);
            }

            // Runs for both a list and a null result, so the list update and leaving selection
            // mode happen either way.
            this.moveListener.fragment.removeDeletedItems(fileList, this.moveListener.selectedFiles);
            this.moveListener.fragment.exitSelectionMode();
        }
    }

    @Override
    public void onError(Exception e) {
        if(this.moveListener.fragment.getActivity() != null && !this.moveListener.fragment.getActivity().isFinishing()) {
            if(this.progressDialog != null) {
                this.progressDialog.dismiss();
            }

            // Errors are reported, but unlike a null result, selection mode is kept.
            String message = CommonUtils.getErrorMessage(this.moveListener.fragment.getActivity(), e);
            if(CommonUtils.isUnknownServerError(message)) {
                CommonUtils.showConfirmDialog(this.moveListener.fragment.getActivity(), "移动文件失败", "服务器开小差了，移动文件失败");
            } else {
                CommonUtils.showToast(this.moveListener.fragment.getActivity(), message);
            }

            if(this.moveListener.fragment.fromPrivateZone) {
                this.moveListener.fragment.reportMoveResult(0, 4);
            } else {
                this.moveListener.fragment.reportMoveResult(0, 1);
            }

        }
    }
}
