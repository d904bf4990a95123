package org.fourthline.cling.c.c;

/**
 * Stand-in for the Cling UPnP/DLNA library, which is not served (the code names it partly under short names): a device's answer status to a call.
 */
public class k {
    private final int statusCode;
    private final String statusMessage;

    public k(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
