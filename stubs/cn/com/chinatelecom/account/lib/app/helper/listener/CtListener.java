package cn.com.chinatelecom.account.lib.app.helper.listener;

import org.json.JSONObject;

/**
 * Stand-in for the telecom account sign-in SDK, which is not served: receives the account page's
 * callbacks as JSON with a "result" code.
 */
public interface CtListener {
    void onCallBack(JSONObject res);
}
