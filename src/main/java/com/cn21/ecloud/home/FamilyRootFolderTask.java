/*
 * Fetches the root folder of the current family, using FamilyManager's family id and a null folder
 * argument, and opens it on the family main screen. If the folder cannot be loaded it shows a
 * toast instead. A loading dialog with a message covers the request.
 */
package com.cn21.ecloud.home;

import android.widget.Toast;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.service.FamilyManager;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.sdk.family.netapi.bean.Folder;

class FamilyRootFolderTask extends BaseAsyncTask {
  final FamilyMainActivity familyMainActivity;

  LoadingDialog progressDialog = null;

  FamilyRootFolderTask(FamilyMainActivity familyMainActivity, BaseActivity activity) {
    super(activity);
    this.familyMainActivity = familyMainActivity;
  }

  @Override
  protected Object doInBackground(Object[] params) {
    return loadRootFolder(params);
  }

  @Override
  protected void onPostExecute(Object o) {
    onRootFolderLoaded((Folder) o);
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    progressDialog = new LoadingDialog(familyMainActivity);
    progressDialog.setMessage("正在加载数据...");
    progressDialog.show();
  }

  protected Folder loadRootFolder(Object... params) {
    Folder	folder				= null;

    try{
      ensureFamilyService();
      long familyId = FamilyManager.getInstance().getFamilyId();
      folder = mFamilyService.getFolderInfo(familyId, null);
    }catch(Exception e){
      e.printStackTrace();
    }

    return folder;
  }

  protected void onRootFolderLoaded(Folder result) {
    // The base class's onPostExecute runs first with the folder, then the screen is updated.
    super.onPostExecute(result);

    if (!familyMainActivity.isFinishing()) {
      if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
      }

      // A null folder comes from either a thrown exception or a null service reply; both end in
      // the failure toast.
      if (result != null) {
        familyMainActivity.openFamilyFolder(result);
      } else {
        Toast.makeText(familyMainActivity, "获取根目录失败", Toast.LENGTH_LONG).show();
      }
    }
  }
}
