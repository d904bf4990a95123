/*
 * Shows a loading dialog while a file transfer-save runs and reports the outcome. An error goes to
 * activity.showError, and a non-null result brings up a success dialog.
 */
package com.cn21.ecloud.activity.filesearch;

import android.widget.Toast;

import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.common.base.EmptyAsyncCallback;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.CommonUtils;

class TransferFileTask extends EmptyAsyncCallback {

    final FileSearchActivity activity;
    LoadingDialog progressDialog = null;

    TransferFileTask(FileSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(Object result) {
        onTransferResult((FileList) result);
    }

    @Override
    public void onError(Exception e) {
        if (!activity.isFinishing()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            activity.showError(e);
        }
    }

    @Override
    public void onPreExecute() {
        // The dialog is built on the first run only and reused if the task runs again.
        if(progressDialog==null){
            progressDialog = new LoadingDialog(activity);
            progressDialog.setMessage("正在转存文件");
        }
        progressDialog.show();
    }

    public void onTransferResult(FileList result) {
        // Nothing is done once the activity is finishing. A null result dismisses the dialog and
        // shows nothing else.
        if (!activity.isFinishing()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (result != null) {
                CommonUtils.showCustomDialog(activity, "转存成功", Toast.LENGTH_LONG);
            }
        }
    }
}
