package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay payment SDK, which is not served: no payment is ever made. pay() answers
 * at once with a failed, unpaid result in the SDK's "key={value};" form (resultStatus 4000).
 */
public class PayTask {

    static final String UNPAID_RESULT = "resultStatus={4000};memo={payment service not available};result={}";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return UNPAID_RESULT;
    }
}
