/*
 * Handles the attribute item of the right-hand popup menu: it closes the popup, then opens
 * GatewayAttributeActivity with the fragment's device name and id as the extras "deviceName" and
 * "deviceId".
 */
package com.cn21.ecloud.home.fragment;

import android.content.Intent;
import android.view.View;

import com.cn21.ecloud.home.GatewayAttributeActivity;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

class AttributeMenuItemListener extends ClickListenerBase {
    final RemoteDownloadFragment.MenuFooterProvider provider;

    AttributeMenuItemListener(RemoteDownloadFragment.MenuFooterProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onViewClick(View v) {
        // Dismissing the popup also runs MenuDismissListener, which sets the window alpha back to
        // 1.0.
        provider.dismissMenu();
        Intent intent = new Intent(provider.fragment.activity, GatewayAttributeActivity.class);
        intent.putExtra("deviceName", provider.fragment.deviceName);
        intent.putExtra("deviceId", provider.fragment.deviceId);
        provider.fragment.startActivity(intent);
    }
}
