/*
 * Broadcast receiver that reads a TransferStatusBean from the "transferStatus" extra. It forwards
 * the bean to the share screen's transfer status display, but only when the space type is 0.
 */
package com.cn21.ecloud.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn21.ecloud.analysis.bean.TransferStatusBean;

class TransferStatusReceiver4 extends BroadcastReceiver {
    TransferStatusReceiver4(ShareActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A missing extra yields null and is skipped. An extra of another type throws
            // ClassCastException, which the catch below logs so the receiver does not crash.
            TransferStatusBean statusBean = (TransferStatusBean) intent.getSerializableExtra("transferStatus");
            if (statusBean != null) {
                if (statusBean.getSpaceType() == 0) {
                    activity.updateTransferStatus(statusBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final ShareActivityNew activity;
}
