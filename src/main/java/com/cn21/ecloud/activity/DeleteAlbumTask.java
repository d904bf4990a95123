/*
 * Deletes the album on the server, then removes its local cache links, recording any failure in a
 * field. The worker always returns null, so the main-thread step judges success only by whether a
 * failure was recorded. On success it sets an OK result carrying AlbumInfo "delete" and closes the
 * host screen. Otherwise it shows a failure toast and keeps the screen open.
 */
package com.cn21.ecloud.activity;

import android.app.Activity;
import android.content.Intent;

import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.cache.dao2.AlbumRelateDao;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;

import java.io.IOException;
import java.util.concurrent.CancellationException;

/**
 * Deletes an album on the server and in the local cache, then closes the settings page.
 */
class DeleteAlbumTask extends BaseAsyncTask {

    /**
     * This flag starts true and nothing in this class changes it, so onPreExecute shows a loading
     * dialog on the host activity.
     */
    private boolean showDialog = true;
    private LoadingDialog progressDialog;
    final AlbumSettingActivity activity;
    final AlbumSettingActivity hostActivity;
    final long albumId;
    private Throwable exception;
    private ECloudResponseException responseException;

    DeleteAlbumTask(AlbumSettingActivity activity, BaseActivity owner,
        AlbumSettingActivity hostActivity, long albumId) {
        super(owner);
        this.activity = activity;
        this.hostActivity = hostActivity;
        this.albumId = albumId;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return deleteInBackground((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onDeleteFinished((Void) result);
    }

    @Override
    protected void onPreExecute() {
        if (showDialog) {
            progressDialog = new LoadingDialog(hostActivity);
            progressDialog.setMessage("正在删除相册...");
            progressDialog.show();
        }
    }

    protected Void deleteInBackground(Void... params) {
        try {
            ensureEcloudService();
            ecloudService.deleteAlbum(albumId);
            AlbumRelateDao dao = AlbumRelateDao
                .getInstance(ApplicationEx.application);
            // Local links are removed only after the server delete returns normally; if that call
            // throws, the cache is left untouched.
            dao.removeLinks(albumId);
        } catch (ECloudResponseException e) {
            this.responseException = e;
            e.printStackTrace();
        } catch (CancellationException e) {
            this.exception = e;
            e.printStackTrace();
        } catch (IOException e) {
            this.exception = e;
            e.printStackTrace();
        }
        return null;
    }

    protected void onDeleteFinished(Void result) {
        if (showDialog && progressDialog != null) {
            progressDialog.dismiss();
        }
        if (exception == null && responseException == null) {
            // Toasts use the application context rather than the screen that is being closed.
            CommonUtils.showToast(ApplicationEx.application, "删除相册成功");
            Intent intent = new Intent();
            intent.putExtra("AlbumInfo", "delete");
            hostActivity.setResult(Activity.RESULT_OK, intent);
            hostActivity.finish();
        } else {
            CommonUtils.showToast(ApplicationEx.application, "删除相册失败");
        }
    }
}
