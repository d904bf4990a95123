/*
 * Click handler that starts a device search on the bind-gateway activity, whatever view it is
 * attached to.
 */
package com.cn21.ecloud.home;

import android.view.View;

class BindGatewayClickListener2 implements View.OnClickListener {
    final BindGatewayAcitivity activity;

    BindGatewayClickListener2(BindGatewayAcitivity bindGatewayAcitivity) {
        this.activity = bindGatewayAcitivity;
    }

    @Override
    public void onClick(View v) {
        activity.searchDevices();
    }
}
