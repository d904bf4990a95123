/*
 * The ServiceConnection that ApplicationEx uses to bind the music service. On connect it stores
 * the service's IBinder in TransferRegistry under "music", and on disconnect it removes that entry
 * so no stale binder stays registered.
 */
package com.cn21.ecloud.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cn21.ecloud.service.TransferRegistry;

/**
 * 音乐服务连接，按 "music" 登记服务的 IBinder
 */
class MusicServiceConnection implements ServiceConnection {

    final ApplicationEx app;

    MusicServiceConnection(ApplicationEx applicationEx) {
        this.app = applicationEx;
    }

    //connect to the service
    @Override
    public void onServiceConnected(ComponentName name, final IBinder service) {

        // A reconnect after the service dies calls this again, and the new binder replaces the old
        // one under the same key.
        TransferRegistry.put("music", service);

    }
    //disconnect from the service
    @Override
    public void onServiceDisconnected(ComponentName name) {
        TransferRegistry.remove("music");
    }
}
