/*
 * Completion callback for a login run, with one method for completion and one that receives the
 * failure throwable.
 */
package com.cn21.ecloud.accountops.tasks;

public interface LoginCallback {

    void onFinish();

    void onFail(Throwable result);

}
