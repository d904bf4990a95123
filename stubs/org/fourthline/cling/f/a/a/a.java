package org.fourthline.cling.f.a.a;

import org.fourthline.cling.c.d.o;

/**
 * Stand-in for the Cling UPnP/DLNA library, which is not served (the code names it partly under short names): the GetPositionInfo action; the answer comes to a(invocation, positionInfo).
 */
public abstract class a extends org.fourthline.cling.b.a {
    protected a(o service) {
        super(service);
    }

    @Override
    public void a(org.fourthline.cling.c.a.e invocation) {
        a(invocation, new org.fourthline.cling.f.b.b("0:00:00", "0:00:00"));
    }

    public abstract void a(org.fourthline.cling.c.a.e invocation, org.fourthline.cling.f.b.b positionInfo);
}
