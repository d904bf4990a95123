/*
 * Reports the result of setting an album cover. On success it toasts, updates the local album's
 * cover to the chosen photo, flags a refresh and leaves selection mode. On failure it only toasts.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.analysis.bean.PhotoFile;
import com.cn21.ecloud.album.loader.AlbumTaskRunner;

class SetCoverCallback implements AlbumTaskRunner.TaskCallback {
    final AlbumPicsActivity activity;
    final PhotoFile file;

    SetCoverCallback(AlbumPicsActivity activity, PhotoFile file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onSuccess(Object result) {
        activity.showResultToast(true, "设置成功");
        activity.album.updateCover(file);
        activity.needsRefresh = true;
        activity.exitSelectionMode();
    }

    @Override
    public void onError(Exception e) {
        activity.showResultToast(false, "设置失败");
    }
}
