package im.yixin.sdk.api;

/**
 * Stand-in for the Yixin SDK, which is not served: an image to share, by local path.
 */
public class YXImageMessageData implements YXMessage.YXMessageData {
    public String imagePath;
}
