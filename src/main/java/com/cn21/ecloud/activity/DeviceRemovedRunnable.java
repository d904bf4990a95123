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
        // Removal relies on DeviceEntry equality. The adapter is rebuilt as on adding, so the row
        // goes at once.
        owner.fragment.dlnaDevices.remove(device);
        owner.fragment.updateDeviceList(owner.fragment.dlnaDevices);
        Logger2.i("DlnaDevicesFragMent",
                                "deviceRemoved()");
    }
}
