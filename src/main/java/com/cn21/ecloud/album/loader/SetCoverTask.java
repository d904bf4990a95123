/*
 * Sets an album's cover photo in the background while a progress dialog shows.
 * AlbumTaskRunner.setAlbumCover passes the album id and new photo id as a Long array, and setCover
 * stores any exception in error. finishTask closes the dialog, then reports onSuccess(null) or
 * onError unless the activity is finishing.
 */
package com.cn21.ecloud.album.loader;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.utils.BaseAsyncTask;

class SetCoverTask extends BaseAsyncTask {
    final AlbumTaskRunner runner;
    final AlbumTaskRunner.TaskCallback callback;
    private Exception error;

    SetCoverTask(AlbumTaskRunner runner, BaseActivity activity, AlbumTaskRunner.TaskCallback callback) {
        super(activity);
        this.runner = runner;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        runner.showProgress("正在设置封面", this);
    }

    @Override
    public void cancel() {
        super.cancel();
        runner.dismissProgress();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast to Long[] depends on the runner building its params as a Long array.
        return setCover((Long[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        finishTask((Void) result);
    }

    protected Void setCover(Long... params) {
        try {
            ensureEcloudService();
            // Unboxing happens inside the try, so a null id ends up in error rather than escaping
            // the task.
            long albumId = params[0];
            long newPhId = params[1];
            ecloudService.setAlbumCover(albumId, newPhId);
        } catch (Exception e) {
            e.printStackTrace();
            this.error = e;
        }
        return null;
    }

    protected void finishTask(Void v) {
        runner.dismissProgress();
        if (callback != null && !runner.activity.isFinishing()) {
            if (error == null) {
                callback.onSuccess(null);
            } else {
                callback.onError(error);
            }
        }
    }
}
