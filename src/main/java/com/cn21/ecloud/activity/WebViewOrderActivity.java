/*
 * Order page whose scripts may also send payForProduct: the command's fields fill a PayInfo that
 * startPayment hands to CreateOrderTask, and this command is only tried when the base class did
 * not handle the command. The package-visible methods open the payment step by type, fetch or
 * query an order, and on success show a confirmation page, broadcast locally and reset state.
 * Results from the payment, order-query and e-pay screens arrive in onActivityResult; a successful
 * payment result restarts startPayment with the stored payInfo, and the other two reset the order
 * state.
 */
package com.cn21.ecloud.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;

import com.cn21.base.log.Logger2;
import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.UserOrder;
import com.cn21.ecloud.bean.PayInfo;
import com.cn21.ecloud.family.UrlHelper;

import org.json.JSONObject;

public class WebViewOrderActivity extends WebViewBaseActivity{

    /**
     * Request codes for activities started for a result; they differ from the file-chooser code
     * 100 handled by the base class.
     */
    private final int requestCodePay = 1000;
    private final int requestCodeOrderQuery = 1001;
    private final int requestCodeEPay = 1002;

    /**
     * Payment types read by openPayPage: 6 opens WebViewEPayActivity and 7 runs AlipayPayTask with
     * the URL; any other value does nothing.
     */
    private final int typeEPay = 6;
    private final int typeUrlPay = 7;

    private String TAG = "WebViewOrderActivity";

    private PayInfo payInfo;

    UserOrder userOrder;

    @Override
    protected View createContentView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        return inflater.inflate(R.layout.webview_layout, null);
    }

    @Override
    protected boolean handleJsCommand(String command, JSONObject params){
        // Base commands take priority; payForProduct is checked only when the base returned false.
        boolean hasHandle = super.handleJsCommand(command, params);
        if(!hasHandle){
            Logger2.d(TAG, "runJsClientAction cmd: " + command);

            if ("payForProduct".equals(command)) {//支付
                hasHandle = true;
                // 支付，返回成功或失败
                try {
                    payInfo = new PayInfo();
                    // Missing fields read as 0 or an empty string through the opt getters.
                    payInfo.contractId = params.optLong("contractId");
                    payInfo.realPayMoney = params.optLong("realPayMoney");
                    payInfo.payType = params.optLong("payType");
                    payInfo.payModeId = params.optLong("payModeId");
                    payInfo.bankId = params.optString("bankId");
                    payInfo.remarks = params.optString("remarks");

                    startPayment(payInfo);
                } catch (Exception e) {
                    // A failure while building or starting the payment reports NotSupport to the
                    // page.
                    hasHandle = false;
                    e.printStackTrace();
                }
            } 
        }
        return hasHandle;
    }
    
    private void startPayment(PayInfo payInfo){
        if(payInfo!=null){
            CreateOrderTask task = new CreateOrderTask(this, this, payInfo);
            // The task is registered with addRequest and runs on the executor from
            // getMusicExecutor.
            addRequest(task.executeOnExecutor(getMusicExecutor(), new Void[0]));
        }
    }

    final void openPayPage(long type,String url){
        if(type ==typeUrlPay){
            payByUrl(url);
        }else if(type==typeEPay){
            openEPayPage(url);
        }
    }

    private void openEPayPage(String url){
        Intent intent = new Intent(this,WebViewEPayActivity.class);
        intent.putExtra("loadUrl",url);
        intent.putExtra("title","翼支付");
        startActivityForResult(intent, requestCodeEPay);
    }

    private void payByUrl(String url){
        AlipayPayTask task = new AlipayPayTask(this,this,url);
        addRequest(task.executeOnExecutor(getMusicExecutor(), new String[0]));
    }

    final void fetchOrderDetail(long saleProdOrderId){
        CompleteOrderTask task = new CompleteOrderTask(this,this,saleProdOrderId);
        addRequest(task.executeOnExecutor(getMusicExecutor(), new Void[0]));
    }

    final void openOrderQuery(){
        Intent intent = new Intent(this,OrderQueryActivity.class);
        // 0 is sent when no order is held.
        intent.putExtra("SaleProdOrderId",userOrder!=null?userOrder.saleProdOrderId:0L);
        startActivityForResult(intent, requestCodeOrderQuery);
    }

    final void onOrderSuccess(){
        // The success page URL is the same string resource WebViewEPayActivity watches for, passed
        // through UrlHelper.buildSessionUrl.
        final String webViewUrl = UrlHelper.buildSessionUrl(getString(R.string.vip_order_success_url));
        
        Intent intent = new Intent(this, WebViewSimpleActivity.class);
        intent.putExtra("loadUrl", webViewUrl);
        intent.putExtra("title", "订购成功");
        startActivity(intent);
        
        Intent intentBroadcast = new Intent("com.cn21.ecloud.ACTION_VIP_OREDER_SUCCESS");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intentBroadcast);
        resetOrderState();
    }

    /**
     * Clearing history and reloading loadUrl leaves the page showing fresh state with nothing to
     * go back to; dropping payInfo makes startPayment ignore a later payment result, since it
     * returns on null.
     */
    private void resetOrderState(){
        clearHistory();//防止返回
        reloadPage();//重新加载，获取最新订购状态
        userOrder = null;
        payInfo = null; 
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super handles the file-chooser code 100 before the order codes are checked.
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==requestCodePay&&resultCode==RESULT_OK){
            // A successful payment result retries startPayment with the payInfo kept from the last
            // payForProduct command.
            startPayment(payInfo);
        }else if(requestCode==requestCodeOrderQuery&&resultCode==RESULT_OK){
            resetOrderState();
        }else if(requestCode==requestCodeEPay&&resultCode ==RESULT_OK){
            resetOrderState();
        }
    }
}
