package org.fourthline.cling.e;

import org.fourthline.cling.c.d.l;

/**
 * Stand-in for the Cling UPnP/DLNA library, which is not served (the code names it partly under short names): a registry listener whose callbacks do nothing until overridden: discovery started and
 * failed (a), remote device added (b) and removed (c), local device added (a), and any device
 * added (b with a device of any kind).
 */
public class a {
    public void a(g registry, l device) {
    }

    public void a(g registry, l device, Exception ex) {
    }

    public void b(g registry, l device) {
    }

    public void c(g registry, l device) {
    }

    public void a(g registry, org.fourthline.cling.c.d.g device) {
    }

    public void b(g registry, org.fourthline.cling.c.d.c device) {
    }
}
