package im.yixin.sdk.api;

/**
 * Stand-in for the Yixin SDK, which is not served: a web page to share, by URL.
 */
public class YXWebPageMessageData implements YXMessage.YXMessageData {
    public String webPageUrl;
}
