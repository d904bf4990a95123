package org.fourthline.cling.f.a.a;

import org.fourthline.cling.c.d.o;

/**
 * Stand-in for the Cling UPnP/DLNA library, which is not served (the code names it partly under short names): the Seek action to a time target ("H:MM:SS").
 */
public abstract class e extends org.fourthline.cling.b.a {
    protected final String target;

    protected e(o service, String target) {
        super(service);
        this.target = target;
    }

    @Override
    public void a(org.fourthline.cling.c.a.e invocation) {
    }
}
