/*
 * Asks the cloud service for the payment result of an order while a loading dialog shows, then
 * moves the order activity on. onPreExecute shows the dialog and completeOrder runs the request in
 * the background, returning null on any failure. onOrderCompleted then closes the dialog on the UI
 * thread and picks the next screen.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.analysis.bean.UserPayResult;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

/**
 * 完成订购
 */
class CompleteOrderTask extends BaseAsyncTask {
    LoadingDialog progressDialog = null;
    private Exception error;
    final WebViewOrderActivity activity;
    final long orderId;

    CompleteOrderTask(WebViewOrderActivity activity, BaseActivity context, long orderId) {
        super(context);
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new LoadingDialog(activity);
        progressDialog.setMessage("正在完成订购");
        progressDialog.show();
    }

    /**
     * ensureEcloudService is called before ecloudService is used. An exception from either call is
     * recorded in error and yields null.
     */
    protected UserPayResult completeOrder(Void... params) {
        UserPayResult result = null;
        try {
            ensureEcloudService();
            result = ecloudService.getPayResult(orderId);
        } catch (Exception e) {
            e.printStackTrace();
            error = e;
        }

        return result;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return completeOrder((Void[]) params);
    }

    /**
     * The dialog is dismissed before the finishing check, so it closes even when the result is
     * dropped. Only orderStatus 4 calls onOrderSuccess. Any other status or a null result opens
     * the order query, so a failed request lands there too.
     */
    protected void onOrderCompleted(UserPayResult result) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Once the activity is finishing, the result is not handled.
        if (activity.isFinishing()) {
            return;
        }
        if (result != null) {
            if (result.orderStatus == 4) {
                activity.onOrderSuccess();
            } else {
            	activity.openOrderQuery();
            }
        } else {
        	activity.openOrderQuery();
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        onOrderCompleted((UserPayResult) result);
    }

}
