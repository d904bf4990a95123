/*
 * Registers the app id from AppConstants with the WX SDK each time a broadcast reaches this
 * receiver, and logs whether registration succeeded.
 */
package com.cn21.ecloud.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.base.AppConstants;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean result = WXAPIFactory.createWXAPI(context, AppConstants.WX_APP_ID, false).registerApp(
                AppConstants.WX_APP_ID);
        Logger2.i("AppRegister", "app注册结果=========》" + result);
    }

}
