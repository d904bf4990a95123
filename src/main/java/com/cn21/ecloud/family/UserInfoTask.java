/*
 * Fetches the current user's extended info for PrivateZoneChecker behind a loading dialog.
 * onUserInfoLoaded stores the reply in AppGlobals.userInfoExt. It then continues with
 * verifyPrivateZone if a safe mobile is set, or asks the user to bind one through
 * openBindSafePhone. PrivateZoneLoginTask also starts this after an expired code, so the info is
 * refreshed before the check runs again.
 */
package com.cn21.ecloud.family;

import android.text.TextUtils;
import android.widget.Toast;

import com.cn21.ecloud.analysis.bean.UserInfoExt;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

class UserInfoTask extends BaseAsyncTask {
    final PrivateZoneChecker owner;
    LoadingDialog progressDialog = null;

    UserInfoTask(PrivateZoneChecker owner, BaseActivity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchUserInfo((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onUserInfoLoaded((UserInfoExt) result);
    }

    @Override
    protected void onPreExecute() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(owner.activity);
        }
        progressDialog.setMessage("正在检测安全手机，请稍候...");
        progressDialog.show();
    }

    protected UserInfoExt fetchUserInfo(Void... params) {
        UserInfoExt result = null;
        try {
            ensureEcloudService();
            result = ecloudService.getCurrentUserInfoExt();
        } catch (Exception e) {
            // Failures are logged. A null result closes the dialog and ends the flow with a
            // message.
            e.printStackTrace();
        }
        return result;
    }

    protected void onUserInfoLoaded(UserInfoExt userInfo) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Once the activity is finishing, nothing runs after the dialog dismiss.
        if (owner.activity == null || owner.activity.isFinishing()) {
            return;
        }
        if (userInfo != null) {
            // Stored before branching, because verifyPrivateZone and later checks read
            // AppGlobals.userInfoExt rather than this local value.
            AppGlobals.userInfoExt = userInfo;
            if(!TextUtils.isEmpty(userInfo._safeMobile)) {
                owner.verifyPrivateZone();
            } else {
                Toast.makeText(owner.activity, "请先绑定安全手机！", Toast.LENGTH_LONG).show();
                owner.openBindSafePhone();
            }
        } else {
            Toast.makeText(owner.activity, "获取用户信息失败，请稍后重试", Toast.LENGTH_LONG).show();
        }
    }
}
