/*
 * Holds one debug switch and several static feature flags. setDebug passes a single value to the
 * logger, the network constants, the family and corp SDK configs and AppManager, then records it
 * so isDebug can report it.
 */
package com.cn21.ecloud.base;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.netapi.NetApiConstants;
import com.cn21.ecloud.utils.AppManager;
import com.cn21.sdk.corp.netapi.CorpConfig;
import com.cn21.sdk.family.netapi.FamilyConfig;

/**
 * Debug Mode Configuration
 */
public class AppDebugConfig {
    private static boolean debugEnabled = false;

    public static boolean homeTransferEnabled = true;
    public static boolean homeGatewayEnabled = false;
    public static boolean weiboShareEnabled = false;
    public static boolean eventTrackingEnabled = true;
    public static boolean familyGuideBadgeEnabled = true;

    /**
     * ApplicationEx.onCreate calls this with false before its main-process check, so every process
     * of the app starts with debug off in all of these modules.
     */
    public static void setDebug(boolean enabled) {
        Logger2.setInDebugMode(enabled);
        NetApiConstants.DEBUG = enabled;
        FamilyConfig.setDebugMode(enabled);
        CorpConfig.setDebugMode(enabled);
        AppManager.getInstance().setDebug(enabled);
        debugEnabled = enabled;
    }

    public static boolean isDebug() {
        return debugEnabled;
    }

}
