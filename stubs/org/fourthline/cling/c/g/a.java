package org.fourthline.cling.c.g;

/**
 * Stand-in for the Cling UPnP/DLNA library, which is not served (the code names it partly under short names): the value of an evented state variable, as text.
 */
public class a {
    private final String value;

    public a(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
