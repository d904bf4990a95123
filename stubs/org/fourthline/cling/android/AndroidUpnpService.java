package org.fourthline.cling.android;

import org.fourthline.cling.e.g;

/**
 * Stand-in for the Cling UPnP/DLNA library, which is not served (the code names it partly under short names): what a bound UPnP service offers: its registry.
 */
public interface AndroidUpnpService {
    g getRegistry();
}
