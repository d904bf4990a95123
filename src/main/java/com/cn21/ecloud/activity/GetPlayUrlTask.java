/*
 * Fetches a download URL for one file on a background thread while a cancelable progress dialog is
 * shown. It then hands that URL and the file's metadata to the DLNA activity to set as the
 * renderer's track, or shows a toast on failure. Cancelling the dialog aborts the service call
 * through cancel. Results that arrive after the activity has started finishing are ignored.
 */
package com.cn21.ecloud.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.utils.BaseAsyncTask;

import java.io.IOException;
import java.util.concurrent.CancellationException;

/**
 * Declared with raw types, so doInBackground and onPostExecute work with Object and cast.
 */
class GetPlayUrlTask extends BaseAsyncTask {

    final File file;

    /**
     * Created in onPreExecute and dismissed in handlePlayUrl when the activity is not finishing.
     */
    ProgressDialog progressDialog;

    final DlnaControllerActivity dlnaActivity;

    GetPlayUrlTask(DlnaControllerActivity dlnaControllerActivity, BaseActivity baseActivity, File file) {
        super(baseActivity);
        this.dlnaActivity = dlnaControllerActivity;
        this.file = file;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast values are passed along, but fetchPlayUrl does not read them; the file comes
        // from the constructor.
        return fetchPlayUrl((Integer[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handlePlayUrl((String) result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(dlnaActivity);
        progressDialog.setMessage("正在获取播放地址");
        progressDialog.setOnCancelListener(new GetPlayUrlCancelListener(this));
        progressDialog.show();
    }

    /**
     * Before ecloudService has been created there is nothing to abort, so this does nothing.
     */
    @Override
    public void cancel() {
        if (ecloudService != null) {
            ecloudService.abortService();
        }
    }

    protected String fetchPlayUrl(Integer... params) {
        String playUrl = null;
        try {
            // isHomeSpace decides which service ensureServiceByFlag sets up before the URL
            // request.
            ensureServiceByFlag(dlnaActivity.isHomeSpace);
            playUrl = ecloudService.getDownloadUrl(file._id);

        } catch (CancellationException e) {
            e.printStackTrace();
        } catch (ECloudResponseException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }

        return playUrl;
    }

    protected void handlePlayUrl(String playUrl) {
        // If the activity is finishing, nothing is touched, not even the progress dialog.
        if (dlnaActivity.isFinishing()) {
            return;
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (playUrl != null) {
            // The URL is kept in playUrl so play/pause can set it again when the renderer
            // reports no media or a stop.
            dlnaActivity.playUrl = playUrl;
            // metaData is read on the next line, only after setMetaData has run for this file and
            // URL.
            dlnaActivity.setMetaData(file, playUrl);
            dlnaActivity.setTrackUri(playUrl, dlnaActivity.metaData);
        } else {
            Toast.makeText(dlnaActivity, "获取数据失败", Toast.LENGTH_SHORT).show();
        }
    }
}
