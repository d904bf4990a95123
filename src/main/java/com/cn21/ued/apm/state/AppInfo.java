/*
 * A process-wide store of app and device descriptors, held in static fields with plain getters and
 * setters. Unset numbers start at -1 and unset strings at null, so readers must treat those values
 * as unknown. setAppKey also copies the key into GlobalState.appKey. setAppId, setAppChannel and
 * setAppKey log the new value at debug level. No access is synchronised, so each setter is a plain
 * static write.
 */
package com.cn21.ued.apm.state;

import com.cn21.ued.apm.util.logging.TraceLog;

/**
 * 应用信息
 */
public class AppInfo {

    /**
     * sdkVersion and platform have no setters, so they stay fixed for the life of the process.
     */
    private static String sdkVersion = "2.5.0";  //SDK版本
    private static int platform = 1;                  //平台，Android
    /**
     * -1 marks these values as not yet known. The setters accept any double, including -1 again.
     */
    private static double screenInches = -1;          //屏幕物理尺寸（英寸）
    private static double latitude = -1;          //纬度
    private static double longitude = -1;         //经度
    private static double memoryUsage = -1;       //内存使用率
    /**
     * appId, userId, imei and imsi stay null until the host app sets them.
     */
    private static String appId = null;
    private static String userId = null;
    private static String imei = null;
    private static String imsi = null;
    /**
     * -1 until set. The setter stores whatever value it is given, with no check.
     */
    private static long firstLaunchTime = -1;     //app第一次启动时间
    private static String appChannel = null;

    //统计appKey
    private static String appKey = null;
    /**
     * The device description strings below stay null until their setter runs.
     */
    private static String osVersion = null;        //android版本
    private static String manufacturer = null;     //手机品牌（比如：samsung）
    private static String model = null;            //手机型号，比如：GT-I9508V
    private static String brand = null;            //品牌，比如：samsung
    private static String deviceName = null;       //手机名称
    private static String networkOperator = null;  //运营商
    private static String resolution = null;       //手机分辨率
    private static String language = null;         //系统语言
    /**
     * carrierName is stored apart from networkOperator and simOperator, and each has its own
     * setter.
     */
    private static String carrierName = null;
    private static String simOperator = null;      //SIM卡运营商

    /**
     * These fixed names for the tag and the preferences key are read through getters only.
     */
    private static String accountSdkTag = "cta_account_apm_sdk";
    private static String infoPrefsKey = "key_ued_apm_info";

    public static String getAccountSdkTag() {
        return accountSdkTag;
    }

    public static String getInfoPrefsKey() {
        return infoPrefsKey;
    }

    public static String getCarrierName() {
        return carrierName;
    }

    public static void setCarrierName(String carrierName) {
        AppInfo.carrierName = carrierName;
    }

    public static int getPlatform() {
        return platform;
    }

    public static double getScreenInches() {
        return screenInches;
    }

    public static void setScreenInches(double screenInches) {
        AppInfo.screenInches = screenInches;
    }

    public static double getLatitude() {
        return latitude;
    }

    public static void setLatitude(double latitude) {
        AppInfo.latitude = latitude;

    }

    public static double getLongitude() {
        return longitude;
    }

    public static void setLongitude(double longitude) {
        AppInfo.longitude = longitude;
    }

    public static double getMemoryUsage() {
        return memoryUsage;
    }

    public static void setMemoryUsage(double memoryUsage) {
        AppInfo.memoryUsage = memoryUsage;
    }

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String appId) {
        AppInfo.appId = appId;
        // The id is logged every time it is set, including when it is null.
        TraceLog.logDebug("appId", "------> appId:" + AppInfo.appId);
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String userId) {
        AppInfo.userId = userId;
    }

    public static String getImei() {
        return imei;
    }

    public static void setImei(String imei) {
        AppInfo.imei = imei;
    }

    public static String getImsi() {
        return imsi;
    }

    public static void setImsi(String imsi) {
        AppInfo.imsi = imsi;
    }

    public static long getFirstLaunchTime() {
        return firstLaunchTime;
    }

    public static void setFirstLaunchTime(long firstLaunchTime) {
        AppInfo.firstLaunchTime = firstLaunchTime;
    }

    public static String getAppChannel() {
        return appChannel;
    }

    public static void setAppChannel(String appChannel) {
        AppInfo.appChannel = appChannel;
        // Logged each time it is set, as with appId and appKey.
        TraceLog.logDebug("appChannel", "------> appChannel:" + AppInfo.appChannel);
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String appKey) {
        AppInfo.appKey = appKey;
        // Keeps GlobalState.appKey equal to this value. Writing GlobalState.appKey directly would
        // break that match.
        GlobalState.appKey = appKey;
        TraceLog.logDebug("appKey", "------> appKey:" + AppInfo.appKey);
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static String getOsVersion() {
        return osVersion;
    }

    public static void setOsVersion(String osVersion) {
        AppInfo.osVersion = osVersion;
    }

    public static String getManufacturer() {
        return manufacturer;
    }

    public static void setManufacturer(String manufacturer) {
        AppInfo.manufacturer = manufacturer;
    }

    public static String getModel() {
        return model;
    }

    public static void setModel(String model) {
        AppInfo.model = model;
    }

    public static String getBrand() {
        return brand;
    }

    public static void setBrand(String brand) {
        AppInfo.brand = brand;
    }

    public static String getDeviceName() {
        return deviceName;
    }

    public static void setDeviceName(String deviceName) {
        AppInfo.deviceName = deviceName;
    }

    public static String getNetworkOperator() {
        return networkOperator;
    }

    public static void setNetworkOperator(String networkOperator) {
        AppInfo.networkOperator = networkOperator;
    }

    public static String getResolution() {
        return resolution;
    }

    public static void setResolution(String resolution) {
        AppInfo.resolution = resolution;
    }

    public static String getLanguage() {
        return language;
    }

    public static void setLanguage(String language) {
        AppInfo.language = language;
    }

    public static String getSimOperator() {
        return simOperator;
    }

    public static void setSimOperator(String simOperator) {
        AppInfo.simOperator = simOperator;
    }
}
