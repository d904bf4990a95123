/*
 * Reads the account string saved in the app's private SharedPreferences. When it is non-blank and
 * differs from the current AppInfo carrier name, it is stored as the carrier name and
 * UxSdk.pokeDataThread is called.
 */
package com.cn21.ued.apm.util.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.cn21.ued.apm.state.AppInfo;
import com.cn21.ued.apm.state.GlobalState;
import com.cn21.ued.apm.util.CommonUtils;
import com.cn21.ued.apm.util.UxSdk;
import com.cn21.ued.apm.util.logging.TraceLog;

public class AccountInfoSync {

    public static void syncAccount() {
        String account = getStoredAccount();
        // The blank check runs first, so a missing app context or an absent stored value returns
        // here before equals is called.
        if (CommonUtils.isBlankText(account) || account.equals(AppInfo.getCarrierName())) {
            TraceLog.logDebug("uxSDK -> value", "uxSDK -> 账号信息为空或者相同!");
            return;
        }

        AppInfo.setCarrierName(account);

        UxSdk.pokeDataThread();
        TraceLog.logDebug("uxSDK -> value", "uxSDK -> 账号信息改变为：" + account);
    }

    public static String getStoredAccount() {
        SharedPreferences sharedPrefs = getPreferences();
        if (sharedPrefs != null) {
            String t = sharedPrefs.getString(AppInfo.getInfoPrefsKey(), null);
            return t;
        }
        return null;
    }

    public static SharedPreferences getPreferences() {
        if (GlobalState.appContext == null)
            return null;
        return GlobalState.appContext.getSharedPreferences(AppInfo.getAccountSdkTag(),
                Context.MODE_PRIVATE);
    }
}
