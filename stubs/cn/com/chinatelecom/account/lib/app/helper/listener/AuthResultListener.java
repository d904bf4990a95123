package cn.com.chinatelecom.account.lib.app.helper.listener;

import cn.com.chinatelecom.account.lib.base.entities.AuthResultModel;

/**
 * Stand-in for the telecom account sign-in SDK, which is not served: receives the outcome of a
 * sign-in request.
 */
public interface AuthResultListener {
    void onSuccess(AuthResultModel authResult);

    void onFail(AuthResultModel authResult);

    void onCustomDeal(int resultCode, String msg);
}
