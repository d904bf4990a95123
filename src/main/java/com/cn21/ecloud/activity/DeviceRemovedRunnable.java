package com.cn21.ecloud.activity;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.upnp.DeviceEntry;

class DeviceRemovedRunnable implements Runnable {
    final DeviceEntry device;
    final DlnaDevicesFragment.DeviceDiscoveryListener owner;

    DeviceRemovedRunnable(DlnaDevicesFragment.DeviceDiscoveryListener owner, DeviceEntry device) {
        this.owner = owner;
        this.device = device;
    }

    public void run() {
        // Removal relies on DeviceEntry equality. The list view is not refreshed here, so the row
        // stays until the next updateDeviceList.
        owner.fragment.dlnaDevices.remove(device);
        Logger2.i("DlnaDevicesFragMent",
                                "deviceRemoved()");
    }
}
