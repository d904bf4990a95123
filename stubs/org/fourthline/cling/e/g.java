package org.fourthline.cling.e;

import org.fourthline.cling.c.d.c;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the Cling UPnP/DLNA library, which is not served (the code names it partly under short names): the registry of known devices. Nothing discovers devices, so it stays empty and its
 * listeners are never called.
 */
public class g {
    private final List<c> devices = new ArrayList<c>();
    private final List<a> listeners = new ArrayList<a>();

    /** Adds a listener. */
    public synchronized void a(a listener) {
        listeners.add(listener);
    }

    public void addListener(a listener) {
        a(listener);
    }

    /** Removes a listener. */
    public synchronized void b(a listener) {
        listeners.remove(listener);
    }

    /** The known devices. */
    public synchronized Collection<c> akj() {
        return new ArrayList<c>(devices);
    }

    /** Forgets the devices found on the network. */
    public synchronized void akh() {
        devices.clear();
    }
}
