/*
 * Saves a new family name for FamilyInfoEditActivity.mFamilyId through setFamilyRemarkName in
 * doInBackground, then reports the outcome. On success it shows a toast, returns the name under
 * the familyName extra with RESULT_OK, updates FamilyManager's cached remark name and closes the
 * editor. On failure it shows a toast and leaves the editor open for another try.
 */
package com.cn21.ecloud.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.service.FamilyManager;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

class FamilyNameUpdateTask extends BaseAsyncTask {
  final FamilyInfoEditActivity familyInfoActivity;
  final String name;

  LoadingDialog progressDialog;

  FamilyNameUpdateTask(FamilyInfoEditActivity familyInfoActivity, BaseActivity activity, String name) {
    super(activity);
    this.familyInfoActivity = familyInfoActivity;
    this.name = name;
  }

  @Override
  protected Object doInBackground(Object[] params) {
    return saveFamilyName((String[]) params);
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

  protected Boolean saveFamilyName(String... params) {
    // The name to save comes from the first execute argument, while the result step uses the name
    // field. success stays false unless the service call returns without throwing.
    boolean success = false;
    try {
      ensureFamilyService();

      mFamilyService.setFamilyRemarkName(familyInfoActivity.mFamilyId, params[0]);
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

        Intent intent = new Intent();
        intent.putExtra("familyName", name);
        // setResult has to come before onBackPressed so the result is attached when the activity
        // finishes.
        familyInfoActivity.setResult(Activity.RESULT_OK, intent);
        FamilyManager.getInstance().setRemarkName(name);

        familyInfoActivity.onBackPressed();
      } else {
        Toast.makeText(familyInfoActivity, "修改失败，请重试", Toast.LENGTH_LONG).show();
      }
    }
  }

}
