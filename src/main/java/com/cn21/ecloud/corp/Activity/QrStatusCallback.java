/*
 * Callback for the task that reads whether joining the corp by QR code is on, and applies that
 * status to the information screen. Status 1 checks the switch and shows the tips; then, when
 * enableSwitch is set, it shows the real-name layout and starts a QrcodeUrlTask whose result goes
 * to qrCodeCallback, and otherwise it shows the not-real-name layout. Any other status unchecks
 * the switch and hides both layouts. showQrCode is set false around each setChecked call and back
 * to true afterwards.
 */
package com.cn21.ecloud.corp.Activity;

import android.view.View;

import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.filetask.QrcodeUrlTask;
import com.cn21.ecloud.service.CorpManager;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.CommonUtils;

class QrStatusCallback implements AsyncCallback {
    final CorpInformationActivity activity;

    QrStatusCallback(CorpInformationActivity instance) {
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
        // The result is a Long status; null means the query gave nothing and produces a toast.
        onQrStatusResult((Long) result);
    }

    @Override
    public void onError(Exception ex) {
        // Unlike the refresh variant, an error here leaves the switch as it is.
        if (!activity.isFinishing()) {
            ex.printStackTrace();
            if (activity.dialog != null) {
                activity.dialog.dismiss();
            }
            CommonUtils.showToast(activity, "修改二维码状态失败，请稍后重试...");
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

            if (qrStatus == null) {
                CommonUtils.showToast(activity, "修改二维码状态失败，请稍后重试...");
            } else {
                if (qrStatus == 1) {
                    // setChecked fires CorpSwitchListener if the state changes; with showQrCode
                    // false it keeps the first-time hint, but it still saves the state and starts
                    // an update task.
                    activity.showQrCode = false;
                    activity.joinSwitch.setChecked(true);
                    activity.showQrCode = true;
                    activity.tipsText.setVisibility(View.VISIBLE);
                    // enableSwitch is set by the audit status callbacks, true only for their
                    // status 1, so the QR URL is fetched only in that case.
                    if (activity.enableSwitch) {
                        activity.realNameLayout.setVisibility(View.VISIBLE);
                        activity.notRealNameLayout.setVisibility(View.GONE);

                        // 获取二维码
                        activity.qrcodeUrlTask = new QrcodeUrlTask(
                                activity.getRequestManager(),
                                String.valueOf(CorpManager.getInstance()
                                        .getCorpId()), activity.qrCodeCallback);
                        activity.qrcodeUrlTask.execute(new Void[0]);
                    } else {
                        activity.notRealNameLayout.setVisibility(View.VISIBLE);
                        activity.realNameLayout.setVisibility(View.GONE);
                    }
                } else {
                    // Status 0 or any value other than 1 turns the join feature off in the UI.
                    activity.tipsText.setVisibility(View.INVISIBLE);
                    activity.showQrCode = false;
                    activity.joinSwitch.setChecked(false);
                    activity.showQrCode = true;
                    activity.notRealNameLayout.setVisibility(View.GONE);
                    activity.realNameLayout.setVisibility(View.GONE);
                }
            }
        }
    }

}
