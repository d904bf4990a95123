/*
 * Updates the DLNA panel after device discovery messages. Message 2542 first rebuilds the list
 * view. Every message, whatever its code, then either shows the list when deviceList has entries,
 * or clears the adapter and shows a not-found notice when deviceList is null or empty.
 */
package com.cn21.ecloud.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DlnaStatusHandler extends Handler {

    final VideoPlayer2Activity activity;

    DlnaStatusHandler(final VideoPlayer2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 2542) {
            activity.refreshDeviceListView();
        }

        if (activity.deviceList != null && activity.deviceList.size() > 0) {
            activity.mListView.setVisibility(View.VISIBLE);
            activity.mDeviceListLayout.setVisibility(View.VISIBLE);
            activity.mDlnaStatusTv.setText("已检测到：");
        } else {
            //提示找不到设备
            activity.mListView.setAdapter(null);
            activity.mDeviceListLayout.setVisibility(View.INVISIBLE);
            activity.mDlnaStatusTv.setText("没有找到支持DLNA的电视");
        }
    }
}
