package com.corp21cn.ads.manage;

import android.content.Context;

/**
 * Stand-in for the ad platform SDK, which is not served: keeps no state and fetches no ads.
 */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public static void setLogMode(boolean enabled) {
    }

    public void init(Context context, String appId, String appKey) {
    }

    public void setAdEventHandledByAccessParty(boolean handledByAccessParty) {
    }

    public void enablePhoneMode(Context context) {
    }

    public void setLocationMode(Context context, boolean enabled) {
    }

    public void close() {
    }
}
