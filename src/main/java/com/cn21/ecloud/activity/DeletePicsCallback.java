/*
 * Reports the outcome of deleting photos. On success it toasts, marks the album as needing
 * refresh, leaves selection mode and reloads the list. Either way it reports how many photos it
 * was given.
 */
package com.cn21.ecloud.activity;

import java.util.List;

import com.cn21.ecloud.album.loader.AlbumTaskRunner;

class DeletePicsCallback implements AlbumTaskRunner.TaskCallback {
    final AlbumPicsActivity activity;
    final List selectedPics;

    DeletePicsCallback(AlbumPicsActivity activity, List selectedPics) {
        this.activity = activity;
        this.selectedPics = selectedPics;
    }

    @Override
    public void onSuccess(Object result) {
        activity.showResultToast(true, "删除成功");
        activity.needsRefresh = true;
        activity.exitSelectionMode();
        activity.autoRefreshList();
        activity.reportDeleteResult(selectedPics.size(), true);
    }

    @Override
    public void onError(Exception error) {
        activity.showResultToast(false, "删除失败");
        activity.reportDeleteResult(selectedPics.size(), false);
    }
}
