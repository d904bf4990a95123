package org.fourthline.cling.f.c.a;

import org.fourthline.cling.c.d.o;

/**
 * Stand-in for the Cling UPnP/DLNA library, which is not served (the code names it partly under short names): the RenderingControl SetVolume action.
 */
public abstract class a extends org.fourthline.cling.b.a {
    protected final long volume;

    protected a(o service, long volume) {
        super(service);
        this.volume = volume;
    }

    @Override
    public void a(org.fourthline.cling.c.a.e invocation) {
    }
}
