package im.yixin.sdk.api;

/**
 * Stand-in for the Yixin SDK, which is not served: a message to share, with title, description and thumbnail.
 */
public class YXMessage {

    /** The content of a message. */
    public interface YXMessageData {
    }

    public YXMessageData messageData;
    public String title;
    public String description;
    public byte[] thumbData;
}
