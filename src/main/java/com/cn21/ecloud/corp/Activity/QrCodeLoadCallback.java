/*
 * Callback for the task that fetches the corp's join URL: it shows the shared loading dialog, then
 * draws the URL as a QR code image and shows the URL text. The dialog lives on the screen and is
 * shared with the QR status callbacks, so whichever finishes dismisses it. On failure it toasts
 * and turns the join switch off.
 */
package com.cn21.ecloud.corp.Activity;

import android.graphics.drawable.BitmapDrawable;

import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.CommonUtils;
import com.google.zxing.WriterException;

class QrCodeLoadCallback implements AsyncCallback {
    final CorpInformationActivity activity;

    QrCodeLoadCallback(CorpInformationActivity instance) {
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
        showQrCode((String) result);
    }

    @Override
    public void onError(Exception ex) {
        if (!activity.isFinishing()) {
            ex.printStackTrace();
            if (activity.dialog != null) {
                activity.dialog.dismiss();
            }
            CommonUtils.showToast(activity, "修改二维码状态失败，请稍后重试...");
            // Unchecking fires CorpSwitchListener, which saves the off state and starts an update
            // task with status 0.
            activity.joinSwitch.setChecked(false);
        }
    }

    @Override
    public void onResult(Object progress) {
        ignoreResult((String) progress);
    }

    /**
     * Progress values are ignored.
     */
    public void ignoreResult(String status) {
    }

    public void showQrCode(String qrUrl) {
        if (!activity.isFinishing()) {
            if (activity.dialog != null) {
                activity.dialog.dismiss();
            }
            if (qrUrl == null) {
                CommonUtils.showToast(activity, "修改二维码状态失败，请稍后重试...");
            } else {
                try {
                    int qrWidth = 190;
                    BitmapDrawable qrBitmapDrawable = new BitmapDrawable(activity.generateQrBitmap(qrUrl, qrWidth));
                    activity.qcodeImage.setBackgroundDrawable(qrBitmapDrawable);
                    activity.urlText.setText(qrUrl);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
