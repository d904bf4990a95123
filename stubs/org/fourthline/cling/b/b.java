package org.fourthline.cling.b;

/**
 * Stand-in for the Cling UPnP/DLNA library, which is not served (the code names it partly under short names): the control point. There is no network stack behind it: a search (agc) finds nothing, and
 * every action or subscription fails at once through its callback.
 */
public class b {

    static final String NOT_AVAILABLE = "UPnP is not available";

    public void agc() {
    }

    public void a(a action) {
        action.a(new org.fourthline.cling.c.a.e(), null, NOT_AVAILABLE);
    }

    public void a(d subscription) {
        subscription.a(null, null, null, NOT_AVAILABLE);
    }
}
