/*
 * Connects the DLNA activity to the bound UPnP service. On connect it stores the binder as the
 * activity's controller, binds the renderer and logs. On disconnect it logs and clears the
 * controller.
 */
package com.cn21.ecloud.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cn21.base.log.Logger2;

class UpnpServiceConnection implements ServiceConnection {
    final DlnaControllerActivity dlnaActivity;

    UpnpServiceConnection(DlnaControllerActivity dlnaControllerActivity) {
        this.dlnaActivity = dlnaControllerActivity;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // The binder is cast to the UPnP service's type.
        dlnaActivity.upnpController = (org.fourthline.cling.android.c) service;
        // 绑定Renderer
        dlnaActivity.bindRenderer();
        Logger2.v(dlnaActivity.TAG, "Connected To Upnp Service");
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        Logger2.v(dlnaActivity.TAG, "Disconnected To Upnp Service");
        // Cleared so the activity no longer holds the lost service's binder.
        dlnaActivity.upnpController = null;
    }
}
