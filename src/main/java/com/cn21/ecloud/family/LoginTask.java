/*
 * Logs in to the family service in the background, using the current session's access token plus
 * device, network and SIM operator details. When it finishes, it stores the returned Session in
 * FamilyManager and calls the owner's LoginListener. The owner's optional LoadingDialog is shown
 * in onPreExecute and dismissed in onPostExecute.
 */
package com.cn21.ecloud.family;

import com.cn21.common.task.CoreAsyncTask;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.bean.ClientBean;
import com.cn21.ecloud.service.FamilyManager;
import com.cn21.ecloud.service.SessionHolder;
import com.cn21.ecloud.utils.DeviceUtils;
import com.cn21.ecloud.utils.NetworkUtils;
import com.cn21.sdk.family.netapi.FamilyServiceFactory;
import com.cn21.sdk.family.netapi.Session;

class LoginTask extends CoreAsyncTask<Void, Void, Session> {
    private Exception loginException;
    final FamilyLoginManager owner;

    LoginTask(FamilyLoginManager owner) {
        this.owner = owner;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (owner.progressDialog != null) {
            owner.progressDialog.show();
        }
    }

    @Override
    protected Session doInBackground(Void... params) {
        // A null session means the login failed.
        Session session = null;
        try {
            String accessToken = SessionHolder.getInstance().getAccessToken();
            ClientBean clientInfo = DeviceUtils.getClientInfo(ApplicationEx.application);
            String netName = NetworkUtils.getNetworkTypeName(ApplicationEx.application);
            String simOperator = DeviceUtils.getSimOperator(ApplicationEx.application);
            session = FamilyServiceFactory.get().createFrontService().loginFamilyByApp(accessToken, "FAMILY_ANDROID", clientInfo.model, clientInfo.osFamily, clientInfo.osVersion, netName, simOperator);
        } catch (Exception e) {
            // Passed to onLoginFailed; it stays null if the call returned null without throwing.
            loginException = e;
            e.printStackTrace();
        }
        return session;
    }

    @Override
    protected void onPostExecute(Session session) {
        // The dialog is dismissed whether the login succeeded or failed.
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }
        if (session != null) {
            // The session is stored before the listener runs, so the listener can read it from
            // FamilyManager.
            FamilyManager.getInstance().setSession(session);
            if (owner.listener != null) {
                owner.listener.onLoginSuccess(session);
            }
        } else {
            if (owner.listener != null) {
                owner.listener.onLoginFailed(loginException);
            }
        }
    }
}
