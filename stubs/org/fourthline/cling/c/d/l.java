package org.fourthline.cling.c.d;

import org.fourthline.cling.c.h.m;

/**
 * Stand-in for the Cling UPnP/DLNA library, which is not served (the code names it partly under short names): a device found on the network.
 */
public class l extends c {
    public l(d identity, m type, e details) {
        super(identity, type, details);
    }
}
