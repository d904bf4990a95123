package org.fourthline.cling.c.d;

import org.fourthline.cling.c.h.ae;
import org.fourthline.cling.c.h.m;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Cling UPnP/DLNA library, which is not served (the code names it partly under short names): a UPnP device: identity (aic), type (aie), details (aif), display text (ait), whether all
 * its descriptions are read (ais), and its services, found by id with b().
 */
public abstract class c {
    private final d identity;
    private final m type;
    private final e details;
    private final List<o> services = new ArrayList<o>();

    protected c(d identity, m type, e details) {
        this.identity = identity;
        this.type = type;
        this.details = details;
    }

    public d aic() {
        return identity;
    }

    public m aie() {
        return type;
    }

    public e aif() {
        return details;
    }

    public String ait() {
        return details.aiv() != null ? details.aiv() : type.ait();
    }

    public boolean ais() {
        return true;
    }

    public o b(ae serviceId) {
        for (o service : services) {
            if (service.getServiceId().equals(serviceId)) {
                return service;
            }
        }
        return null;
    }
}
