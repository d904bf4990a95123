/*
 * Saves a remark name for FamilyInfoEditActivity.mFamilyId in doInBackground, then handles the
 * result on screen. On success it shows a toast, posts a Bundle with the name and request code 101
 * on the default EventBus, and closes the editor. On failure it shows a toast and leaves the
 * editor open.
 */
package com.cn21.ecloud.home;

import android.os.Bundle;
import android.widget.Toast;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

import org.simple.eventbus.EventBus;

class RemarkNameUpdateTask extends BaseAsyncTask {
  final FamilyInfoEditActivity familyInfoActivity;
  final String name;

  LoadingDialog progressDialog;

  RemarkNameUpdateTask(FamilyInfoEditActivity familyInfoActivity, BaseActivity activity, String name) {
    super(activity);
    this.familyInfoActivity = familyInfoActivity;
    this.name = name;
  }

  @Override
  protected Object doInBackground(Object[] params) {
    return saveRemarkName((String[]) params);
  }

  @Override
  protected void onPostExecute(Object o) {
    onSaveResult((Boolean) o);
  }

  @Override
  protected void onPreExecute() {
    progressDialog = new LoadingDialog(familyInfoActivity);
    progressDialog.show();
  }

  protected Boolean saveRemarkName(String... params) {
    // Any exception from ensureFamilyService or setRemarkName leaves success false, so the caller
    // sees a failure instead of a crash.
    boolean success = false;
    try {
      ensureFamilyService();

      mFamilyService.setRemarkName(familyInfoActivity.mFamilyId, params[0]);
      success = true;
    } catch (Exception e) {
      e.printStackTrace();
    }

    return success;
  }

  protected void onSaveResult(Boolean result) {
    if (!familyInfoActivity.isFinishing()) {
      if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
      }

      if (result) {
        Toast.makeText(familyInfoActivity, "修改成功", Toast.LENGTH_LONG).show();

        final Bundle bundle = new Bundle();
        // Subscribers must read the name under this exact key, remakName, and can tell this event
        // apart by requestCode 101.
        bundle.putString("remakName", name);
        bundle.putInt("requestCode", 101);
        EventBus.getDefault().post(bundle);

        familyInfoActivity.onBackPressed();
      } else {
        Toast.makeText(familyInfoActivity, "修改失败，请重试", Toast.LENGTH_LONG).show();
      }
    }
  }

}
