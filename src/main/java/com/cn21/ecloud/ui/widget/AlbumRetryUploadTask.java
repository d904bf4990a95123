/*
 * Processes the panel's retry map in the background while a cancelable loading dialog is on
 * screen. onPreExecute tells the panel a retry started and shows the dialog. retryUploads calls
 * AlbumTaskRunner.deleteAlbumData for each file id of one map entry. onRetryFinished dismisses the
 * dialog, shows or hides the tip by the result, resets the panel and, on success, posts a refresh
 * event. Cancelling the dialog goes through RetryCancelListener to cancel(), which the file loop
 * checks between files.
 */
package com.cn21.ecloud.ui.widget;

import android.view.View;

import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.base.log.Logger2;
import com.cn21.ecloud.album.loader.AlbumTaskRunner;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.simple.eventbus.EventBus;

class AlbumRetryUploadTask extends BaseAsyncTask<Void, Void, Boolean> {
    final AlbumRetryPanel owner;
    /**
     * Created in onPreExecute and nulled once dismissed, so cancel and onRetryFinished never
     * dismiss it twice.
     */
    private LoadingDialog progressDialog;

    AlbumRetryUploadTask(AlbumRetryPanel owner) {
        this.owner = owner;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return retryUploads(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onRetryFinished(result);
    }

    @Override
    protected void onPreExecute() {
        owner.onRetryStart();
        progressDialog = new LoadingDialog(owner.activity);
        progressDialog.setMessage("重试中");
        progressDialog.setOnCancelListener(new RetryCancelListener(this));
        progressDialog.show();
    }

    @Override
    public void cancel() {
        super.cancel();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    protected Boolean retryUploads(Void... params) {
        boolean success = true;
        if (owner.retryMap != null) {
            Set<Map.Entry<Long, Set<Long>>> entries = owner.retryMap.entrySet();
            Iterator<Map.Entry<Long, Set<Long>>> iter = entries.iterator();
            // Only the first entry of the map is processed; with a null or empty map nothing runs
            // and the result stays true.
            if (iter.hasNext()) {
                Map.Entry<Long, Set<Long>> entry = iter.next();
                long albumId = entry.getKey();
                Set<Long> fileIds = entry.getValue();
                Logger2.d("album_retry", "retry album id: " + albumId + " file ids: " + fileIds);
                for (Long fileId : fileIds) {
                    // Checked before each file, so a dialog cancel stops the loop early and
                    // reports failure.
                    if (isCancelled()) {
                        success = false;
                        break;
                    }

                    try {
                        AlbumTaskRunner.deleteAlbumData(albumId, fileId);
                    } catch (Exception e) {
                        e.printStackTrace();
                        success = false;
                    }
                }
            }
        }
        return success;
    }

    protected void onRetryFinished(Boolean result) {
        if (!owner.activity.isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            // On failure the tip stays visible so the user can retry again.
            owner.tipView.setVisibility(result ? View.GONE : View.VISIBLE);
            owner.reset();
            if (result) {
                // Posted under the AlbumPics tag with the album id in the event, so subscribers to
                // that tag can reload this album's list.
                EventBus.getDefault().post("refreshList:" + owner.albumId,
                        "AlbumPics");
            }
        }
    }
}
