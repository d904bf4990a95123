package org.fourthline.cling.android;

import org.fourthline.cling.b.b;
import org.fourthline.cling.e.g;

/**
 * Stand-in for the Cling UPnP/DLNA library, which is not served (the code names it partly under short names): the bound UPnP service's control point (afC) and registry (afE).
 */
public interface c extends AndroidUpnpService {
    b afC();

    g afE();
}
