package org.fourthline.cling.f.a.a;

import org.fourthline.cling.c.d.o;

/**
 * Stand-in for the Cling UPnP/DLNA library, which is not served (the code names it partly under short names): the Play action.
 */
public abstract class d extends org.fourthline.cling.b.a {
    protected d(o service) {
        super(service);
    }

    @Override
    public void a(org.fourthline.cling.c.a.e invocation) {
    }
}
