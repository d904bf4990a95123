/*
 * Defines dangerous-permission groups as string arrays and answers whether the host app holds a
 * given permission. A static initializer fills the arrays once at class load: below API 23 each
 * group is empty, and from API 23 on each lists the permission names of its group. hasPermission
 * chooses the runtime check or the PackageManager check by API level and reports false on any
 * error.
 */
package com.cn21.ued.apm.util.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.cn21.ued.apm.util.CommonUtils;
import com.cn21.ued.apm.util.logging.TraceLog;

/**
 * Suppresses lint's API-level warning for the checkSelfPermission call below, which is guarded by
 * an SDK_INT check.
 */
@SuppressLint("NewApi")
public class PermissionChecker {

    /**
     * 日历权限组
     */
    public static String[] CALENDAR_PERMISSIONS = null;

    /**
     * 照相机权限组
     */
    public static String[] CAMERA_PERMISSIONS = null;

    /**
     * 联系人权限组
     */
    public static String[] CONTACTS_PERMISSIONS = null;

    /**
     * 定位权限组
     */
    public static String[] LOCATION_PERMISSIONS = null;

    /**
     * 麦克风权限组
     */
    public static String[] MICROPHONE_PERMISSIONS = null;

    /**
     * 手机权限组
     */
    public static String[] PHONE_PERMISSIONS = null;

    /**
     * 传感器权限
     */
    public static String[] SENSORS_PERMISSIONS = null;

    /**
     * 短信权限组
     */
    public static String[] SMS_PERMISSIONS = null;

    /**
     * 存储权限组
     */
    public static String[] STORAGE_PERMISSIONS = null;


    static {
        // Runtime permissions do not exist below API 23, so each group is an empty array. Code
        // that loops over a group checks nothing there, and after class loading no group is null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            CALENDAR_PERMISSIONS = new String[0];
            CAMERA_PERMISSIONS = new String[0];
            CONTACTS_PERMISSIONS = new String[0];
            LOCATION_PERMISSIONS = new String[0];
            MICROPHONE_PERMISSIONS = new String[0];
            PHONE_PERMISSIONS = new String[0];
            SENSORS_PERMISSIONS = new String[0];
            SMS_PERMISSIONS = new String[0];
            STORAGE_PERMISSIONS = new String[0];
        } else {
            // These are manifest permission strings in the form accepted by checkSelfPermission
            // and PackageManager.checkPermission, so each entry can be passed straight to
            // hasPermission.
            CALENDAR_PERMISSIONS = new String[]{
                    "android.permission.READ_CALENDAR",
                    "android.permission.WRITE_CALENDAR"
            };
            CAMERA_PERMISSIONS = new String[]{
                    "android.permission.CAMERA"
            };
            CONTACTS_PERMISSIONS = new String[]{
                    "android.permission.READ_CONTACTS",
                    "android.permission.WRITE_CONTACTS",
                    "android.permission.GET_ACCOUNTS",
            };
            LOCATION_PERMISSIONS = new String[]{
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION"
            };
            MICROPHONE_PERMISSIONS = new String[]{
                    "android.permission.RECORD_AUDIO"
            };
            PHONE_PERMISSIONS = new String[]{
                    "android.permission.READ_PHONE_STATE",
                    "android.permission.CALL_PHONE",
                    "android.permission.READ_CALL_LOG",
                    "android.permission.WRITE_CALL_LOG",
                    "android.permission.USE_SIP",
                    "android.permission.PROCESS_OUTGOING_CALLS"
            };
            SENSORS_PERMISSIONS = new String[]{
                    "android.permission.BODY_SENSORS"
            };
            SMS_PERMISSIONS = new String[]{
                    "android.permission.SEND_SMS",
                    "android.permission.RECEIVE_SMS",
                    "android.permission.READ_SMS",
                    "android.permission.RECEIVE_WAP_PUSH",
                    "android.permission.RECEIVE_MMS"
            };
            STORAGE_PERMISSIONS = new String[]{
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
            };
        }
    }

    /**
     * Returns true only when the permission is granted to this app. A null context, an unknown
     * permission name or any exception gives false.
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean result = false;
        try {
            // From API 23 the runtime grant state is checked, so a permission declared in the
            // manifest but not yet allowed by the user returns false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                    result = true;
                }
            } else {
                // Before API 23 permissions are granted at install, so asking PackageManager about
                // this app's own package reflects the manifest grant. A failure to get the manager
                // is logged and leaves the result false.
                PackageManager pm = null;
                try {
                    pm = context.getPackageManager();
                } catch (Exception e) {
                    String errorInfo = CommonUtils.stackTraceToString(e);
                    TraceLog.logError("uxSDK", errorInfo);
                }
                if (pm != null) {
                    if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                        result = true;
                    }
                }
            }
        } catch (Exception e) {
            String errorInfo = CommonUtils.stackTraceToString(e);
            TraceLog.logError("uxSDK", errorInfo);
        }

        return result;
    }
}
