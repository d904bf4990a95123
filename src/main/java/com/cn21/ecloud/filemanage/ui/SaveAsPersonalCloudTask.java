/*
 * Background task that transfers files through the family service and reports the result.
 * onPreExecute shows a cancelable loading dialog, and doInBackground runs saveFile. onPostExecute
 * passes the Boolean result to onSaveResult, which dismisses the dialog and shows an error or a
 * success indicator. Cancelling the dialog cancels the task, and onCancelled dismisses it.
 */
package com.cn21.ecloud.filemanage.ui;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.IndicatorDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.List;

class SaveAsPersonalCloudTask extends BaseAsyncTask {
    private Exception saveException;
    public com.cn21.ecloud.ui.widget.LoadingDialog progressDialog;
    final HomeCloudFileFragment fragment;
    final BaseActivity activity;

    /**
     * The first activity goes to BaseAsyncTask, while the second owns the loading dialog.
     */
    SaveAsPersonalCloudTask(HomeCloudFileFragment fragment, BaseActivity baseActivity, BaseActivity activity) {
        super(baseActivity);
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return saveFile(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onSaveResult((Boolean) result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new com.cn21.ecloud.ui.widget.LoadingDialog(activity);
        progressDialog.setMessage("正在转存文件...");
        progressDialog.setOnCancelListener(new SaveAsCancelListener(this));
        progressDialog.show();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        dismissProgress();
    }

    private void dismissProgress() {
        // Only a showing dialog is dismissed and cleared, so calls from both onCancelled and
        // onSaveResult do no harm.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    protected Boolean saveFile(Object... params) {
        boolean result = false;
        // params[0] is the file list and params[1] and params[2] are Longs, passed to
        // saveFileToMember as (params[2], params[0], params[1]). Any exception is kept in
        // saveException and yields false, so the result is never null.
        try {
            ensureFamilyService();
            mFamilyService.saveFileToMember((Long) params[2], (List) params[0], (Long) params[1]);
            result = true;
        } catch (Exception e) {
            saveException = e;
            e.printStackTrace();
        }
        return result;
    }

    protected void onSaveResult(Boolean success) {
        dismissProgress();
        if (!success) {
            fragment.showOperationError(saveException, "save_as_personal_cloud", "转存失败");
            return;
        }
        // On success the indicator says the files were saved under "All files/From family cloud",
        // is shown with a 2000L delay, and a tracking event is recorded.
        IndicatorDialog indicatorDialog = new IndicatorDialog(fragment.getActivity());
        indicatorDialog.showResult(true, "文件已转存到\n\"全部文件/来自家庭云\"");
        indicatorDialog.showWithDelay(2000L);
        CommonUtils.trackCustomEvent("family_save_as_private_cloud", null);
    }
}
