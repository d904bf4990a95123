/*
 * Loads one album's details by id in the background while a progress dialog shows, and passes the
 * Album to the TaskCallback. fetchAlbum stores any service exception in error and returns null.
 * finishTask closes the dialog, then reports onSuccess or onError unless the activity is
 * finishing.
 */
package com.cn21.ecloud.album.loader;

import com.cn21.ecloud.analysis.bean.Album;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.utils.BaseAsyncTask;

class LoadAlbumTask extends BaseAsyncTask {
    final AlbumTaskRunner runner;
    final AlbumTaskRunner.TaskCallback callback;
    private Exception error;

    LoadAlbumTask(AlbumTaskRunner runner, BaseActivity activity, AlbumTaskRunner.TaskCallback callback) {
        super(activity);
        this.runner = runner;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        runner.showProgress("正在获取相册信息", this);
    }

    @Override
    public void cancel() {
        super.cancel();
        runner.dismissProgress();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchAlbum(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        finishTask((Album) result);
    }

    protected Album fetchAlbum(Object... params) {
        Album album = null;
        // This cast sits outside the try, so only failures of the service calls are captured in
        // error.
        long albumId = (Long) params[0];
        try {
            ensureEcloudService();
            album = ecloudService.getAlbumDetail(albumId);
        } catch (Exception e) {
            e.printStackTrace();
            error = e;
        }
        return album;
    }

    protected void finishTask(Album album) {
        runner.dismissProgress();
        if (callback != null && !runner.activity.isFinishing()) {
            if (error == null) {
                callback.onSuccess(album);
            } else {
                callback.onError(error);
            }
        }
    }
}
