/*
 * Asks the cloud service for a share link for one file on a background thread, with a loading
 * dialog shown while it runs. On success, fills the activity's share views, switches its action to
 * copying the link and sets a "1" result. On failure, shows either a server-error dialog or a
 * toast and sets a "0" result. onPreExecute creates the dialog that showShareResult later
 * dismisses.
 */
package com.cn21.ecloud.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cn21.ecloud.analysis.bean.ShareLink;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;

/**
 * 创建分享链接任务
 */
class CreateShareLinkTask extends BaseAsyncTask<Long, Void, ShareLink> {
    /**
     * Id of the file to share, fixed at construction.
     */
    final long fileId;

    final CreateShareLinkAcitivity activity;

    /**
     * Set on the background thread when the request throws. showShareResult reads it to pick the
     * error text, and it stays null when the call returned normally.
     */
    Exception exception;

    /**
     * Created in onPreExecute and dismissed first thing in showShareResult.
     */
    LoadingDialog progressDialog;

    CreateShareLinkTask(CreateShareLinkAcitivity activity, BaseActivity baseActivity, long fileId) {
        super(baseActivity);
        this.activity = activity;
        this.fileId = fileId;
    }

    @Override
    protected ShareLink doInBackground(Long... params) {
        // The parameters are not read; the file id always comes from the constructor.
        return createShareLink(params);
    }

    @Override
    protected void onPostExecute(ShareLink shareLink) {
        showShareResult(shareLink);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new LoadingDialog(activity);
        progressDialog.show();
    }

    /**
     * Never throws. Any exception is stored in exception and the method returns null.
     */
    protected ShareLink createShareLink(Long... params) {
        ShareLink shareLink = null;
        try {
            // Makes sure ecloudService exists before it is used on the next line.
            ensureEcloudService();
            shareLink = ecloudService.createShareLink(fileId, Short.valueOf((short) 3));
        } catch (Exception e) {
            e.printStackTrace();
            exception = e;
        }
        return shareLink;
    }

    protected void showShareResult(ShareLink shareLink) {
        progressDialog.dismiss();
        // A link counts as success only if it has both a url and an access code. A link missing
        // either is handled as a failure even when exception is null.
        if (shareLink != null && shareLink.url != null && shareLink.accessCode != null) {
            activity.mShareUrlLlyt.setVisibility(View.VISIBLE);
            activity.mShareUrlTv.setText(shareLink.url);
            activity.mAccessCodeTv.setText("(访问码：" + shareLink.accessCode + ")");
            activity.setAction(CreateShareLinkAcitivity.ShareAction.COPY_SHARE_LINK);
            Intent intent = new Intent();
            // The extra "result" carries the outcome ("1" here, "0" below). Both branches use
            // RESULT_OK, so callers must read this extra to tell success from failure.
            intent.putExtra("result", "1");
            activity.setResult(Activity.RESULT_OK, intent);
        } else {
            String s = activity.getErrorMessage(exception);
            // The confirm dialog appears only for an ECloudResponseException whose message counts
            // as an unknown server error. Every other case, including an incomplete link with no
            // exception, gets a toast.
            if (exception != null && exception instanceof ECloudResponseException &&
                    CommonUtils.isUnknownServerError(s)) {
                CommonUtils.showConfirmDialog(activity, "分享文件失败",
                        "服务器开小差了，分享文件失败");
            } else {
                CommonUtils.showToast(activity, s);
            }
            Intent intent = new Intent();
            intent.putExtra("result", "0");
            activity.setResult(Activity.RESULT_OK, intent);
        }
    }

}
