/*
 * Background half of GrantCoinManager.sendGrantCoin. fetchGrantCoin calls the platform service's
 * grantCoin with the current SessionHolder session and tags any reply with the task id.
 * deliverResult replaces a missing reply with a placeholder and hands it to the owner's listener
 * or broadcast.
 */
package com.cn21.ecloud.family;

import com.cn21.common.task.SimpleAsyncTask;
import com.cn21.ecloud.analysis.bean.GrantCoinResult;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.ServicePool;
import com.cn21.ecloud.service.SessionHolder;

class GrantCoinTask extends SimpleAsyncTask {
    final GrantCoinManager owner;
    final String taskId;

    private Exception lastException;

    GrantCoinTask(GrantCoinManager owner, String taskId) {
        this.owner = owner;
        this.taskId = taskId;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchGrantCoin((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((GrantCoinResult) result);
    }

    /**
     * An exception is kept in lastException, so deliverResult can tell a failure apart from a
     * normal reply.
     */
    protected GrantCoinResult fetchGrantCoin(Void... params) {
        GrantCoinResult result = null;
        try {
            ApiSession session = SessionHolder.getInstance().getSession();
            result = ServicePool.getInstance().acquirePlatformService(session).grantCoin(taskId);
            if (result != null) {
                result.taskId = taskId;
            }
        } catch (Exception e) {
            e.printStackTrace();
            lastException = e;
        }

        return result;
    }

    protected void deliverResult(GrantCoinResult result) {
        // A thrown exception or a null reply both become a result with code "-99" and the same
        // task id, so receivers get a non-null result that names the task.
        if (lastException != null || result == null) {
            result = new GrantCoinResult();
            result.result = "-99";
            result.taskId = taskId;
        }

        if (owner.hasNoListener()) {
            owner.broadcastResult(result);
        } else {
            owner.listener.onGrantCoinResult(result);
        }
    }
}
