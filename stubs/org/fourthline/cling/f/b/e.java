package org.fourthline.cling.f.b;

/**
 * Stand-in for the Cling UPnP/DLNA library, which is not served (the code names it partly under short names): a renderer's transport state; getValue() is its UPnP name.
 */
public enum e {
    STOPPED,
    PLAYING,
    TRANSITIONING,
    PAUSED_PLAYBACK,
    PAUSED_RECORDING,
    RECORDING,
    NO_MEDIA_PRESENT,
    CUSTOM;

    public String getValue() {
        return name();
    }
}
