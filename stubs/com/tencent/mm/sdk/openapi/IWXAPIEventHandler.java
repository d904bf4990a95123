package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK, which is not served: receives the requests and answers that WeChat sends back through an intent.
 */
public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
