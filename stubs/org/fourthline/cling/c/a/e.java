package org.fourthline.cling.c.a;

/**
 * Stand-in for the Cling UPnP/DLNA library, which is not served (the code names it partly under short names): one call of an action on a service.
 */
public class e {
}
