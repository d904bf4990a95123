/*
 * Loads the user's family list in the background for FamilyManager and stores it in
 * AppGlobals.familyList. It reports through the owner's FamilyListener: onPreExecute runs before
 * the load, and onSuccess, or onFailed with the caught exception, runs after it. When the owner's
 * activity is finishing, no result callback runs and no event is recorded.
 */
package com.cn21.ecloud.family;

import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.sdk.family.netapi.bean.FamilyList;

class FamilyListTask extends BaseAsyncTask<Void, Void, FamilyList> {
    private LoadingDialog progressDialog = null;
    private Exception loadException;
    final FamilyManager owner;

    FamilyListTask(FamilyManager owner, BaseActivity context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (owner.listener != null) {
            owner.listener.onPreExecute();
        }
    }

    @Override
    protected FamilyList doInBackground(Void... params) {
        // Stays null on any exception, which onPostExecute treats as a failure.
        FamilyList familyList = null;
        try {
            // ensureFamilyService must run before mFamilyService is used.
            ensureFamilyService();
            familyList = mFamilyService.getFamilyList();
        } catch (Exception e) {
            // Kept so onFailed can report the cause; it stays null if the service returns null
            // without throwing.
            loadException = e;
            e.printStackTrace();
        }
        return familyList;
    }

    @Override
    protected void onPostExecute(FamilyList familyList) {
        // A null context also passes this check, so only a finishing activity suppresses the
        // callbacks.
        if (owner.mContext == null || !((BaseActivity) owner.mContext).isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (familyList != null) {
                // This replaces the global list with the result's inner list;
                // FamilyManager.removeFamilyLocally later edits that same list.
                AppGlobals.familyList = familyList.familyList;
                if (owner.listener != null) {
                    owner.listener.onSuccess();
                }
                CommonUtils.trackCustomEvent("family_visit_familylist_succeed",null);
            } else {
                if (owner.listener != null) {
                    owner.listener.onFailed(loadException);
                }
                CommonUtils.trackCustomEvent("family_visit_familylist_failed",null);
            }
        }
    }
}
