/*
 * Shares a list of files into one family space in the background for ShareEntryActivity.
 * onPreExecute shows a progress dialog whose cancel cancels the task, shareInBackground calls
 * mFamilyService.shareFileToFamily and keeps any exception in error, and onShareResult dismisses
 * the dialog and reports the outcome through a dialog and the activity result. After a cancel,
 * onCancelled dismisses the dialog in place of onShareResult.
 */
package com.cn21.ecloud.activity;

import android.app.Activity;
import android.content.Intent;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;

import java.io.IOException;
import java.util.List;

class ShareToFamilyTask extends BaseAsyncTask {
    private Exception error;
    private LoadingDialog progressDialog;
    final ShareEntryActivity activity;

    ShareToFamilyTask(ShareEntryActivity activity, BaseActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return shareInBackground(params);
    }

    @Override
    protected void onPostExecute(Object param) {
        onShareResult((Boolean) param);
    }

    @Override
    protected void onPreExecute() {
        this.progressDialog = new LoadingDialog(this.activity);
        this.progressDialog.setMessage("正在分享文件到家庭云...");
        this.progressDialog.setOnCancelListener(new ShareToFamilyCancelListener(this));
        this.progressDialog.show();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        dismissProgressDialog();
    }

    /**
     * The field is cleared after dismissing, so a second call from onCancelled or onShareResult
     * does nothing.
     */
    private void dismissProgressDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    protected Boolean shareInBackground(Object... params) {
        try {
            ensureFamilyService();
            // params[0] must be a Long and params[1] a List; the casts are inside the try, so a
            // wrong type is caught and reported as a failure.
            this.mFamilyService.shareFileToFamily((Long) params[0], (List) params[1], null);
            return Boolean.valueOf(true);
        } catch (ECloudResponseException e) {
            e.printStackTrace();
            this.error = e;
            return Boolean.valueOf(false);
        } catch (IOException e2) {
            e2.printStackTrace();
            this.error = e2;
            return Boolean.valueOf(false);
        } catch (Exception e3) {
            e3.printStackTrace();
            this.error = e3;
            return Boolean.valueOf(false);
        }
    }

    protected void onShareResult(Boolean result) {
        dismissProgressDialog();
        // Success sets result "1" and failure sets "0", both under RESULT_OK, so callers must
        // read the extra to tell them apart.
        if (result.booleanValue()) {
            Intent intent = new Intent();
            intent.putExtra("result", "1");
            this.activity.setResult(Activity.RESULT_OK, intent);
            CommonUtils.showCustomDialog(this.activity, "分享成功", 1);
            return;
        }
        String msg = this.activity.getErrorMessage(this.error);
        // Only an ECloudResponseException flagged as an unknown server error gets the "share
        // failed" confirm dialog, which shows the message itself; other errors, including a null
        // one, get the custom dialog with code 0.
        if (this.error == null || !(this.error instanceof ECloudResponseException) || !CommonUtils.isUnknownServerError(msg)) {
            CommonUtils.showCustomDialog(this.activity, msg, 0);
        } else {
            CommonUtils.showConfirmDialog(this.activity, "分享失败", msg);
        }
        Intent intent = new Intent();
        intent.putExtra("result", "0");
        this.activity.setResult(Activity.RESULT_OK, intent);
    }
}
