/*
 * Cancel button of the mobile-data dialog: it dismisses the activity's current network dialog and
 * stops the video.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class StopPlayClickListener implements View.OnClickListener {

    final NetworkChangeReceiver receiver;

    StopPlayClickListener(final NetworkChangeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        receiver.activity.mNetworkDialog.dismiss();
        receiver.activity.stopVideo();
    }
}
