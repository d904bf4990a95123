package org.fourthline.cling.b;

import org.fourthline.cling.c.d.o;

/**
 * Stand-in for the Cling UPnP/DLNA library, which is not served (the code names it partly under short names): a subscription to a service's events and its callbacks: failed, established, ended,
 * event received (b) and events missed.
 */
public abstract class d {
    protected final o service;

    protected d(o service) {
        this.service = service;
    }

    protected abstract void a(org.fourthline.cling.c.b.b subscription, org.fourthline.cling.c.c.k responseStatus,
            Exception exception, String defaultMsg);

    protected abstract void a(org.fourthline.cling.c.b.b subscription);

    protected abstract void a(org.fourthline.cling.c.b.b subscription, org.fourthline.cling.c.b.a reason,
            org.fourthline.cling.c.c.k responseStatus);

    protected abstract void b(org.fourthline.cling.c.b.b subscription);

    protected abstract void a(org.fourthline.cling.c.b.b subscription, int numberOfMissedEvents);
}
