/*
 * Completes the fragment's service binding. The binder is cast to the upnp service, the fragment's
 * registry listener is registered, and a device search starts. A 7-second timeout is then posted,
 * which DevicesHandler handles as message 2541.
 */
package com.cn21.ecloud.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cn21.base.log.Logger2;

class UpnpServiceConnection2 implements ServiceConnection {
    final DlnaDevicesFragment fragment;

    UpnpServiceConnection2(DlnaDevicesFragment frag) {
        fragment = frag;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger2.i("DlnaDevicesFragMent", " upnp onServiceDisconnected()");
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast requires EcloudUpnpService to return this binder type; any other type throws
        // ClassCastException here.
        fragment.upnpService = (org.fourthline.cling.android.c) service;

        if (fragment.upnpService != null) {
            fragment.upnpService.afE()
                    .a(fragment.registryListener);
        }

        fragment.searchDevices();

        // A pull-to-refresh already shows its own indicator, so the loading view is shown only
        // when no refresh is in progress.
        if (!fragment.refreshing) {
            fragment.showLoading();
        }

        // Removing a pending 2541 first means a reconnect restarts the timeout instead of queuing
        // a second one.
        fragment.handler.removeMessages(2541);
        fragment.handler.sendEmptyMessageDelayed(2541, 7000);

        Logger2.i("DlnaDevicesFragMent",
                " upnp onServiceConnected()");
    }
}
