/*
 * Sends the server logout for AccountLogoutManager.logoutOnServer on its executor. logout calls
 * the account service with the held session and returns true only if that call does not throw.
 * deliverResult passes the value to the listener when one was given.
 */
package com.cn21.ecloud.family;

import com.cn21.common.task.SimpleAsyncTask;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.ServicePool;

class UnbindTask extends SimpleAsyncTask {
    final AccountLogoutManager owner;
    final ApiSession session;
    final AccountLogoutManager.LogoutListener listener;

    UnbindTask(AccountLogoutManager owner, ApiSession session, AccountLogoutManager.LogoutListener listener) {
        this.owner = owner;
        this.session = session;
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return logout((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((Boolean) result);
    }

    /**
     * Errors are only logged and yield false; nothing is retried.
     */
    protected Boolean logout(Void... params) {
        Boolean result = false;
        try {
            ServicePool.getInstance().getAccountService(true).logout(session);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void deliverResult(Boolean success) {
        if (listener != null) {
            listener.onLogoutResult(success);
        }
    }
}
