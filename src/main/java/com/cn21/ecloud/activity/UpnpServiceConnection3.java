/*
 * Hooks the player activity into the UPnP service once the service is bound. The registry listener
 * is added, a device search starts, and message 2541 is scheduled on the DLNA handler after 7000
 * ms. Disconnection only logs and leaves upnpService set.
 */
package com.cn21.ecloud.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cn21.base.log.Logger2;

import org.fourthline.cling.android.AndroidUpnpService;

class UpnpServiceConnection3 implements ServiceConnection {

    final VideoPlayer2Activity activity;

    UpnpServiceConnection3(final VideoPlayer2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger2.i("VideoPlayer2Activity", " upnp onServiceDisconnected()");
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.upnpService = ((AndroidUpnpService) service);

        if (activity.upnpService != null) {
            activity.upnpService.getRegistry().addListener(activity.registryListener);
        }
        activity.searchDevices();
        // Removing any pending 2541 first keeps a single delayed message. A repeated connection
        // therefore restarts the 7000 ms wait instead of queuing a second message.
        activity.mDlnaHandler.removeMessages(2541);
        activity.mDlnaHandler.sendEmptyMessageDelayed(2541, 7000);
        Logger2.i("VideoPlayer2Activity", " upnp onServiceConnected()");
    }
}
