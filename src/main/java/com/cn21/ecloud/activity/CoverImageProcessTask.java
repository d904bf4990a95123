/*
 * Background task that scales a cover bitmap through the activity's scaleCover method. On the main
 * thread it sets the scaled result as the cover background image. A loading dialog is shown and
 * dismissed only when showDialog is set. If scaling throws, the exception is stored, the result is
 * null and the background stays unchanged.
 */
package com.cn21.ecloud.activity;

import android.graphics.Bitmap;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

/**
 * Scales the chosen cover bitmap in the background and shows it as the cover background.
 */
class CoverImageProcessTask extends BaseAsyncTask {

    private boolean showDialog = false;
    private LoadingDialog progressDialog;
    final AlbumSettingActivity activity;
    /**
     * hostActivity owns the loading dialog, while activity supplies scaleCover and the cover
     * background view; the two are stored separately.
     */
    final AlbumSettingActivity hostActivity;
    final Bitmap bitmap;
    private Throwable exception;

    CoverImageProcessTask(AlbumSettingActivity activity, BaseActivity owner,
        AlbumSettingActivity hostActivity, Bitmap bm) {
        super(owner);
        this.activity = activity;
        this.hostActivity = hostActivity;
        this.bitmap = bm;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The bitmap comes from the constructor, so execute needs no arguments.
        return scaleInBackground((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onPostExecute((Bitmap) result);
    }

    @Override
    protected void onPreExecute() {
        if (showDialog) {
            progressDialog = new LoadingDialog(hostActivity);
            progressDialog.setMessage("正在处理封面图片...");
            progressDialog.show();
        }
    }

    protected Bitmap scaleInBackground(Void... params) {
        Bitmap bm = null;
        try {
            bm = activity.scaleCover(bitmap);
        } catch (Exception e) {
            this.exception = e;
            e.printStackTrace();
        }
        return bm;
    }

    protected void onPostExecute(Bitmap result) {
        if (showDialog && progressDialog != null) {
            progressDialog.dismiss();
        }

        if (result != null) {
            activity.coverBg.setImageBitmap(result);
        }
    }

}
