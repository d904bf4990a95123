package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

/**
 * Stand-in for the WeChat SDK, which is not served: the request that shares a message to a chat (scene 0) or the moments (scene 1).
 */
public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;

        public Req() {
        }

        /** Reads the transaction that the launching intent's extras carry, if any. */
        public Req(Bundle bundle) {
            if (bundle != null) {
                transaction = bundle.getString("_wxapi_basereq_transaction");
            }
        }

        @Override
        public int getType() {
            return 2;
        }
    }
}
