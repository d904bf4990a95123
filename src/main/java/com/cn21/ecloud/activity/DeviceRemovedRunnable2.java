/*
 * Drops a departed UPnP device from the player activity's device list and passes a fresh copy to
 * updateDeviceList. Unlike the add path, the view is updated whether or not the DLNA dialog is
 * showing. A device that is not in the list leaves the list unchanged but still triggers the
 * refresh.
 */
package com.cn21.ecloud.activity;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.upnp.DeviceEntry;

import java.util.ArrayList;
import java.util.List;

class DeviceRemovedRunnable2 implements Runnable {

    final VideoPlayer2Activity.DeviceRegistryListener owner;

    final DeviceEntry device;

    DeviceRemovedRunnable2(final VideoPlayer2Activity.DeviceRegistryListener listener, final DeviceEntry device) {
        owner = listener;
        this.device = device;
    }

    @Override
    public void run() {
        owner.activity.deviceList.remove(device);
        final List<DeviceEntry> deviceEntries = new ArrayList<DeviceEntry>();
        for (DeviceEntry deviceEntry2 : owner.activity.deviceList) {
            deviceEntries.add(deviceEntry2);
        }
        owner.activity.updateDeviceList(deviceEntries);
        Logger2.i("VideoPlayer2Activity", "deviceRemoved()");
    }
}
