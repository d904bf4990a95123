package org.fourthline.cling.c.h;

/**
 * Stand-in for the Cling UPnP/DLNA library, which is not served (the code names it partly under short names): a device type: namespace, type and version.
 */
public class m {
    private final String namespace;
    private final String type;
    private final int version;

    public m(String namespace, String type, int version) {
        this.namespace = namespace;
        this.type = type;
        this.version = version;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getType() {
        return type;
    }

    /** The type as shown to a person. */
    public String ait() {
        return type + " " + version;
    }
}
