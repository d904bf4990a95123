/*
 * Background task that sends a new apply status for a corp id, reads back the audit status, and
 * reports both when done. The constructor's status is the value sent. The apply status returned by
 * the update goes to AsyncCallback.onPostExecute after the audit status has gone to
 * AuditStatusCallback. A failure of either call, or cancellation, reaches notifyResult and
 * produces only onError.
 */
package com.cn21.ecloud.filetask;

import com.cn21.common.task.NetApi;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.utils.BaseAsyncTask;

import java.util.concurrent.CancellationException;

public class CorpApplyStatusUpdateTask extends BaseAsyncTask<Void, Void, Void> {

    public static interface AuditStatusCallback {
        void onAuditStatus(long status);
    }

    AsyncCallback<Long> callback;
    Exception error;

    long status;
    String corpId;

    private long auditStatus;
    private AuditStatusCallback auditCallback;
    long resultStatus;

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onPreExecute();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return updateApplyStatus(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        notifyResult(result);
    }

    public CorpApplyStatusUpdateTask(NetApi netApi, String corpId, long status,
            AsyncCallback<Long> callback, AuditStatusCallback auditCallback) {
        super(netApi);

        this.callback = callback;
        this.corpId = corpId;
        this.status = status;
        this.auditCallback = auditCallback;
    }

    protected Void updateApplyStatus(Void... params) {
        try {
            ensureCorpService();
            resultStatus = corpService.updateCorpApplyStatusResult(corpId, status).applyStatus;
            // The audit status is read only after the update call has returned.
            auditStatus = corpService.getCorpAuditStatus(corpId).auditStatus;
        } catch (Exception e) {
            // Any exception, including one from ensureCorpService, leaves error set. An update
            // that succeeded before a failed audit read is therefore still reported as an error.
            error = e;
            e.printStackTrace();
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
            // An earlier failure is kept instead of being replaced by the cancellation exception.
            error = new CancellationException("user cancel the task");
        }
        notifyResult(null);
    }

}
