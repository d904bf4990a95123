/*
 * Fetches one page of the album list in the background and hands the AlbumList to the
 * TaskCallback. The dialog is optional through showProgress. fetchAlbumList keeps any exception in
 * error and returns null. finishLoading closes any dialog, then reports the list or the stored
 * error, and skips both when the activity is finishing.
 */
package com.cn21.ecloud.album.loader;

import com.cn21.ecloud.analysis.bean.AlbumList;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.utils.BaseAsyncTask;

class LoadAlbumListTask extends BaseAsyncTask {
    final AlbumTaskRunner runner;
    final AlbumTaskRunner.TaskCallback callback;
    final boolean showProgress;
    private Exception error;

    LoadAlbumListTask(AlbumTaskRunner runner, BaseActivity activity, boolean showProgress, AlbumTaskRunner.TaskCallback callback) {
        super(activity);
        this.runner = runner;
        this.showProgress = showProgress;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        if (showProgress) {
            runner.showProgress("正在获取相册列表", this);
        }
    }

    @Override
    public void cancel() {
        // dismissProgress checks for a missing dialog, so this call is harmless when none was
        // shown.
        super.cancel();
        runner.dismissProgress();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchAlbumList(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        finishLoading((AlbumList)result);
    }

    protected AlbumList fetchAlbumList(Object... params) {
        AlbumList albumList = null;
        try {
            ensureEcloudService();
            // Page number and size arrive as Long from AlbumTaskRunner.loadAlbumList, in that
            // order.
            long pageNum = (Long) params[0];
            long pageSize = (Long) params[1];
            albumList = ecloudService.listAlbums(pageNum, pageSize);
        } catch (Exception e) {
            e.printStackTrace();
            error = e;
        }
        return albumList;
    }

    protected void finishLoading(AlbumList albumList) {
        runner.dismissProgress();
        if (callback != null && !runner.activity.isFinishing()) {
            if (error == null) {
                // On success the list is whatever the service returned, which is passed on as is.
                callback.onSuccess(albumList);
            } else {
                callback.onError(error);
            }
        }
    }
}
