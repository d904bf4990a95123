/*
 * Async callback for saving a file to another location. It shows a reused loading dialog before
 * the work starts and dismisses it when the work ends. It then shows a success notice or passes
 * the error to the activity, but does nothing once the activity is finishing.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.common.base.EmptyAsyncCallback;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.CommonUtils;

class SaveFileTask extends EmptyAsyncCallback {
    /**
     * Built lazily on the first run and reused on later runs.
     */
    LoadingDialog progressDialog = null;

    final DisplayMyPic displayMyPic;

    SaveFileTask(DisplayMyPic displayMyPic) {
        this.displayMyPic = displayMyPic;
    }

    @Override
    public void onPostExecute(Object result) {
        // The result is cast to FileList, so another result type would fail here.
        showSaveResult((FileList) result);
    }

    @Override
    public void onError(Exception e) {
        // Once the activity is finishing, neither the dialog nor the error is handled.
        if (displayMyPic.isFinishing()) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        displayMyPic.showSaveAsError(e);
    }

    @Override
    public void onPreExecute() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(displayMyPic);
            // The message is set once when the dialog is first built.
            progressDialog.setMessage("正在转存文件");
        }
        progressDialog.show();
    }

    public void showSaveResult(FileList backupFile) {
        if (displayMyPic.isFinishing()) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // A null result only dismisses the dialog, with no success notice and no error.
        if (backupFile != null) {
            CommonUtils.showCustomDialog(displayMyPic, "转存成功", 1);
        }
    }
}
