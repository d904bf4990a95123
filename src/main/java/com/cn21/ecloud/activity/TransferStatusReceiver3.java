/*
 * Lets the group-file screen react to two broadcasts: transfer-status updates and leaving or
 * cancelling a group space. Any other action is ignored.
 */
package com.cn21.ecloud.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn21.ecloud.analysis.bean.TransferStatusBean;

/** Broadcast receiver for transfer-status updates and group-space exit events. */
class TransferStatusReceiver3 extends BroadcastReceiver {

    final GroupFileAndDynamicActivity activity;

    TransferStatusReceiver3(GroupFileAndDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            if ("com.cn21.ecloud.action.UPDATE_TRANSFER_STATUS".equals(action)) {
                TransferStatusBean statusBean =
                        (TransferStatusBean) intent.getSerializableExtra("transferStatus");
                // Only statuses whose spaceType is 0 reach the screen; a missing extra or any
                // other space type is dropped.
                if (statusBean != null && statusBean.getSpaceType() == 0) {
                    activity.updateTransferStatus(statusBean);
                }
            } else if ("com.cn21.ecloud.ACTION_EXIT_OR_CANCEL_GROUP_SPACE".equals(action)) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
