/*
 * Background task that loads one page of user messages for MsgCenterShowActivity. The caller
 * passes four params: message type, page index, request id and whether to show a loading dialog.
 * executeOnExecutor reads the flag so onPreExecute can show a cancellable dialog. doInBackground
 * then queries the cloud service. onPostExecute dismisses the dialog and returns the request id,
 * the message and any exception to the activity.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.analysis.bean.UserMessage;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

import java.util.concurrent.Executor;

class MsgCenterLoadTask extends BaseAsyncTask {
    final MsgCenterShowActivity activity;
    private int msgType;
    private int pageIndex;
    /**
     * Passed back unchanged to onMessagesLoaded along with the result.
     */
    private int requestId;
    private boolean showProgress;
    private LoadingDialog progressDialog = null;
    /**
     * Set only when loading throws, and stays null on success.
     */
    private Exception error = null;
    
    MsgCenterLoadTask(MsgCenterShowActivity showActivity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = showActivity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return this.loadMessage(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.showResult((UserMessage) result);
    }

    @Override
    public BaseAsyncTask executeOnExecutor(Executor executor, Object... params) {
        // onPreExecute runs inside this call, so the flag is taken here, before it.
        this.showProgress = (Boolean) params[3];
        return super.executeOnExecutor(executor, params);
    }

    @Override
    protected void onPreExecute() {
        if (this.showProgress) {
            this.progressDialog = new LoadingDialog(this.activity);
            this.progressDialog.setMessage("正在加载...");
            // Cancelling the dialog calls cancel on this task.
            this.progressDialog.setOnCancelListener(new MsgCenterLoadCancelListener(this));
            this.progressDialog.show();
        }

    }

    /**
     * params must be Integer, Integer, Integer, Boolean in that order. These casts sit outside the
     * try, so a wrong type or fewer than four entries throws instead of being stored in error.
     */
    protected UserMessage loadMessage(Object... params) {
        this.msgType = (Integer) params[0];
        this.pageIndex = (Integer) params[1];
        this.requestId = (Integer) params[2];
        this.showProgress = (Boolean) params[3];
        UserMessage message = null;

        try {
            // The service is prepared before use. Any failure in setup or in the request is kept
            // in error and leaves message null.
            this.ensureEcloudService();
            message = this.ecloudService.getUserMessage(this.requestId, -1L, this.msgType, this.pageIndex);
        } catch (Exception e) {
            this.error = e;
            e.printStackTrace();
        }

        return message;
    }

    protected void showResult(UserMessage message) {
        // If the activity is finishing, the dialog is not touched and no result is delivered.
        if (!this.activity.isFinishing()) {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }

            this.activity.onMessagesLoaded(this.requestId, message, this.error);
        }
    }
}
