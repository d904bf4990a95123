/*
 * Loads the member list of the family given by FamilySettingActivity.mFamilyId in doInBackground.
 * In onPostExecute it copies the list into the activity's allMemberList and redraws. A loading
 * dialog is shown in onPreExecute and dismissed when the result comes back.
 */
package com.cn21.ecloud.home;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.sdk.family.netapi.bean.FamilyMemberList;

class FamilyMemberListTask extends BaseAsyncTask {
  final FamilySettingActivity familySettingActivity;

  LoadingDialog progressDialog;

  FamilyMemberListTask(FamilySettingActivity familySettingActivity, BaseActivity activity) {
    super(activity);
    this.familySettingActivity = familySettingActivity;
  }

  @Override
  protected Object doInBackground(Object[] params) {
    return loadMemberList((Void[]) params);
  }

  @Override
  protected void onPostExecute(Object o) {
    onMemberListLoaded((FamilyMemberList) o);
  }

  @Override
  protected void onPreExecute() {
    progressDialog = new LoadingDialog(familySettingActivity);
    progressDialog.show();
  }

  protected FamilyMemberList loadMemberList(Void... params){
    // Any exception from the service is printed and becomes a null result, which the UI step
    // treats as nothing to show.
    FamilyMemberList familyMemberList = null;

    try{
      ensureFamilyService();
      familyMemberList = mFamilyService.getFamilyMemberList(familySettingActivity.mFamilyId);
    }catch(Exception e){
      e.printStackTrace();
    }
    return familyMemberList;
  }

  protected void onMemberListLoaded(FamilyMemberList result){
    if (!familySettingActivity.isFinishing()) {
      if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
      }

      // On null the existing members stay as they are. Otherwise the list is replaced in place,
      // not appended, so reloading never duplicates entries.
      if (result != null) {
        familySettingActivity.allMemberList.memberList.clear();
        familySettingActivity.allMemberList.memberList.addAll(result.memberList);
        familySettingActivity.showMembers(familySettingActivity.allMemberList);
        familySettingActivity.notifyDataSetChanged();
      }
    }
  }
}
