/*
 * Broadcast receiver that forwards transfer status updates to the title bar of the album photo
 * screen.
 */
package com.cn21.ecloud.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn21.ecloud.analysis.bean.TransferStatusBean;

class TransferStatusReceiver extends BroadcastReceiver {
    final AlbumPicsActivity activity;

    TransferStatusReceiver(AlbumPicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            TransferStatusBean ub = (TransferStatusBean) intent.getSerializableExtra("transferStatus");
            // Only spaceType 0 updates are shown; other space types and a missing extra are
            // ignored.
            if (ub != null && ub.getSpaceType() == 0) {
                activity.titleBar.showTransferStatus(ub);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
