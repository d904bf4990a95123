package org.fourthline.cling.c.h;

/**
 * Stand-in for the Cling UPnP/DLNA library, which is not served (the code names it partly under short names): a service id by its name, e.g. "AVTransport".
 */
public class ae {
    private final String id;

    public ae(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ae && id.equals(((ae) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
