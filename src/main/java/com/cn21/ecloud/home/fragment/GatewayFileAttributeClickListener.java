/*
 * Options menu item that closes the popup and opens the gateway attribute screen. It passes the
 * fragment's device name and id as intent extras under the keys deviceName and deviceId.
 */
package com.cn21.ecloud.home.fragment;

import android.content.Intent;
import android.view.View;

import com.cn21.ecloud.home.GatewayAttributeActivity;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

class GatewayFileAttributeClickListener extends ClickListenerBase {
    final GatewayFileFragment.OptionsMenu owner;

    GatewayFileAttributeClickListener(GatewayFileFragment.OptionsMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onViewClick(View v) {
        owner.hidePopup();
        Intent intent = new Intent(owner.fragment.mContext, GatewayAttributeActivity.class);
        intent.putExtra("deviceName", owner.fragment.deviceName);
        intent.putExtra("deviceId", owner.fragment.deviceId);
        owner.fragment.startActivity(intent);
    }
}
