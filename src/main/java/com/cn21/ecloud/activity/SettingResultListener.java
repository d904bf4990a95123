/*
 * Handles the end of a log upload. It re-enables the upload row, hides the upload text and lets
 * the settings activity show the success or failure result.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.logupload.LogUploadProcess;

class SettingResultListener implements LogUploadProcess.UploadResultListener {
    SettingResultListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadResult(boolean success) {
        activity.uploadLogLayout.setEnabled(true);
        activity.uploadLogText.setVisibility(View.GONE);
        activity.showUploadResult(success);
    }

    final SettingActivity activity;
}
