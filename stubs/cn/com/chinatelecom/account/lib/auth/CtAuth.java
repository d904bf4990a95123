package cn.com.chinatelecom.account.lib.auth;

import android.content.Context;

import cn.com.chinatelecom.account.lib.app.helper.listener.AuthResultListener;
import cn.com.chinatelecom.account.lib.app.helper.listener.CtListener;
import cn.com.chinatelecom.account.lib.base.entities.AuthResultModel;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the telecom account sign-in SDK, which is not served. A sign-in request succeeds
 * only when the system property ctauth.token names an account's access token (on the storage
 * stand-in, the account's password): it then answers that token and an open id made from it.
 * When the same screen asks again (the app reopens sign-in after a failed one), it answers as a
 * person who closes the page, so a wrong token is tried once. Without the setting it fails at
 * once, so the app's own login screens take over. The account page always answers with a failure
 * code.
 */
public class CtAuth {

    /** Result code of the stand-in's answers: the service is not there. */
    public static final int RESULT_UNAVAILABLE = -1;
    private static final String MSG_UNAVAILABLE = "account service not available";
    /**
     * Result code with which the sign-in page reports that it closed without a sign-in; the app
     * then closes its sign-in screen instead of opening the page again.
     */
    public static final int RESULT_CLOSED = -7002;

    private static final CtAuth INSTANCE = new CtAuth();

    /** The screen whose sign-in request was answered last. */
    private static WeakReference<Context> answered;

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appSecret) {
    }

    public void openAuthActivity(Context context, AuthResultListener listener) {
        if (listener == null) {
            return;
        }
        AuthResultModel model = new AuthResultModel();
        String token = System.getProperty("ctauth.token");
        if (token != null && !token.isEmpty() && (answered == null || answered.get() != context)) {
            answered = new WeakReference<Context>(context);
            model.result = 0;
            model.accessToken = token;
            model.openId = UUID.nameUUIDFromBytes(token.getBytes(StandardCharsets.UTF_8)).toString();
            listener.onSuccess(model);
            return;
        }
        model.result = RESULT_CLOSED;
        model.msg = MSG_UNAVAILABLE;
        listener.onFail(model);
    }

    public void openMyPageActivity(Context context, String accessToken, CtListener listener) {
        if (listener == null) {
            return;
        }
        JSONObject res = new JSONObject();
        try {
            res.put("result", RESULT_UNAVAILABLE);
            res.put("msg", MSG_UNAVAILABLE);
        } catch (JSONException e) {
            // put fails only on non-finite numbers
        }
        listener.onCallBack(res);
    }

    /**
     * Closes the account pages opened by openMyPageActivity; the stand-in opens none.
     */
    public void closeWebViewActivity() {
    }
}
