package org.fourthline.cling.c.d;

/**
 * Stand-in for the Cling UPnP/DLNA library, which is not served (the code names it partly under short names): a device's details; aiv() is its friendly name.
 */
public class e {
    private final String friendlyName;

    public e(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String aiv() {
        return friendlyName;
    }
}
