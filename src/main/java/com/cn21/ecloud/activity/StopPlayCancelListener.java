/*
 * When the mobile-data dialog is cancelled, dismisses the activity's current network dialog and
 * then stops the video.
 */
package com.cn21.ecloud.activity;

import android.content.DialogInterface;

class StopPlayCancelListener implements DialogInterface.OnCancelListener {

    final NetworkChangeReceiver receiver;

    StopPlayCancelListener(final NetworkChangeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        receiver.activity.mNetworkDialog.dismiss();
        receiver.activity.stopVideo();
    }
}
