/*
 * Callback for saving a file from corp search: it shows a loading dialog while the copy runs, then
 * a success dialog or an error, and reports the outcome to the search screen. Success reports 1
 * and errors report 0 through reportSaveResult.
 */
package com.cn21.ecloud.corp.Activity;

import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.common.base.EmptyAsyncCallback;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.CommonUtils;

class FileCopyTask extends EmptyAsyncCallback {
    final CorpFileSearchActivity activity;

    LoadingDialog progressDialog = null;

    FileCopyTask(CorpFileSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        // The dialog is built once and reused if the callback runs again.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(activity);
            progressDialog.setMessage("正在转存文件");
        }
        progressDialog.show();
    }

    @Override
    public void onPostExecute(Object result) {
        onCopyResult((FileList) result);
    }

    @Override
    public void onError(Exception ex) {
        // While the screen is finishing, nothing is shown or reported.
        if (!activity.isFinishing()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            activity.showSaveError(ex);
            activity.reportSaveResult(0);
        }
    }

    public void onCopyResult(FileList fileList) {
        if (!activity.isFinishing()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // A null file list still reports 1 but shows no success dialog.
            if (fileList != null) {
                String alertMsg = "转存成功";
                int tipType = 1;
                CommonUtils.showCustomDialog(activity, alertMsg, tipType);
            }
            activity.reportSaveResult(1);
        }
    }
}
