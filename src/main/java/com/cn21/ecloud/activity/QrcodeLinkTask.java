/*
 * Creates a share link for one file in the background and shows it as a QR code in
 * ShareFileQrcodeActivity. onPreExecute shows a loading dialog, queryShareLink calls
 * ecloudService.createShareLink and keeps any exception in error, and onShareLinkLoaded dismisses
 * the dialog and shows either the code or an error with a retry. Both outcomes set RESULT_OK, with
 * the "result" extra "1" on success and "0" on failure.
 */
package com.cn21.ecloud.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.cn21.ecloud.analysis.bean.ShareLink;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;

class QrcodeLinkTask extends BaseAsyncTask {
    /**
     * Written on the background thread and read in onShareLinkLoaded; it stays null when the call
     * returned without throwing.
     */
    Exception error;
    final ShareFileQrcodeActivity activity;
    LoadingDialog progressDialog = null;

    QrcodeLinkTask(ShareFileQrcodeActivity activity, BaseActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return queryShareLink(params);
    }

    @Override
    protected void onPostExecute(Object param) {
        onShareLinkLoaded((ShareLink) param);
    }

    @Override
    protected void onCancelled() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    protected void onPreExecute() {
        // The dialog and its message are built only on the first call and reused after that.
        if (this.progressDialog == null) {
            this.progressDialog = new LoadingDialog(this.activity);
            this.progressDialog.setMessage("读取文件分享链接");
        }
        this.progressDialog.show();
    }

    protected ShareLink queryShareLink(Object... params) {
        // params[0] must be a Long; the cast sits outside the try, so a wrong type is not turned
        // into a failed result.
        long fileId = ((Long) params[0]).longValue();
        ShareLink link = null;
        try {
            ensureEcloudService();
            return ecloudService.createShareLink(fileId, Short.valueOf((short) 1));
        } catch (Exception e) {
            e.printStackTrace();
            this.error = e;
            return link;
        }
    }

    protected void onShareLinkLoaded(ShareLink result) {
        if (!this.activity.isFinishing()) {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
            // A null link and a link with an empty accessUrl both count as failure.
            if (result == null || TextUtils.isEmpty(result.accessUrl)) {
                String msg = this.activity.getErrorMessage(this.error);
                // A null error means the link came back empty without an exception; it gets the
                // custom dialog with code 0, as does any error not flagged as an unknown server
                // error.
                if (this.error == null || !(this.error instanceof ECloudResponseException) || !CommonUtils.isUnknownServerError(msg)) {
                    CommonUtils.showCustomDialog(this.activity, msg, 0);
                } else {
                    CommonUtils.showConfirmDialog(this.activity, "分享文件失败", "服务器开小差了，分享文件失败");
                }
                this.activity.showRetry();
                Intent intent = new Intent();
                intent.putExtra("result", "0");
                this.activity.setResult(Activity.RESULT_OK, intent);
                return;
            }
            this.activity.showQrcode(result.accessUrl);
            this.activity.showSuccess();
            Intent intent = new Intent();
            intent.putExtra("result", "1");
            this.activity.setResult(Activity.RESULT_OK, intent);
        }
    }
}
