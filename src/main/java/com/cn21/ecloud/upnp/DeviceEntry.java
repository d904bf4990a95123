/*
 * Wraps a discovered device together with the identity value read from it at construction and
 * optional names. Equality and hash code use only that identity, so two entries with equal
 * identities match in sets and maps.
 */
package com.cn21.ecloud.upnp;

import org.fourthline.cling.c.d.c;
import org.fourthline.cling.c.h.af;

public class DeviceEntry {

    private af identity;
    private c device;

    private String[] names;

    public DeviceEntry(c device, String... names) {
        identity = device.aic().LX();
        this.device = device;
        this.names = names;
    }

    public af getIdentity() {
        return identity;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                return false;
            } else {
                DeviceEntry entry = (DeviceEntry) o;
                return identity.equals(entry.identity);
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        return identity.hashCode();
    }

    @Override
    public String toString() {
        // Shows device.aif().aiv() when it is non-null, otherwise device.ait(), and appends " *"
        // when device.ais() is false.
        String name = device.aif().aiv() != null ? device.aif()
                .aiv() : device.ait();
        return (device.ais()) ? name : name + " *";
    }

}
