package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK, which is not served: WeChat's answer to a request, with its error code.
 */
public abstract class BaseResp {

    public static final class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_COMM = -1;
        public static final int ERR_USER_CANCEL = -2;
        public static final int ERR_SENT_FAILED = -3;
        public static final int ERR_AUTH_DENIED = -4;
        public static final int ERR_UNSUPPORT = -5;

        private ErrCode() {
        }
    }

    public int errCode;
    public String transaction;

    public abstract int getType();
}
