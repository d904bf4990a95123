/*
 * Adds a newly found UPnP device to the player activity's device list and refreshes the DLNA
 * dialog only while it is showing. Devices whose text starts with the fixed prefix checked below
 * go to the front of the list, and all others go to the end.
 */
package com.cn21.ecloud.activity;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.upnp.DeviceEntry;

import java.util.ArrayList;
import java.util.List;

class DeviceAddedRunnable2 implements Runnable {

    final VideoPlayer2Activity.DeviceRegistryListener owner;
    final DeviceEntry device;

    DeviceAddedRunnable2(final VideoPlayer2Activity.DeviceRegistryListener listener, final DeviceEntry device) {
        owner = listener;
        this.device = device;
    }

    @Override
    public void run() {
        final String identity = device.getIdentity().toString();
        if (device.toString().startsWith("189Cloud-TV")) {
            owner.activity.deviceList.add(0, device);
        } else {
            owner.activity.deviceList.add(device);
        }
        if (owner.activity.mDlnaDialog != null && owner.activity.mDlnaDialog.isShowing()) {
            // A copy of deviceList is passed, so later adds or removals do not change the list
            // handed to updateDeviceList. While the dialog is hidden, only deviceList changes.
            final List<DeviceEntry> deviceEntries = new ArrayList<DeviceEntry>();
            for (DeviceEntry deviceEntry : owner.activity.deviceList) {
                deviceEntries.add(deviceEntry);
            }
            owner.activity.updateDeviceList(deviceEntries);
        }
        Logger2.i("VideoPlayer2Activity", identity + "  deviceAdded()");
    }
}
