/*
 * Holds fixed protocol version strings and the report endpoint URLs, all returned by static
 * getters with no setters. Three of the URL getters also write the URL to the verbose log under
 * the tag uxSDK.
 */
package com.cn21.ued.apm.state;

import com.cn21.ued.apm.util.logging.TraceLog;

public class ApiConfig {

    // 协议版本
    private static String protocolVersion = "1.2";

    private static String packageVersion = "2.0";

    private static String screenshotVersion = "2.0";
    private static String exceptionVersion = "2.0";

    public static String getProtocolVersion() {
        return protocolVersion;
    }

    public static String getScreenshotVersion() {
        return screenshotVersion;
    }

    public static String getExceptionVersion() {
        return exceptionVersion;
    }

    public static String getPackageVersion() {
        return packageVersion;
    }

    /**
     * 用户行为录像请求链接
     */
    public static String getScreenshotUrl() {
        // Unlike the other endpoints, this one uses the api path instead of pb, and the getter
        // does not log it.
        String url = "https://report.example/api/appReportRest/screenshot";
        return url;
    }

    /**
     * 崩溃/错误请求链接
     */
    public static String getPostErrorUrl() {
        String url = "https://report.example/pb/appReportRest/exception";
        TraceLog.logVerbose("uxSDK", "getPostError:" + url);
        return url;
    }

    /**
     * 用户session获取连接
     */
    public static String getSessionUrl() {
        String url = "https://report.example/pb/appReportRest/getSession";
        TraceLog.logVerbose("uxSDK", "getGetSession:" + url);
        return url;
    }

    /**
     * 性能监控打包链接
     */
    public static String getPackageUrl() {
        String url = "https://report.example/pb/appReportRest/package";
        TraceLog.logVerbose("uxSDK", "getPostPackage:" + url);
        return url;
    }
}
