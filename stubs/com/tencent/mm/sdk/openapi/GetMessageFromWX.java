package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK, which is not served: the answer to WeChat asking this app for a message (request type 3).
 */
public final class GetMessageFromWX {

    private GetMessageFromWX() {
    }

    public static class Resp extends BaseResp {
        public WXMediaMessage message;

        @Override
        public int getType() {
            return 3;
        }
    }
}
