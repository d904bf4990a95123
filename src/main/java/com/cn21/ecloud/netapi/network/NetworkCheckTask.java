/*
 * Runs one network probe off the main thread and hands the result back to its owning
 * NetworkStateHelper. The background step asks the owner whether the probe answered with something
 * other than status 204. If it did, the task reports Wi-Fi or mobile from the active network's
 * type name; otherwise it reports unavailable or connected. On completion the state is pushed to
 * the owner, and a Wi-Fi result schedules another probe.
 */
package com.cn21.ecloud.netapi.network;

import android.support.annotation.NonNull;

import com.cn21.common.task.BaseTask;
import com.cn21.base.log.Logger2;
import com.cn21.common.task.TaskManager;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.utils.NetworkUtils;

class NetworkCheckTask
    extends BaseTask {
    /**
     * Five seconds in milliseconds; NetworkStateHelper also uses it as the minimum gap between
     * probes.
     */
    public static final long MIN_CHECK_INTERVAL = 5 * 1000;

    final NetworkStateHelper owner;

    NetworkCheckTask(NetworkStateHelper owner, TaskManager manager) {
        super(manager);
        this.owner = owner;
    }

    @Override
    @NonNull
    protected Object doInBackground(Object[] params) {
        return computeNetworkState(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // The cast holds because computeNetworkState always returns one of the Integer state
        // constants.
        handleResult((Integer) result);
    }

    @NonNull
    protected Integer computeNetworkState(Object... params) {
        Logger2.d("NetworkStateHelper", "发送204请求检查网络");
        // A non-204 reply is mapped by network type name. A 204 reply, or a probe that threw,
        // falls through to the availability check.
        if (owner.isCaptivePortal()) {
            return "WIFI".equals(NetworkUtils.getNetworkTypeName(ApplicationEx.application)) ?
                    NetworkStateHelper.STATE_WIFI : NetworkStateHelper.STATE_MOBILE;
        } else if (!NetworkUtils.isNetworkAvailable(ApplicationEx.application)) {
            return NetworkStateHelper.NETWORK_UNAVAILABLE;
        } else {
            return NetworkStateHelper.STATE_CONNECTED;
        }
    }

    protected void handleResult(Integer result) {
        super.onPostExecute(result);
        if (result != null) {
            owner.updateState(result);
            // Only a Wi-Fi result repeats. The RecheckTask fires after five seconds and starts a
            // new probe if at least that long has passed since lastCheckTime, so these results
            // keep polling.
            if (result == NetworkStateHelper.STATE_WIFI) {
                owner.handler.postDelayed(owner.new RecheckTask(), MIN_CHECK_INTERVAL);
            }
        }
    }
}
