package org.fourthline.cling.c.d;

import org.fourthline.cling.c.h.m;

/**
 * Stand-in for the Cling UPnP/DLNA library, which is not served (the code names it partly under short names): a device this app itself offers.
 */
public class g extends c {
    public g(d identity, m type, e details) {
        super(identity, type, details);
    }
}
