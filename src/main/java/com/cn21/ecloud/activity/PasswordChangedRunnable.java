/*
 * After a password change, shows a re-login toast, closes the authorizer's web view activity and
 * then logs out through the activity held by the parent listener.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.utils.CommonUtils;

class PasswordChangedRunnable implements Runnable {

    final AccountSafeCallbackListener parent;

    PasswordChangedRunnable(final AccountSafeCallbackListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        CommonUtils.showToast(parent.activity, "您已修改密码，请重新登录");
        parent.activity.authorizer.closeWebViewActivity();
        parent.activity.logout();
    }
}
