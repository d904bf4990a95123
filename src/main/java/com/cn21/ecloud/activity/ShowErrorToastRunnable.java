/*
 * Shows a short error toast, using the transport-info action's activity as context. It is posted
 * to the UI thread when that request fails.
 */
package com.cn21.ecloud.activity;

import android.widget.Toast;

class ShowErrorToastRunnable implements Runnable {
    final GetTransportInfoAction transportInfoAction;

    ShowErrorToastRunnable(GetTransportInfoAction getTransportInfoAction) {
        this.transportInfoAction = getTransportInfoAction;
    }

    @Override
    public void run() {
        Toast.makeText(transportInfoAction.dlnaActivity, "当前操作错误！", Toast.LENGTH_SHORT).show();
    }
}
