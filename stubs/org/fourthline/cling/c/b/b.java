package org.fourthline.cling.c.b;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Cling UPnP/DLNA library, which is not served (the code names it partly under short names): a subscription to a service's events: its id and the latest values (agG) by variable name.
 */
public class b {
    private final String subscriptionId;
    private final Map<String, org.fourthline.cling.c.g.a> currentValues = new HashMap<String, org.fourthline.cling.c.g.a>();

    public b(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public Map<String, org.fourthline.cling.c.g.a> agG() {
        return currentValues;
    }
}
