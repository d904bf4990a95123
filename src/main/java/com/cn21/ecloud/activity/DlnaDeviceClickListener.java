/*
 * Starts casting the current video to the DLNA device the user taps in the device list.
 */
package com.cn21.ecloud.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.cn21.ecloud.upnp.DeviceEntry;

class DlnaDeviceClickListener implements AdapterView.OnItemClickListener {

    final VideoPlayer2Activity activity;

    DlnaDeviceClickListener(final VideoPlayer2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        try {
            // The list has header views, so their count is subtracted from the position; with one
            // header, position 1 maps to deviceList index 0. selectedDevice is set even when there
            // is no file to play.
            DeviceEntry device = activity.deviceList.get(position - activity.mListView.getHeaderViewsCount());
            activity.selectedDevice = device;
            if (activity.mVideoInfo.playFile != null) {
                activity.mDlnaStatusTv.setText("正在连接设备" + device.toString());
                activity.mConnectingLayout.setVisibility(View.VISIBLE);
                activity.mListView.setVisibility(View.GONE);
                activity.playOnDevice(activity.mVideoInfo.playFile, device);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "此格式不支持云播", Toast.LENGTH_SHORT).show();
        }
    }
}
