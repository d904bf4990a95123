package org.fourthline.cling.b;

import org.fourthline.cling.c.d.o;

/**
 * Stand-in for the Cling UPnP/DLNA library, which is not served (the code names it partly under short names): an action call on a service, answered through a(invocation) on success or
 * a(invocation, status, message) on failure.
 */
public abstract class a {
    protected final o service;

    protected a(o service) {
        this.service = service;
    }

    public abstract void a(org.fourthline.cling.c.a.e invocation);

    public abstract void a(org.fourthline.cling.c.a.e invocation, org.fourthline.cling.c.c.k operation, String defaultMsg);
}
