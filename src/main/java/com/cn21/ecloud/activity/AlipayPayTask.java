/*
 * Runs an Alipay payment for an order that already exists and reacts to the status that comes
 * back. doInBackground hands orderInfo to the SDK's blocking PayTask.pay, off the UI thread.
 * onPostExecute then passes the raw result string to showPayResult. Statuses 9000 and 8000 lead to
 * an order-detail fetch for activity.userOrder, so that field must be set before this task runs,
 * as CreateOrderTask does when it creates an order.
 */
package com.cn21.ecloud.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.AliPayResult;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;

class AlipayPayTask extends BaseAsyncTask {

    private Exception error;
    final WebViewOrderActivity activity;
    final String orderInfo;

    AlipayPayTask(WebViewOrderActivity activity, BaseActivity context, String orderInfo) {
        super(context);
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    /**
     * Any exception from the SDK is caught and recorded in error, which leaves the result null.
     * The params are not used, because orderInfo comes from the constructor.
     */
    protected String payAlipay(String... params) {
        String result = null;
        try {
            PayTask aliPayTask = new PayTask(activity);
            result = aliPayTask.pay(orderInfo, true);
        } catch (Exception e) {
            e.printStackTrace();
            error = e;
        }

        return result;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return payAlipay((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showPayResult((String) result);
    }

    /**
     * Nothing is shown once the activity is finishing. Status 6001 shows a cancel notice, and
     * every other status, including a null result, shows a failure notice.
     */
    protected void showPayResult(String result) {
        if (activity.isFinishing()) {
            return;
        }
        AliPayResult payResult = new AliPayResult(result);
        payResult.getResult();
        String resultStatus = payResult.getResultStatus();
        // "9000" 与 "8000" 均继续查询订单详情
        if (TextUtils.equals(resultStatus, "9000")) {
            activity.fetchOrderDetail(activity.userOrder.saleProdOrderId);
        } else {
            if (TextUtils.equals(resultStatus, "8000")) {
            	activity.fetchOrderDetail(activity.userOrder.saleProdOrderId);
            	
            } else {
                // "6001" 提示交易取消，其余提示支付失败
            	if (TextUtils.equals(resultStatus, "6001")) {
            		CommonUtils.showCustomDialog(activity,
                            "交易取消", Toast.LENGTH_SHORT);
            	}else{
            		CommonUtils.showCustomDialog(activity,
                            "支付失败", Toast.LENGTH_SHORT);
            	}
            }
        }
    }
}
