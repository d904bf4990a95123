/*
 * Handles the retry button of the play-URL error dialog. It dismisses the dialog and, if the
 * activity is still alive, starts a new play task. The task uses videoBean's playType and the play
 * file's _id, not the old task's fields.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

/**
* 错误对话框重试按钮监听器 - 重新尝试获取播放地址
*/
class PlayUrlRetryListener implements View.OnClickListener {
    final PlayUrlLoadTask task;
    final ConfirmDialog dialog;
    
    PlayUrlRetryListener(PlayUrlLoadTask task, ConfirmDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        // 关闭错误对话框
        dialog.dismiss();
        
        // Activity仍在运行，重新尝试获取播放地址
        if (!task.activity.isFinishing()) {
            task.activity.startPlayTask(task.activity.videoBean.playType, task.activity.videoBean.playFile._id);
        }
    }
}
