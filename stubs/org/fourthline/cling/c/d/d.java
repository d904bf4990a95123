package org.fourthline.cling.c.d;

import org.fourthline.cling.c.h.af;

/**
 * Stand-in for the Cling UPnP/DLNA library, which is not served (the code names it partly under short names): a device's identity; LX() is its UDN.
 */
public class d {
    private final af udn;

    public d(af udn) {
        this.udn = udn;
    }

    public af LX() {
        return udn;
    }
}
