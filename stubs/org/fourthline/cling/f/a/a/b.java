package org.fourthline.cling.f.a.a;

import org.fourthline.cling.c.d.o;

/**
 * Stand-in for the Cling UPnP/DLNA library, which is not served (the code names it partly under short names): the GetTransportInfo action; the answer comes to a(invocation, transportInfo).
 */
public abstract class b extends org.fourthline.cling.b.a {
    protected b(o service) {
        super(service);
    }

    @Override
    public void a(org.fourthline.cling.c.a.e invocation) {
        a(invocation, new org.fourthline.cling.f.b.d(org.fourthline.cling.f.b.e.NO_MEDIA_PRESENT));
    }

    public abstract void a(org.fourthline.cling.c.a.e invocation, org.fourthline.cling.f.b.d transportInfo);
}
