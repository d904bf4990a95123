/*
 * Continue button of the mobile-data dialog: it dismisses the activity's current network dialog
 * and resumes the video.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class ContinuePlayClickListener implements View.OnClickListener {

    final NetworkChangeReceiver receiver;

    ContinuePlayClickListener(final NetworkChangeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        receiver.activity.mNetworkDialog.dismiss();
        receiver.activity.resumeVideo();
    }
}
