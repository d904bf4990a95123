package com.cn21.ecloud.activity;

import android.view.View;

/**
 * Sets allowCancel before showing the re-login prompt. GestureForgetClickListener then takes its
 * logout path, and GestureCancelClickListener only dismisses confirmDialog.
 */
class GestureReLoginClickListener implements View.OnClickListener {

    final SetGesturePasswordActivity activity;

    GestureReLoginClickListener(SetGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.allowCancel = true;
        this.activity.showRetryDialog("是否使用帐号密码重新登录?");
    }
}
