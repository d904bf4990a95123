/*
 * On each start, makes sure the shared HTTP record list holds an entry for this app's uid and
 * package. It then samples the network generation and updates the traffic figures once a minute
 * through its handler until destroyed. It returns START_STICKY and refuses binding.
 */
package com.cn21.ued.apm.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;

import com.cn21.ued.apm.model.HttpRecord;
import com.cn21.ued.apm.receiver.NetworkStateReceiver;
import com.cn21.ued.apm.state.GlobalState;

/**
 * 网络监控服务: counts the app's traffic by network generation once a minute.
 */
public class UxService extends Service {

    private static final long INTERVAL = 60000L;

    private final Handler handler = new Handler();

    private final Runnable sampler = new Runnable() {
        @Override
        public void run() {
            int level = NetworkStateReceiver.getNetworkGeneration(UxService.this);
            // Passes the same generation as both arguments.
            NetworkStateReceiver.updateTraffic(level, level);
            // Reschedules itself, so sampling continues until removeCallbacks stops it.
            handler.postDelayed(this, INTERVAL);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The lock makes the empty check and the add one step. The entry is added only while the
        // list is empty, so repeated starts add no duplicates.
        synchronized (GlobalState.httpRecords) {
            if (GlobalState.httpRecords.isEmpty()) {
                GlobalState.httpRecords.add(new HttpRecord(Process.myUid(), getPackageName()));
            }
        }
        // Removing first keeps a second start from running two sampling loops at once.
        handler.removeCallbacks(sampler);
        handler.post(sampler);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(sampler);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
