/*
 * Queries the payment result for one order on a background thread while a loading dialog is shown,
 * then routes the outcome to OrderQueryActivity. queryOrder stores any exception in a field so
 * that showResult can tell a network failure from other failures. On the main thread, orderStatus
 * 4 calls onOrderSuccess and 5 shows a message that payment succeeded but order processing failed.
 * Any other status shows a waiting-for-payment message.
 */
package com.cn21.ecloud.activity;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.UserPayResult;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.NetworkUtils;

class OrderQueryTask extends BaseAsyncTask {
    final OrderQueryActivity activity;
    final long orderId;

    private Exception exception;
    LoadingDialog progressDialog = null;

    OrderQueryTask(OrderQueryActivity orderQueryActivity, BaseActivity baseActivity, long orderId) {
        super(baseActivity);
        this.activity = orderQueryActivity;
        this.orderId = orderId;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.queryOrder(((Void[]) params));
    }

    @Override
    protected void onPostExecute(Object result) {
        this.showResult(((UserPayResult) result));
    }

    @Override
    protected void onPreExecute() {
        this.progressDialog = new LoadingDialog(this.activity);
        this.progressDialog.setMessage("正在完成订购");
        this.progressDialog.show();
    }

    protected UserPayResult queryOrder(Void... params) {
        UserPayResult result = null;
        try {
            // ecloudService, inherited from BaseAsyncTask, must be prepared before use.
            this.ensureEcloudService();
            result = this.ecloudService.getPayResult(this.orderId);
        }
        catch(Exception e) {
            e.printStackTrace();
            this.exception = e;
        }

        // Null means the query failed, and the exception field then holds the cause.
        return result;
    }

    protected void showResult(UserPayResult result) {
        // A finishing activity gets no dialog dismissal and no message.
        if(!this.activity.isFinishing()) {
            if(this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }

            if(result == null) {
                if(this.exception != null && NetworkUtils.isNetworkException(this.exception)) {
                    CommonUtils.showToast(this.activity, this.activity.getString(R.string.network_exception));
                }
                else {
                    CommonUtils.showToast(this.activity, "查询失败");
                }
            }
            else if(result.orderStatus == 4) {
                this.activity.onOrderSuccess();
            }
            else {
                String message = result.orderStatus == 5 ? "付款成功，订单处理失败" : "等待付款";
                CommonUtils.showToast(this.activity, message);
            }
        }
    }
}
