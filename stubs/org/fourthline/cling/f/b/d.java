package org.fourthline.cling.f.b;

/**
 * Stand-in for the Cling UPnP/DLNA library, which is not served (the code names it partly under short names): a renderer's transport info; akx() is its state.
 */
public class d {
    private final e state;

    public d(e state) {
        this.state = state;
    }

    public e akx() {
        return state;
    }
}
