/*
 * Moves a list of photo ids from a source album to a destination album in the background while a
 * progress dialog shows. The three arguments come from AlbumTaskRunner.movePhotos, and any
 * exception is stored in error. finishTask closes the dialog, then reports onSuccess(null) or
 * onError unless the activity is finishing.
 */
package com.cn21.ecloud.album.loader;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.utils.BaseAsyncTask;

import java.util.List;

class MovePhotosTask extends BaseAsyncTask {
    final AlbumTaskRunner runner;
    final AlbumTaskRunner.TaskCallback callback;
    private Exception error;

    MovePhotosTask(AlbumTaskRunner runner, BaseActivity activity, AlbumTaskRunner.TaskCallback callback) {
        super(activity);
        this.runner = runner;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        runner.showProgress("正在移动图片", this);
    }

    @Override
    public void cancel() {
        super.cancel();
        runner.dismissProgress();
    }


    @Override
    protected Void doInBackground(Object[] params) {
        try {
            ensureEcloudService();
            List<String> idList = (List<String>) params[0];
            // Index 1 is the source and index 2 the destination; swapping them in the runner would
            // move photos the other way.
            Long srcAlbumId = (Long) params[1];
            Long dstAlbumId = (Long) params[2];
            ecloudService.moveAlbumFiles(idList, srcAlbumId, dstAlbumId);
        } catch (Exception e) {
            e.printStackTrace();
            error = e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        finishTask((Void) result);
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
