/*
 * Adds a list of file ids to one album off the UI thread while a progress dialog shows.
 * AlbumTaskRunner.addFilesToAlbum supplies the arguments, and any exception is kept in error.
 * onPostExecute closes the dialog and then reports success or that error to the TaskCallback.
 */
package com.cn21.ecloud.album.loader;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.utils.BaseAsyncTask;

import java.util.List;

class AddFilesToAlbumTask extends BaseAsyncTask {
    final AlbumTaskRunner runner;
    final AlbumTaskRunner.TaskCallback callback;
    private Exception error;

    AddFilesToAlbumTask(AlbumTaskRunner runner, BaseActivity activity, AlbumTaskRunner.TaskCallback callback) {
        super(activity);
        this.runner = runner;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        runner.showProgress("正在添加文件", this);
    }

    @Override
    public void cancel() {
        super.cancel();
        runner.dismissProgress();
    }

    @Override
    protected Void doInBackground(Object[] params) {
        // Casts follow the args order built in AlbumTaskRunner.addFilesToAlbum: the id list, then
        // the album id.
        List<String> fileIdList = (List<String>) params[0];
        long albumId = (Long) params[1];
        try {
            ensureEcloudService();
            ecloudService.addFileToAlbum(fileIdList, albumId);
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
        // No callback runs once the activity is finishing, but the dialog is closed either way.
        if (callback != null && !runner.activity.isFinishing()) {
            if (error == null) {
                callback.onSuccess(null);
            } else {
                callback.onError(error);
            }
        }
    }
}
