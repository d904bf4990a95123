/*
 * Reports the outcome of setting the shooting time, reaching the activity through its
 * DatePickedListener. Success toasts, leaves selection mode and reloads the list; failure only
 * toasts.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.album.loader.AlbumTaskRunner;

class SetTimeCallback implements AlbumTaskRunner.TaskCallback {
    final DatePickedListener parent;

    SetTimeCallback(DatePickedListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object result) {
        parent.activity.showResultToast(true, "设置成功");
        parent.activity.exitSelectionMode();
        parent.activity.autoRefreshList();
    }

    @Override
    public void onError(Exception e) {
        parent.activity.showResultToast(false, "设置失败");
    }
}
