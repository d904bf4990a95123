/*
 * Reads device and SIM details from the Android telephony service and the Build constants, and
 * packs them into a ClientBean or a user-agent string. IMSI and IMEI reads depend on the
 * READ_PHONE_STATE check in PermissionUtils, so without that grant the telephony service is not
 * queried for them. getUserAgent combines these values with app-wide settings from AppGlobals.
 * isMobileNumber is a standalone regex check on phone numbers.
 */
package com.cn21.ecloud.utils;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.bean.ClientBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtils {
    /*** 获取运营商 */
    public static String getSimOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Kept when the telephony service is missing or the operator code is an empty string; a
        // null operator code replaces it with null.
        String sim = "unknow";
        if (tm != null) {
            if (!"".equals(tm.getSimOperator())) {
                sim = tm.getSimOperator();
            }
        }
        return sim;
    }

    /**
     * 获取IMSI
     */
    public static String getSubscriberId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String result = "";
        // Without the permission the telephony call is skipped and an empty string is returned.
        if (tm != null && PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            result = tm.getSubscriberId();
        }
        return result;
    }

    /**
     * 设备imei
     */
    public static String getIMEI(Context context) {
        String result = "";

        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null && PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            result = tm.getDeviceId();
        }
        return result;
    }

    public static String getDeviceModel() {
        String ret = Build.MODEL;
        // A fixed fallback string is used when Build.MODEL is null or empty.
        if (TextUtils.isEmpty(ret))
            ret = "我";
        return ret;
    }

    public static ClientBean getClientInfo(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        ClientBean cb = new ClientBean();
        cb.model = Build.MODEL;
        cb.osFamily = "Android";
        // Build.VERSION.SDK holds the API level as a string, e.g. "23".
        cb.osVersion = Build.VERSION.SDK;
        // Without the permission imei stays null, so getUserAgent then writes the text "null"
        // after clientId/.
        if (!PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            cb.imei = null;
        } else {
            cb.imei = tm.getDeviceId();
        }
        return cb;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getUserAgent(Context context) {
        ClientBean cb = DeviceUtils.getClientInfo(context);

        StringBuilder sb = new StringBuilder();
        // Space-separated name/value tokens; clientId/ is followed by the IMEI or "null", and
        // imsi/ by the IMSI or an empty string when permission is missing.
        sb.append("Ecloud/").append(AppGlobals.CLIENT_VERSION)
                .append(" Android/").append(DeviceUtils.getSdkVersion())
                .append(" clientId/").append(cb.imei)
                .append(" clientModel/").append(cb.model)
                .append(" imsi/").append(DeviceUtils.getSubscriberId(context))
                .append(" clientChannelId/").append(AppGlobals.umengChannel)
                .append(" proVersion/").append("1.0.6");

        return sb.toString();
    }

    //校验手机号是否合法
    public static boolean isMobileNumber(String mobileNumber) {
        // Must match the whole string: 010 plus 8 digits, 0[2-9] plus 9 digits, or 11-digit
        // numbers starting with 13, 145, 147, 15 or 18, where the third digit is not 4 for 15 and
        // 18; e.g. "13812345678" matches and "15412345678" does not.
        String regex = "(010\\d{8})|(0[2-9]\\d{9})|(13\\d{9})|(14[57]\\d{8})|(15[0-35-9]\\d{8})|(18[0-35-9]\\d{8})";
        // The pattern is compiled again on every call.
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(mobileNumber);
        return m.matches();
    }
}
