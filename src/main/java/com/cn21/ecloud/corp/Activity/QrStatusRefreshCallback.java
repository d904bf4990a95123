/*
 * Callback for re-reading the QR join status, which refreshes the real-name layouts without
 * touching the switch on success. When the status is 1 it shows the real-name layout and fetches
 * the QR URL if enableSwitch is set, or shows the not-real-name layout; other values change
 * nothing. Errors toast and uncheck the switch.
 */
package com.cn21.ecloud.corp.Activity;

import android.view.View;

import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.filetask.QrcodeUrlTask;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.CommonUtils;

class QrStatusRefreshCallback implements AsyncCallback {
    final CorpInformationActivity activity;

    QrStatusRefreshCallback(CorpInformationActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onPreExecute() {
        if (activity.dialog == null) {
            activity.dialog = new LoadingDialog(activity);
        }
        activity.dialog.show();
    }

    @Override
    public void onPostExecute(Object result) {
        onQrStatusResult((Long) result);
    }

    @Override
    public void onError(Exception ex) {
        if (!activity.isFinishing()) {
            ex.printStackTrace();
            if (activity.dialog != null) {
                activity.dialog.dismiss();
            }
            CommonUtils.showToast(activity, "修改二维码状态失败，请稍后重试...");
            // Unchecking fires CorpSwitchListener, which saves the off state and sends status 0.
            activity.joinSwitch.setChecked(false);
        }
    }

    @Override
    public void onResult(Object progress) {
        ignoreProgress((Long) progress);
    }

    public void ignoreProgress(Long status) {
    }

    public void onQrStatusResult(Long qrStatus) {
        if (!activity.isFinishing()) {
            if (activity.dialog != null) {
                activity.dialog.dismiss();
            }

            // The Long is unboxed for the comparison, so the task must deliver a non-null status
            // here.
            if (qrStatus == 1) {
                if (activity.enableSwitch) {
                    activity.realNameLayout.setVisibility(View.VISIBLE);
                    activity.notRealNameLayout.setVisibility(View.GONE);

                    // 获取二维码
                    activity.qrcodeUrlTask = new QrcodeUrlTask(
                            activity.getRequestManager(),
                            String.valueOf(CorpManager.getInstance()
                                    .getCorpId()), activity.qrCodeCallback);
                    // The QR image is drawn by qrCodeCallback once the URL arrives.
                    activity.qrcodeUrlTask.execute(new Void[0]);
                } else {
                    activity.notRealNameLayout.setVisibility(View.VISIBLE);
                    activity.realNameLayout.setVisibility(View.GONE);
                }
            }
        }
    }

}
