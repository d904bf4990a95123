/*
 * Runs the shoot-time update in the background while a progress dialog shows.
 * AlbumTaskRunner.setShootTime caps the list at 200 ids before starting it, and any exception
 * lands in error. finishTask closes the dialog, then reports onSuccess(null) or onError to the
 * TaskCallback unless the activity is finishing.
 */
package com.cn21.ecloud.album.loader;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.utils.BaseAsyncTask;

import java.util.List;

/**
 * Applies one shoot time to every photo in the id list. The params are the list, then the
 * shoot time.
 */
class SetPhotoInfoTask extends BaseAsyncTask {
    final AlbumTaskRunner runner;
    final AlbumTaskRunner.TaskCallback callback;
    private Exception error;

    SetPhotoInfoTask(AlbumTaskRunner runner, BaseActivity activity, AlbumTaskRunner.TaskCallback callback) {
        super(activity);
        this.runner = runner;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        runner.showProgress("正在设置", this);
    }

    @Override
    public void cancel() {
        // Closing the dialog here covers cancels that do not come from the dialog itself.
        super.cancel();
        runner.dismissProgress();
    }

    @Override
    protected Void doInBackground(Object[] params) {
        try {
            ensureEcloudService();
            // Both casts sit inside the try, so wrong argument types reach the callback through
            // onError.
            List<String> idList = (List<String>)params[0];
            String shootTime = (String) params[1];
            ecloudService.setShootTime(idList, shootTime);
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
