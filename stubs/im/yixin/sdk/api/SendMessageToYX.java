package im.yixin.sdk.api;

import android.os.Bundle;

/**
 * Stand-in for the Yixin SDK, which is not served: the request that shares a message to a chat (scene 0) or the friend circle (scene 1).
 */
public final class SendMessageToYX {

    private SendMessageToYX() {
    }

    public static class Req {
        public String transaction;
        public YXMessage message;
        public int scene;

        public Req() {
        }

        /** Reads the transaction that the launching intent's extras carry, if any. */
        public Req(Bundle bundle) {
            if (bundle != null) {
                transaction = bundle.getString("_yxapi_basereq_transaction");
            }
        }
    }
}
