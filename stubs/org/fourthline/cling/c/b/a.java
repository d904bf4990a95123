package org.fourthline.cling.c.b;

/**
 * Stand-in for the Cling UPnP/DLNA library, which is not served (the code names it partly under short names): why a subscription ended.
 */
public enum a {
    RENEWAL_FAILED,
    DEVICE_WAS_REMOVED,
    UNSUBSCRIBE_FAILED
}
