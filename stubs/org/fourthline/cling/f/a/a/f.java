package org.fourthline.cling.f.a.a;

import org.fourthline.cling.c.d.o;

/**
 * Stand-in for the Cling UPnP/DLNA library, which is not served (the code names it partly under short names): the SetAVTransportURI action, with the media URI and its metadata.
 */
public abstract class f extends org.fourthline.cling.b.a {
    protected final String uri;
    protected final String metaData;

    protected f(o service, String uri, String metaData) {
        super(service);
        this.uri = uri;
        this.metaData = metaData;
    }

    @Override
    public void a(org.fourthline.cling.c.a.e invocation) {
    }
}
