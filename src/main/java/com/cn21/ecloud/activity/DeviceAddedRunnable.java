/*
 * Runs on the UI thread to insert a newly found DLNA device into the fragment's shared device list
 * and then rebuild the adapter from that list.
 */
package com.cn21.ecloud.activity;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.upnp.DeviceEntry;

class DeviceAddedRunnable implements Runnable {
    final DeviceEntry device;
    final DlnaDevicesFragment.DeviceDiscoveryListener owner;

    DeviceAddedRunnable(DlnaDevicesFragment.DeviceDiscoveryListener owner, DeviceEntry device) {
        this.owner = owner;
        this.device = device;
    }

    public void run() {
        String udn = device.getIdentity().toString();
        
        // Entries whose text starts with "189Cloud-TV" go to the front and all others are
        // appended; with [A, B], a matching entry C gives [C, A, B].
        if (device.toString().startsWith("189Cloud-TV")) {
            owner.fragment.dlnaDevices.add(0, device);
        } else {
            owner.fragment.dlnaDevices.add(device);
        }

        owner.fragment.updateDeviceList(owner.fragment.dlnaDevices);
        Logger2.i("DlnaDevicesFragMent", udn
                + "  deviceAdded()");
    }
}
