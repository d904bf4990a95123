/*
 * Background task that uploads a new avatar bitmap while a loading dialog is shown. doInBackground
 * runs the upload and records any exception. onPostExecute, on the main thread, closes the dialog
 * and shows a success, generic-failure or network-error toast. On success it also stores the
 * bitmap in the shared user info, then broadcasts the result. If the activity is finishing when
 * the result arrives, nothing on screen changes and no broadcast is sent.
 */
package com.cn21.ecloud.activity;

import android.graphics.Bitmap;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.NetworkUtils;

class HeadUploadTask extends BaseAsyncTask<Void, Void, Boolean> {
    final Bitmap bitmap;
    /**
     * Holds the exception caught during the upload, which handleUploadResult uses to choose the
     * failure toast. It stays null after a successful upload.
     */
    private Exception e;
    LoadingDialog progressDialog = null;
    final AccountSafeActivity activity;

    HeadUploadTask(AccountSafeActivity accountSafeActivity, BaseActivity baseActivity, Bitmap bitmap) {
        super(baseActivity);
        this.activity = accountSafeActivity;
        this.bitmap = bitmap;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return uploadHead(params);
    }

    @Override
    protected void onPostExecute(Boolean object) {
        handleUploadResult(object.booleanValue());
    }

    @Override
    protected void onPreExecute() {
        this.progressDialog = new LoadingDialog(this.activity);
        this.progressDialog.setMessage("正在提交数据");
        this.progressDialog.show();
    }

    protected Boolean uploadHead(Void... params) {
        boolean success = false;
        try {
            // The service is prepared for the current corporation's space before the upload. An
            // exception from either step is caught, so the task returns false instead of crashing.
            ensureServiceFor(new SpaceInfo(2, CorpManager.getInstance().getCorpId()));
            ecloudService.uploadAvatar(this.bitmap);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            this.e = e;
        }
        return Boolean.valueOf(success);
    }

    protected void handleUploadResult(boolean success) {
        if (!this.activity.isFinishing()) {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            if (success) {
                CommonUtils.showToast(ApplicationEx.application, "头像更新成功！");
                if (AppGlobals.userInfoExt != null) {
                    AppGlobals.userInfoExt.headBitmap = this.bitmap;
                }
                this.activity.showHeadBitmap();
            } else if (this.e == null || !NetworkUtils.isNetworkException(this.e)) {
                CommonUtils.showToast(ApplicationEx.application, "头像更新失败，请重试！");
            } else {
                CommonUtils.showToast(ApplicationEx.application, this.activity.getString(R.string.network_exception));
            }
            // The broadcast is sent for both outcomes and carries the success flag.
            this.activity.sendAvatarBroadcast(success);
        }
    }
}
