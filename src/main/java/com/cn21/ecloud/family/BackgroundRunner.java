/*
 * Runs a login with a cached token and reports only success or failure to a RunnerListener. The
 * constructor builds a RunnerCallback for this runner. startTask hands that callback to a
 * DynamicPwdRequester, and the callback turns its onFinish and onFail into onSucceeded and
 * onFailed.
 */
package com.cn21.ecloud.family;

import android.content.Context;

import com.cn21.ecloud.accountops.tasks.DynamicPwdRequester;
import com.cn21.ecloud.accountops.tasks.LoginCallback;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BackgroundRunner {
    LoginCallback callback;

    RunnerListener listener;

    private static final Executor executor = Executors.newFixedThreadPool(1);

    private Context mContext;

    public BackgroundRunner(Context context, RunnerListener listener) {

        this.callback = new RunnerCallback(this);
        this.mContext = context;
        this.listener = listener;
    }

    public void startTask() {
        DynamicPwdRequester requester = new DynamicPwdRequester(callback);
        // Returns at once. onSucceeded or onFailed arrives later through RunnerCallback.
        requester.loginWithCachedToken();
    }

    public interface RunnerListener {
        void onSucceeded();

        void onFailed();
    }

}
