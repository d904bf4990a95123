/*
 * Requests a coin grant for a task id and routes the answer. sendGrantCoin starts a GrantCoinTask.
 * When the task completes, it calls the listener if one was given, or else broadcastResult.
 */
package com.cn21.ecloud.family;

import android.content.Context;
import android.content.Intent;

import com.cn21.ecloud.analysis.bean.GrantCoinResult;

import java.lang.ref.WeakReference;

/**
 * 领取金币
 */
public class GrantCoinManager {

    /**
     * Held weakly, so this manager does not keep the context alive; once it is collected,
     * broadcasts are skipped without error.
     */
    private WeakReference<Context> mContextRef;

    GrantCoinListener listener;

    public GrantCoinManager(Context context) {
        this(context, null);
    }

    public GrantCoinManager(Context context, GrantCoinListener listener) {
        mContextRef = new WeakReference<Context>(context);
        this.listener = listener;
    }

    public void sendGrantCoin(final String taskId) {
        new GrantCoinTask(this, taskId).execute(new Void[0]);
    }

    final boolean hasNoListener() {
        if (listener == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends the result under the action "com.cn21.ecloud.action.Grant_COIN_RESULT" with the extra
     * key "result". Exceptions are only logged.
     */
    final void broadcastResult(GrantCoinResult result) {
        try {
            if (mContextRef != null && mContextRef.get() != null) {
                Context context = mContextRef.get();

                Intent intent = new Intent("com.cn21.ecloud.action.Grant_COIN_RESULT");
                intent.putExtra("result", result);
                context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface GrantCoinListener{
        void onGrantCoinResult(GrantCoinResult result);
    }

}
