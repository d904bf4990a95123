/*
 * Task that saves the activity's current file into a cloud space and reports the outcome. A
 * loading dialog is shown first, the save runs in the background with any exception kept in
 * lastError, and the main-thread finish step closes the dialog and shows success or error.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

class SaveFileTask2 extends BaseAsyncTask<Void, Void, Void> {

  /**
   * Written on the worker thread and read after completion.
   */
  private Exception lastError;

  LoadingDialog progressDialog = null;

  final OpeningDownloadActivity activity;

  SaveFileTask2(OpeningDownloadActivity activity, BaseActivity context) {
    super(context);
    this.activity = activity;
  }

  @Override
  protected Void doInBackground(Void... params) {
    return transferInBackground(params);
  }

  @Override
  protected void onPostExecute(Void result) {

    onTransferFinished(result);
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();

    // The dialog is created once and reused if the task runs onPreExecute again.
    if (progressDialog == null) {
      progressDialog = new LoadingDialog(activity);
      progressDialog.setMessage("正在转存文件");
    }

    progressDialog.show();
  }

  protected Void transferInBackground(Void... params) {
    try {
      // 转存指定文件列表
      List<String> fileIdList = new ArrayList<String>();
      // The request carries a single id, the activity's fileInfo._id.
      fileIdList.add(String.valueOf(activity.fileInfo._id));

      // Runs before the save call, set up with the activity's space info.
      ensureServiceFor(activity.spaceInfo);
      ecloudService.groupBatchSaveFile(fileIdList, null);

    } catch (Exception e) {
      e.printStackTrace();
      lastError = e;
    }
    return null;
  }

  protected void onTransferFinished(Void result) {
    // Nothing is shown if the activity is already finishing.
    if (activity.isFinishing()) {
      return;
    }

    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
    if (lastError != null) {
      activity.showSaveAsError(lastError);
      // Result 0 reports a failure and 1 reports success.
      activity.reportSaveResult(0);
    } else {
      CommonUtils.showCustomDialog(activity, "转存成功", 1);
      activity.reportSaveResult(1);
    }
  }
}
