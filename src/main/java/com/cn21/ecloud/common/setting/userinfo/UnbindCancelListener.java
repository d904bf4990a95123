/*
 * When the unbind success dialog is cancelled, closes the verifying activity and opens the bind
 * screen, reaching that activity through the task's field.
 */
package com.cn21.ecloud.common.setting.userinfo;

import android.content.DialogInterface;
import android.content.Intent;

class UnbindCancelListener implements DialogInterface.OnCancelListener {
    final UnbindVerifyTask task;
    
    UnbindCancelListener(UnbindVerifyTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface di) {
	task.activity.finish();
	task.activity.startActivity(new Intent(task.activity, BindSafePhoneActivity.class));
    }

}
