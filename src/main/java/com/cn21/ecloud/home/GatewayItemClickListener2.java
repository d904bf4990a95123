/*
 * Binds the gateway at the tapped row of SelectGatewayActivity's device list by passing its
 * deviceId to bindGateway.
 */
package com.cn21.ecloud.home;

import android.view.View;
import android.widget.AdapterView;

class GatewayItemClickListener2 implements AdapterView.OnItemClickListener
{
    final SelectGatewayActivity activity;

    GatewayItemClickListener2(SelectGatewayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Rows at or past the end of the list are ignored, and so is every tap while the device
        // list is missing.
        if (this.activity.deviceList != null && position < this.activity.deviceList.deviceList.size())
        {
            String deviceId = this.activity.deviceList.deviceList.get(position).deviceId;
            String deviceName = this.activity.deviceList.deviceList.get(position).deviceName;
            this.activity.bindGateway(deviceId);
        }
    }
}
