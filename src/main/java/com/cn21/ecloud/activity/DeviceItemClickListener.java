/*
 * Handles taps on the DLNA device list. It maps the row to a DeviceEntry, records that entry as
 * the selected device and opens the controller for the shared file.
 */
package com.cn21.ecloud.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.cn21.ecloud.upnp.DeviceEntry;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final DlnaDevicesFragment fragment;

    DeviceItemClickListener(DlnaDevicesFragment frag) {
        fragment = frag;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        try {
            // Subtracting the header count turns the list position into a data index; with one
            // header, position 1 maps to dlnaDevices[0].
            DeviceEntry deviceEntry = fragment.dlnaDevices
                    .get(position - fragment.mListView.getHeaderViewsCount());

            fragment.selectedDevice = deviceEntry;

            // When there is no shared file, only the wait toast is shown, and the tapped device
            // still stays selected.
            if (fragment.shareFile == null) {
                Toast.makeText(fragment.getActivity(), "图片上传完成后进行云播",
                        Toast.LENGTH_SHORT).show();
            } else {
                fragment.openDlnaController(fragment.shareFile, deviceEntry);
            }
        } catch (Exception e) {
            e.printStackTrace();

            Toast.makeText(fragment.getActivity(), "此格式不支持云播",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
