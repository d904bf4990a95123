package im.yixin.sdk.api;

/**
 * Stand-in for the Yixin SDK, which is not served: the entry to Yixin.
 */
public interface IYXAPI {
    boolean registerApp();

    boolean isYXAppInstalled();

    boolean sendRequest(SendMessageToYX.Req req);
}
