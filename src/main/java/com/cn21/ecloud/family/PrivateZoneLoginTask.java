/*
 * Logs into the private zone with a verification code while a loading dialog shows. loginSafeBox
 * calls safeAccessKeyLogin in the background and returns 1 on success or -1 on any exception.
 * onLoginResult then updates AppGlobals and either opens the zone or reports the failure. Success
 * stores the code and the logged-in flag, which lets PrivateZoneChecker skip the verification
 * screen next time. Failure clears that state, and reason codes 21, 54 and 55 restart the check
 * through fetchUserInfoAndCheck.
 */
package com.cn21.ecloud.family;

import android.content.Intent;
import android.widget.Toast;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.activity.CloudFileActivity;
import com.cn21.ecloud.activity.PrivateZoneCheckActivity;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.BaseAsyncTask;

class PrivateZoneLoginTask extends BaseAsyncTask {
    final PrivateZoneChecker owner;
    LoadingDialog progressDialog = null;

    private Exception lastException;
    private String verifyCode;

    PrivateZoneLoginTask(PrivateZoneChecker owner, BaseActivity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loginSafeBox((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onLoginResult((Integer) result);
    }

    @Override
    protected void onPreExecute() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(owner.activity);
        }
        progressDialog.setMessage("正在验证登录，请稍候...");
        progressDialog.show();
    }

    protected Integer loginSafeBox(String... params) {
        int result = -1;
        verifyCode = params[0];
        try {
            ensureEcloudService();
            ecloudService.safeAccessKeyLogin(verifyCode);
            result = 1;
        } catch (Exception e) {
            lastException = e;
            e.printStackTrace();
        }
        return result;
    }

    protected void onLoginResult(Integer result) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The dialog is dismissed before this check, so it does not stay on screen when the
        // activity is finishing.
        if (owner.activity == null || owner.activity.isFinishing()) {
            return;
        }

        // loginSafeBox yields only 1 or -1, so this branch is reached exactly when
        // safeAccessKeyLogin did not throw.
        if (result == 1) {
            Logger2.v("LoginSafeBoxProcess", "登录成功！");
            AppGlobals.privateZoneLoggedIn = true;
            AppGlobals.privateZoneCode = verifyCode;

            final Folder privateFolder = new Folder();
            // The same id is used below as the folder id of the list request, so both refer to
            // this folder.
            privateFolder._id = -10L;
            privateFolder._name = "私密空间";
            Intent intent = new Intent(owner.activity, CloudFileActivity.class);
            intent.putExtra("folder", privateFolder);
            intent.putExtra("isFromPrivateZoon", true);

            FileListRequest request = new FileListRequest();
            request.folderId = privateFolder._id;
            request.sortType = 15;
            request.orderBy = AppPreferences.getFileSortFieldName(owner.activity);
            request.descending = AppPreferences.isFileSortDescending(owner.activity);
            // Requests the first page of 30 entries, sorted by the user's stored sort field and
            // direction.
            request.pageNum = 1;
            request.pageSize = 30;
            intent.putExtra("request_param", request);
            owner.activity.startActivity(intent);

            // When the login came from the verification screen, that screen is closed, so going
            // back does not return to it.
            if (owner.activity.getClass().getName().equalsIgnoreCase(PrivateZoneCheckActivity.class.getName())) {
                owner.activity.finish();
            }
        } else {
            AppGlobals.privateZoneLoggedIn = false;
            AppGlobals.privateZoneCode = "";

            int errorCode = -1;
            // Any other exception, or no exception, leaves errorCode at -1 and shows the generic
            // failure message.
            if(lastException!=null && lastException instanceof ECloudResponseException) {
                errorCode = ((ECloudResponseException)lastException).getReason();
            }

            if (errorCode == 21 || errorCode == 55 || errorCode==54) {
                Toast.makeText(owner.activity, "验证码失去时效，请重新获取！", Toast.LENGTH_LONG).show();
                owner.fetchUserInfoAndCheck();
            } else {
                Toast.makeText(owner.activity, "登录私密空间失败！", Toast.LENGTH_LONG).show();
            }
        }
    }
}
