package org.fourthline.cling.c.d;

import org.fourthline.cling.c.h.ae;

/**
 * Stand-in for the Cling UPnP/DLNA library, which is not served (the code names it partly under short names): one service of a device, e.g. AVTransport or RenderingControl.
 */
public class o {
    private final ae serviceId;

    public o(ae serviceId) {
        this.serviceId = serviceId;
    }

    public ae getServiceId() {
        return serviceId;
    }
}
