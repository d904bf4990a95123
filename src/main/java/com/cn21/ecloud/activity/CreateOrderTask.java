/*
 * Creates a sales order from the chosen payment details while a loading dialog shows, then opens
 * the matching pay page. createOrder sends the PayInfo fields to the cloud service in the
 * background. On the UI thread, onOrderCreated stores the returned order on the activity, where
 * later payment steps read it.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;

import com.cn21.ecloud.analysis.bean.UserOrder;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.PayInfo;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

/**
 * 生成订单
 */
class CreateOrderTask extends BaseAsyncTask {
    LoadingDialog progressDialog = null;
    private Exception error;
    final WebViewOrderActivity activity;
    final PayInfo payInfo;

    CreateOrderTask(WebViewOrderActivity activity, BaseActivity context, PayInfo payInfo) {
        super(context);
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new LoadingDialog(activity);
        progressDialog.setMessage("正在生成订单");
        progressDialog.show();
    }

    /**
     * ensureEcloudService prepares ecloudService before the call. Any exception is recorded in
     * error, and the result stays null.
     */
    protected UserOrder createOrder(Void... params) {
        UserOrder result = null;
        try {
        	
            ensureEcloudService();
            result = ecloudService.createOrder(payInfo.contractId, payInfo.realPayMoney, payInfo.payType,
                    payInfo.payModeId, payInfo.bankId, payInfo.remarks);
            
        } catch (Exception e) {
            e.printStackTrace();
            error = e;
        }

        return result;
    }

    @Override
    protected Object doInBackground(Object... args) {
        return createOrder((Void[]) args);
    }

    /**
     * The dialog closes before the finishing check, so it never outlives a dropped result.
     */
    protected void onOrderCreated(UserOrder result) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Once the activity is finishing, the result is not handled.
        if (activity.isFinishing()) {
            return;
        }
        if (result != null) {
        	
            // userOrder is set before openPayPage so that the pay flow finds the new order, for
            // example AlipayPayTask reading userOrder.saleProdOrderId.
            activity.userOrder = result;
            activity.openPayPage(payInfo.payModeId, result.payUrl);
        } else {
        	// A null result, whether caused by an exception or returned by the service, opens the
        	// error activity with request code 1000, which comes back to the activity's
        	// onActivityResult.
        	Intent iErrorInner = new Intent(activity, CreateOrderErrorActivity.class);
        	activity.startActivityForResult(iErrorInner, 1000);
        	
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        onOrderCreated((UserOrder) result);
    }
}
