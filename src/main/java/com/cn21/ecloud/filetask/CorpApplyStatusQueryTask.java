/*
 * Background task that reads two values for one corp id, an apply status and an audit status,
 * using two successive service calls. Results and any failure are kept in fields during the
 * background step and read by notifyResult, which both onPostExecute and onCancelled call. On
 * success, the audit value goes to AuditStatusCallback first and then the apply value to the
 * AsyncCallback. On failure or cancellation, only onError fires.
 */
package com.cn21.ecloud.filetask;

import com.cn21.common.task.NetApi;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.utils.BaseAsyncTask;

import java.util.concurrent.CancellationException;

public class CorpApplyStatusQueryTask extends BaseAsyncTask<Void, Void, Void> {
    public static interface AuditStatusCallback {
        void onAuditStatus(long status);
    }

    private AsyncCallback<Long> callback;
    private Exception error;

    private String corpId;
    private long auditStatus;
    private AuditStatusCallback auditCallback;
    private long resultStatus;

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onPreExecute();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return queryApplyStatus(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        notifyResult(result);
    }

    public CorpApplyStatusQueryTask(NetApi netApi, String corpId, AsyncCallback<Long> callback,
            AuditStatusCallback auditCallback) {
        super(netApi);
        this.callback = callback;
        this.corpId = corpId;
        this.auditCallback = auditCallback;
    }

    protected Void queryApplyStatus(Void... params) {
        try {
            // ensureCorpService runs first so corpService is ready. An exception from it or from
            // either request is stored in error rather than thrown.
            ensureCorpService();
            resultStatus = corpService.getCorpApplyStatusResult(corpId).applyStatus;
            // If the first request succeeds and this one fails, resultStatus keeps its value but
            // error is set, so only the failure is reported.
            auditStatus = corpService.getCorpAuditStatus(corpId).auditStatus;
        } catch (Exception e) {
            error = e;
        }
        return null;
    }

    protected void notifyResult(Void result) {
        if (error != null) {
            if (callback != null) {
                callback.onError(error);
            }
        } else {
            if (auditCallback != null) {
                auditCallback.onAuditStatus(auditStatus);
            }

            if (callback != null) {
                callback.onPostExecute(resultStatus);
            }
        }
    }

    @Override
    protected void onCancelled() {
        if (error == null) {
            // An earlier failure is kept rather than replaced, so it is what onError receives.
            error = new CancellationException("user cancel the task");
        }
        notifyResult(null);
    }
}
