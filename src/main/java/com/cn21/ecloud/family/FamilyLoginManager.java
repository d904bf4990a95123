/*
 * Starts a family-service login through LoginTask and hands the result to a LoginListener. An
 * optional LoadingDialog is shown while the login runs.
 */
package com.cn21.ecloud.family;

import com.cn21.sdk.family.netapi.Session;
import com.cn21.ecloud.ui.widget.LoadingDialog;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FamilyLoginManager {
    /**
     * One shared single-thread pool, so logins from any instance run one at a time in the order
     * they were submitted.
     */
    private static final Executor loginExecutor = Executors.newFixedThreadPool(1);
    /**
     * Package-private so LoginTask can read the listener and the dialog.
     */
    LoginListener listener;
    LoadingDialog progressDialog;

    public FamilyLoginManager(LoginListener listener) {
        this.listener = listener;
    }

    public FamilyLoginManager(LoginListener listener, LoadingDialog progressDialog) {
        this.listener = listener;
        this.progressDialog = progressDialog;
    }

    public void login() {
        new LoginTask(this).executeOn(loginExecutor);
    }

    public interface LoginListener {
        void onLoginSuccess(Session session);

        void onLoginFailed(Exception e);
    }
}
