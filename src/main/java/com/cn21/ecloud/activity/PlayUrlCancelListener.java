/*
 * Attached by PlayUrlLoadTask to its progress dialog. Cancelling the dialog cancels the task and
 * finishes the activity. If the task still completes, showPlayUrl sees a finishing activity and
 * returns early.
 */
package com.cn21.ecloud.activity;

import android.content.DialogInterface;

/**
* 播放地址加载取消监听器 - 在用户取消加载时中断任务
*/
class PlayUrlCancelListener implements DialogInterface.OnCancelListener {
    final PlayUrlLoadTask task;
    
    PlayUrlCancelListener(PlayUrlLoadTask task) {
        this.task = task;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        // 取消播放地址获取任务
        task.cancel();
        // 关闭当前Activity
        task.activity.finish();
    }
}
