/*
 * Sends the activity's shareFileId into one group space in the background and reports the outcome
 * to ShareFileWithGroupActivity. onPreExecute shows a progress dialog whose cancel cancels the
 * task, shareToGroup calls ecloudService.transGroupSpaceFile and keeps any exception in error, and
 * onGroupShareDone dismisses the dialog, shows success or an error, and sets RESULT_OK with
 * "result" set to "1" or "0".
 */
package com.cn21.ecloud.activity;

import android.app.Activity;
import android.content.Intent;

import com.cn21.ecloud.analysis.bean.GroupSpaceV2;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;

class ShareToGroupTask extends BaseAsyncTask<Void, Void, Boolean> {
    private Exception error;
    /**
     * The target group space, fixed at construction; only its groupSpaceId is read.
     */
    final GroupSpaceV2 groupSpace;
    private LoadingDialog progressDialog;
    final ShareFileWithGroupActivity activity;

    ShareToGroupTask(ShareFileWithGroupActivity activity, BaseActivity context, GroupSpaceV2 groupSpace) {
        super(context);
        this.activity = activity;
        this.groupSpace = groupSpace;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return shareToGroup(params);
    }

    @Override
    protected void onPostExecute(Boolean param) {
        onGroupShareDone(param);
    }

    @Override
    protected void onPreExecute() {
        // The dialog and its cancel listener are set up only on the first run, so the listener is
        // attached once.
        if (this.progressDialog == null) {
            this.progressDialog = new LoadingDialog(this.activity);
            this.progressDialog.setMessage("正在处理...");
            this.progressDialog.setOnCancelListener(new GroupShareCancelListener(this));
        }
        this.progressDialog.show();
    }

    protected Boolean shareToGroup(Void... params) {
        Exception e;
        Boolean result = Boolean.valueOf(false);
        try {
            ensureEcloudService();
            ecloudService.transGroupSpaceFile(this.activity.shareFileId, -1L, this.groupSpace.groupSpaceId);
            return Boolean.valueOf(true);
        } catch (Exception e2) {
            e = e2;
            this.error = e;
            e.printStackTrace();
            return result;
        }
    }

    protected void onGroupShareDone(Boolean result) {
        // While the activity is finishing nothing happens, not even the dismiss or setResult.
        if (!this.activity.isFinishing()) {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            if (result.booleanValue()) {
                CommonUtils.showCustomDialog(this.activity, "分享成功", 1);
                Intent intent = new Intent();
                intent.putExtra("result", "1");
                this.activity.setResult(Activity.RESULT_OK, intent);
                return;
            }
            // The message comes from getShareErrorMessage, whereas the family and QR code tasks
            // use getErrorMessage.
            String msg = this.activity.getShareErrorMessage(this.error);
            if (this.error == null || !(this.error instanceof ECloudResponseException) || !CommonUtils.isUnknownServerError(msg)) {
                CommonUtils.showCustomDialog(this.activity, msg, 0);
            } else {
                CommonUtils.showConfirmDialog(this.activity, "分享文件失败", "服务器开小差了，分享文件失败");
            }
            Intent intent = new Intent();
            intent.putExtra("result", "0");
            this.activity.setResult(Activity.RESULT_OK, intent);
        }
    }
}
