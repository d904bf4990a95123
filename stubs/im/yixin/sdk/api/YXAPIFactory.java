package im.yixin.sdk.api;

import android.content.Context;

/**
 * Stand-in for the Yixin SDK, which is not served: the API it makes reports Yixin as not installed; nothing is registered or sent.
 * The last request handed to sendRequest is kept in lastRequest, so a run can read what would have been sent.
 */
public final class YXAPIFactory {

    public static volatile SendMessageToYX.Req lastRequest;

    private YXAPIFactory() {
    }

    public static IYXAPI createYXAPI(Context context, String appId) {
        return new IYXAPI() {
            @Override
            public boolean registerApp() {
                return false;
            }

            @Override
            public boolean isYXAppInstalled() {
                return false;
            }

            @Override
            public boolean sendRequest(SendMessageToYX.Req req) {
                lastRequest = req;
                return false;
            }
        };
    }
}
