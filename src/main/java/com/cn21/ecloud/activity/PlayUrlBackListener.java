/*
 * Handles the back button of the play-URL error dialog. It dismisses that dialog and then finishes
 * the activity that owns the task, ending playback setup without a retry.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

/**
* 错误对话框返回按钮监听器 - 关闭对话框和Activity
*/
class PlayUrlBackListener implements View.OnClickListener {
    /**
     * Used only to reach task.activity.
     */
    final PlayUrlLoadTask task;
    final ConfirmDialog dialog;
    
    PlayUrlBackListener(PlayUrlLoadTask task, ConfirmDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        // 关闭错误对话框
        dialog.dismiss();
        // 关闭当前Activity
        task.activity.finish();
    }
}
