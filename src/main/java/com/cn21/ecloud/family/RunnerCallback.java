/*
 * Forwards DynamicPwdRequester's login outcome to the BackgroundRunner's listener. The error
 * passed to onFail is dropped, and the listener must be non-null.
 */
package com.cn21.ecloud.family;

import com.cn21.ecloud.accountops.tasks.LoginCallback;

class RunnerCallback implements LoginCallback {

    final BackgroundRunner owner;

    RunnerCallback(BackgroundRunner owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        owner.listener.onSucceeded();
    }

    @Override
    public void onFail(Throwable e) {
        owner.listener.onFailed();
    }
}
