package com.cn21.ecloud.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.netapi.network.NetworkStateHelper;

class ConnectivityReceiver extends BroadcastReceiver {
    final MainPageActivity activity;

    ConnectivityReceiver(MainPageActivity activity) {
        this.activity = activity;
    }

    /**
     * A connectivity change while the main page lives makes the network state helper check the
     * network again, which broadcasts the new state to the screens.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            Logger2.i(activity.TAG, "网络发生变化！");
            NetworkStateHelper.getInstance().checkNetwork(context);
        }
    }
}
