/*
 * Handles the end of a log upload on the about screen. It re-enables the upload row, shows the
 * result, records a success or error analytics event and resets the hint text.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.logupload.LogUploadProcess;
import com.cn21.ecloud.utils.CommonUtils;

class LogUploadCallback implements LogUploadProcess.UploadResultListener {
    final AboutEcloudActivity activity;

    LogUploadCallback(AboutEcloudActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadResult(boolean isSuccess) {
        activity.uploadLogLayout.setEnabled(true);
        activity.showUploadResult(isSuccess);
        if (isSuccess) {
            CommonUtils.trackCustomEvent("corp_logUploadSuccess", null);
        } else {
            CommonUtils.trackCustomEvent("corp_logUploadError", null);
        }
        activity.uploadLogTextView.setText("请在客服指导下使用");
    }
}
